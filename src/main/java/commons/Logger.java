/*
 * Static wrappers over android.util.Log that write only while Constants.logEnabled is set. The
 * isEnabled, isDebug and isTestMode queries all return that same flag.
 */
package commons;

import android.util.Log;

public final class Logger {

	public static void log(String tag, String msg) {
		if (Constants.logEnabled) {
			Log.v(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (Constants.logEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (Constants.logEnabled) {
			Log.i(tag, msg);
		}
	}

	public static boolean isEnabled() {
		return Constants.logEnabled;
	}

	public static boolean isDebug() {
		return Constants.logEnabled;
	}

	public static boolean isTestMode() {
		return Constants.logEnabled;
	}
}
