/*
 * Starts an UpdateClueStatusThread for a non-null clue and passes it the given handler.
 */
package main;

import android.content.Context;
import android.os.Handler;

import bean.ClueItem;

public final class ClueSender {
	public static void send(Context context, ClueItem clue,  Handler handler) {
		if (clue != null) {
			new UpdateClueStatusThread(context, clue, handler).start();
		}
	}
}
