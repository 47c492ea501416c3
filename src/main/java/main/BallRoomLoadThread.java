/*
 * Runs the ball room request off the main thread, started from CalendarFragment.loadBallRooms. Its
 * outcome reaches the UI only through the page's CalendarHandler, which owns every field and view
 * update.
 */
package main;

import android.text.TextUtils;

import bean.BallRoom;

import commons.CommonUtils;
import commons.Logger;
import commons.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the ball rooms of the user's hotel and caches the list JSON in the preferences. It sends
 * 1003 with the list, or 1004 on any failure.
 */
final class BallRoomLoadThread extends Thread {
    final CalendarFragment page;

    BallRoomLoadThread(CalendarFragment page) {
        super();
        this.page = page;
    }

    @Override
    public final void run() {
        try {
            HashMap ureq = new HashMap();
            // uid and sid are the session values that LoginHandler stored after a successful
            // login.
            ureq.put("uid", PreferenceHelper.getUid(this.page.activity));
            ureq.put("sid", PreferenceHelper.getSid(this.page.activity));
            String ureqStr = this.page.gson.toJson(ureq);
            Logger.debug(CalendarFragment.TAG, "_ReqStr>>" + ureqStr);
            String uresStr = this.page.api.getAllBallroom(ureqStr);
            Logger.debug(CalendarFragment.TAG, "_ResultStr>>" + uresStr);
            String type = CommonUtils.getJsonString(uresStr, "type");
            String listStr = CommonUtils.getJsonString(uresStr, "list");
            // Success needs type "2" and a non-empty list. Any other answer, or an exception while
            // parsing, falls through to the failure message.
            if ("2".equals(type) && !TextUtils.isEmpty(listStr)) {
                ArrayList<BallRoom> rooms = this.page.gson.fromJson(listStr, new BallRoomListToken(this).getType());
                // The raw list JSON is cached before the message is posted, so the preference is
                // already written when the handler runs.
                PreferenceHelper.setBallRoomList(this.page.activity, listStr);
                this.page.handler.obtainMessage(1003, rooms).sendToTarget();
                // Returning here keeps the 1004 below from also being sent after a success.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.page.handler.sendEmptyMessage(1004);
    }
}
