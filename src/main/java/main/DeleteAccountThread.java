/*
 * Deletes the account in the adapter's lastItem on a worker thread by sending its id as JSON, then
 * posts a code to the adapter's handler: 200 with no response, 401 when type is "2", 300 for any
 * other type.
 */
package main;

import commons.CommonUtils;

import java.util.HashMap;

import update.ApiClient;

final class DeleteAccountThread extends Thread {
    final AccountAdapter adapter;

    DeleteAccountThread(AccountAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        HashMap map = new HashMap();
        map.put("id", this.adapter.lastItem.id);
        String json = this.adapter.gson.toJson(map);
        String result = ApiClient.getInstance(this.adapter.activity).deleteAttachAccount(json);
        if (result == null) {
            this.adapter.handler.sendEmptyMessage(200);
        } else if (CommonUtils.getJsonString(result, "type").equals("2")) {
            this.adapter.handler.sendEmptyMessage(401);
        } else {
            this.adapter.handler.sendEmptyMessage(300);
        }
    }
}
