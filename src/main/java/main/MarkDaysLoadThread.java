/*
 * Fetches the marked days of one month for the room selected in CalendarFragment on a worker
 * thread. The request holds uid and sid and, when a room is selected, its gid, a year-month time
 * and non. The time is also stored back on the room, because the response list is keyed by it. On
 * success the matching entry becomes markDays and 1001 is posted; a non-"2" type or any exception
 * posts 1002.
 */
package main;

import android.text.TextUtils;

import bean.BallRoom;

import commons.CommonUtils;
import commons.Logger;
import commons.PreferenceHelper;

import java.util.Calendar;
import java.util.HashMap;

final class MarkDaysLoadThread extends Thread {
    final CalendarFragment page;

    MarkDaysLoadThread(CalendarFragment page) {
        super();
        this.page = page;
    }

    @Override
    public final void run() {
        try {
            HashMap ureq = new HashMap();
            ureq.put("uid", PreferenceHelper.getUid(this.page.activity));
            ureq.put("sid", PreferenceHelper.getSid(this.page.activity));
            if (this.page.ballRooms != null && this.page.ballRooms.get(this.page.selectedIndex) != null) {
                BallRoom ballRoom = this.page.ballRooms.get(this.page.selectedIndex);
                if (!TextUtils.isEmpty(ballRoom.gid)) {
                    ureq.put("gid", ballRoom.gid);
                }
                // Falls back to the current month when the calendar view or its shown month is
                // missing.
                if (this.page.calendar == null || this.page.calendar.getCurrentMonth() == null) {
                    // Calendar.MONTH is zero-based, so March gives
                    // "<year>-3" with no zero padding.
                    ballRoom.time = Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
                } else {
                    ballRoom.time = this.page.calendar.getCurrentMonth().get(Calendar.YEAR) + "-" + (this.page.calendar.getCurrentMonth().get(Calendar.MONTH) + 1);
                }
                // The request sends time as a one-element array, while the room keeps the plain
                // string for the lookup below.
                ureq.put("time", new String[]{ballRoom.time});
                // A non of zero or less becomes 1, so a selected room always sends 1 or more; the
                // popup listener sets 1 or 2.
                if (ballRoom.non <= 0) {
                    ballRoom.non = 1;
                }
                ureq.put("non", ballRoom.non);
            }
            String ureqStr = this.page.gson.toJson(ureq);
            Logger.debug(CalendarFragment.TAG, "_ReqStr>>" + ureqStr);
            String uresStr = this.page.api.getScheduleDays(ureqStr);
            Logger.debug(CalendarFragment.TAG, "_ResultStr>>" + uresStr);
            String type = CommonUtils.getJsonString(uresStr, "type");
            if (TextUtils.isEmpty(type) || !type.equals("2")) {
                this.page.handler.sendEmptyMessage(1002);
                return;
            }
            String listStr = CommonUtils.getJsonString(uresStr, "list");
            if (!TextUtils.isEmpty(listStr)) {
                // The list is keyed by the year-month string, so "<year>-3" picks that month's
                // entry. An empty list leaves the previous markDays in place and still posts 1001.
                this.page.markDays = this.page.gson.fromJson(CommonUtils.getJsonString(listStr, this.page.ballRooms.get(this.page.selectedIndex).time), new MarkDaysToken(this).getType());
            }
            this.page.handler.sendEmptyMessage(1001);
        } catch (Exception e) {
            e.printStackTrace();
            this.page.handler.sendEmptyMessage(1002);
        }
    }
}
