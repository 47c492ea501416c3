// Stand-in for the Umeng analytics SDK: page resumes and pauses go to the log (in debug mode) instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Context context) {
        report("onResume", context);
    }

    public static void onPause(Context context) {
        report("onPause", context);
    }

    private static void report(String event, Context context) {
        if (debugMode) {
            Log.d("MobclickAgent", event + " " + context.getClass().getName());
        }
    }
}
