/*
 * Posts a clue's xs_id, is_read and remark to updateScheduleIntentState. With a handler, success
 * sends 2009 carrying the clue and failure sends 2010. Without one, success is broadcast as
 * ACTION_UPDATE_IS_READ_SUCCESS with the clue extra, and failure sends nothing.
 */
package main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import bean.ClueItem;

import com.google.gson.Gson;

import commons.CommonUtils;
import commons.Constants;

import java.util.HashMap;

import update.ApiClient;

final class UpdateClueStatusThread extends Thread {
    final Context context;
    final ClueItem clue;
    final Handler handler;

    UpdateClueStatusThread(Context context, ClueItem clue, Handler handler) {
        super();
        this.context = context;
        this.clue = clue;
        this.handler = handler;
    }

    @Override
    public final void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("xs_id", clue.xs_id);
        params.put("is_read", clue.is_read);
        params.put("remark", clue.remark);
        String result = ApiClient.getInstance(context).updateScheduleIntentState(new Gson().toJson(params));
        // Putting "2" first means a null type string compares false instead of throwing.
        if ("2".equals(CommonUtils.getJsonString(result, "type"))) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(2009, clue));
            } else {
                Intent intent = new Intent(Constants.ACTION_UPDATE_IS_READ_SUCCESS);
                intent.putExtra("clue_item", clue);
                context.sendBroadcast(intent);
            }
        } else if (handler != null) {
            handler.sendEmptyMessage(2010);
        }
    }
}
