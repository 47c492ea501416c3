/*
 * Loads the booking detail for one room, noon and time for ScheduleDetailActivity on a worker
 * thread. The request carries uid and sid from preferences plus gid, non and time from the
 * activity's current ballRoom. On success it replaces ballRoom with the parsed info and posts
 * 1001; no network, a non-"2" type, empty info, a null parse or any exception posts 1002 instead,
 * and ScheduleDetailHandler picks the next step from that code.
 */
package main;

import android.text.TextUtils;

import bean.BallRoom;

import commons.CommonUtils;
import commons.Logger;
import commons.PreferenceHelper;

import java.util.HashMap;

import update.NetworkUtils;

final class LoadRoomInfoThread extends Thread {
    final ScheduleDetailActivity activity;

    LoadRoomInfoThread(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            HashMap ureq = new HashMap();
            ureq.put("uid", PreferenceHelper.getUid(this.activity));
            ureq.put("sid", PreferenceHelper.getSid(this.activity));
            ureq.put("gid", this.activity.ballRoom.gid);
            ureq.put("non", this.activity.ballRoom.non);
            ureq.put("time", this.activity.ballRoom.time);
            String ureqStr = this.activity.gson.toJson(ureq);
            Logger.debug(ScheduleDetailActivity.TAG, "_ReqStr>>" + ureqStr);
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                String resStr = this.activity.api.getScheduleBookingDetail(ureqStr);
                Logger.debug(ScheduleDetailActivity.TAG, "_ResStr>>" + resStr);
                String type = CommonUtils.getJsonString(resStr, "type");
                if (TextUtils.isEmpty(type) || !type.equals("2")) {
                    this.activity.handler.sendEmptyMessage(1002);
                    return;
                }
                String infoStr = CommonUtils.getJsonString(resStr, "info");
                if (TextUtils.isEmpty(infoStr)) {
                    this.activity.handler.sendEmptyMessage(1002);
                    return;
                }
                // ballRoom is replaced by a new object, so uid is set on it again;
                // SaveRoomInfoThread later sends this whole object, uid included.
                this.activity.ballRoom = this.activity.gson.fromJson(infoStr, BallRoom.class);
                if (this.activity.ballRoom != null) {
                    this.activity.ballRoom.uid = PreferenceHelper.getUid(this.activity);
                    this.activity.handler.sendEmptyMessage(1001);
                    return;
                } else {
                    this.activity.handler.sendEmptyMessage(1002);
                    return;
                }
            }
            // Reached only when no network is available, so no request is made.
            this.activity.handler.sendEmptyMessage(1002);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(1002);
        }
    }
}
