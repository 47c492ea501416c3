// Stand-in for the Mi Push SDK's receiver base. A delivery is an Intent with action ACTION_RECEIVE_MESSAGE
// ("com.xiaomi.mipush.RECEIVE_MESSAGE") whose Serializable extra EXTRA_MESSAGE ("mipush_message") holds either a
// MiPushCommandMessage (handed to onCommandResult) or a MiPushMessage (handed to onReceiveMessage).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "mipush_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if (message instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) message);
        }
    }

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveMessage(Context context, MiPushMessage message);
}
