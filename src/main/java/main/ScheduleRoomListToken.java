/*
 * Gson type token capturing ArrayList<BallRoom>, used to parse a list of rooms for
 * ScheduleDetailActivity.
 */
package main;

import bean.BallRoom;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ScheduleRoomListToken extends TypeToken<ArrayList<BallRoom>> {
    final ScheduleDetailActivity activity;

    ScheduleRoomListToken(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
