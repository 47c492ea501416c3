/*
 * Process-wide mutable statics: broadcast action names, such as the one
 * CommonUtils.sendCloseBroadcast sends, plus logging and download flags that start false.
 */
package commons;

public final class Constants {
	public static String ACTION_FINISH_ACTIVITY = "ACTION_FINISH_ACTIVITY";
	public static String ACTION_UPDATE_SCHEDULE_SUCCESS = "ACTION_UPDATE_SCHEDULE_SUCCESS";
	public static String ACTION_UPDATE_IS_READ_SUCCESS = "ACTION_UPDATE_IS_READ_SUCCESS";
	public static boolean logEnabled = false;
	public static boolean downloading = false;
}
