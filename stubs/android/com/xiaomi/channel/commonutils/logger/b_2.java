// Stand-in for the Mi Push SDK's internal logger: writes the message and the exception to the Android log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class b_2 {

    public static void a(String message, Throwable t) {
        Log.e("MiPush", message, t);
    }
}
