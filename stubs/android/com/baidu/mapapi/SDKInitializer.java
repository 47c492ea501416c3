// Stand-in for the Baidu map SDK start-up: there is no map engine to start, so it only logs the call.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

    public static void initialize(Context context) {
        Log.i("SDKInitializer", "map SDK initialized for " + context.getPackageName());
    }
}
