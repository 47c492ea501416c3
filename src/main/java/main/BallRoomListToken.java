/*
 * Gson type token capturing ArrayList<BallRoom> so fromJson can build a typed list of rooms.
 */
package main;

import bean.BallRoom;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class BallRoomListToken extends TypeToken<ArrayList<BallRoom>> {
    final BallRoomLoadThread owner;

    BallRoomListToken(BallRoomLoadThread owner) {
        super();
        this.owner = owner;
    }
}
