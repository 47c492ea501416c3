/*
 * Static getters and setters that persist a user phone, an account type, a room list string, a uid
 * and a sid as SharedPreferences entries. Each method looks up the preference file afresh and
 * keeps no instance of its own.
 */
package commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the "preference_1" file with mode MODE_PRIVATE. Getters return "" when
 * a key was never written.
 */
public final class PreferenceHelper {

	public static String getUserPhone(Context context) {
		return context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE)
				.getString("user_phone", "");
	}

	public static void setAccountType(Context context, int accountType) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE).edit();
		editor.putInt("account_type", accountType);
		// commit writes synchronously on the calling thread, and its success flag is discarded, so
		// a failed write goes unnoticed by callers.
		editor.commit();
	}

	public static void setUserPhone(Context context, String userPhone) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE).edit();
		editor.putString("user_phone", userPhone);
		editor.commit();
	}

	/**
	 * Returns the raw stored string as written by setBallRoomList; no parsing or validation
	 * happens here.
	 */
	public static String getBallRoomList(Context context) {
		return context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE)
				.getString("ball_room_list", "");
	}

	public static void setBallRoomList(Context context, String ballRoomList) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE).edit();
		editor.putString("ball_room_list", ballRoomList);
		editor.commit();
	}

	public static void setUid(Context context, String uid) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE).edit();
		editor.putString("uid", uid);
		editor.commit();
	}


	/**
	 * Paired with setUid; returns whatever string was last committed under "uid".
	 */
	public static String getUid(Context context) {
		return context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE)
				.getString("uid", "");
	}
	
	public static void setSid(Context context, String sid) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE).edit();
		editor.putString("sid", sid);
		editor.commit();
	}


	public static String getSid(Context context) {
		return context
				.getSharedPreferences("preference_1", Context.MODE_PRIVATE)
				.getString("sid", "");
	}
	
}
