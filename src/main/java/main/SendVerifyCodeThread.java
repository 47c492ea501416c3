package main;

import java.util.HashMap;

/**
 * Asks the server to send a code to the phone; the answer (or null) goes to the handler as 1.
 */
final class SendVerifyCodeThread extends Thread {
    final FindMyPsw activity;
    final String phone;

    SendVerifyCodeThread(FindMyPsw activity, String phone) {
        super();
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void run() {
        HashMap map = new HashMap();
        map.put("phone", this.phone);
        String result = this.activity.dataManager.verifyPhone(this.activity.gson.toJson(map));
        this.activity.handler.obtainMessage(1, result).sendToTarget();
    }
}
