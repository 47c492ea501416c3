/*
 * Sends the whole ballRoom of ScheduleDetailActivity as JSON on a worker thread to update the
 * booking. It posts 1003 only when the response type is "2"; an empty response, any other type or
 * an exception posts 1004, and ScheduleDetailHandler shows that as a failure toast.
 */
package main;

import android.text.TextUtils;

import commons.CommonUtils;
import commons.Logger;

final class SaveRoomInfoThread extends Thread {
    final ScheduleDetailActivity activity;

    SaveRoomInfoThread(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Every field of ballRoom is sent, including the uid set by LoadRoomInfoThread and the
            // uphone from PhoneNumberTextWatcher.
            String ureqStr = this.activity.gson.toJson(this.activity.ballRoom);
            Logger.debug(ScheduleDetailActivity.TAG, "_ReqStr>>" + ureqStr);
            String resStr = this.activity.api.updateScheduleBookingDetail(ureqStr);
            Logger.debug(ScheduleDetailActivity.TAG, "_Res>>" + resStr);
            if (TextUtils.isEmpty(resStr)) {
                this.activity.handler.sendEmptyMessage(1004);
                return;
            }
            String type = CommonUtils.getJsonString(resStr, "type");
            if (TextUtils.isEmpty(type) || !type.equals("2")) {
                this.activity.handler.sendEmptyMessage(1004);
            } else {
                this.activity.handler.sendEmptyMessage(1003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(1004);
        }
    }
}
