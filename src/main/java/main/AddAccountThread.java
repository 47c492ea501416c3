package main;

import commons.PreferenceHelper;

import java.util.HashMap;

/**
 * Attaches an account to the stored primary phone; the answer (or null) goes to the handler as 3.
 */
final class AddAccountThread extends Thread {
    final FindMyPsw activity;
    final HashMap<String, Object> params;

    AddAccountThread(FindMyPsw activity, HashMap<String, Object> params, String phone) {
        super();
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void run() {
        this.params.put("phone", PreferenceHelper.getUserPhone(this.activity));
        String result = this.activity.dataManager.addAttachAccount(this.activity.gson.toJson(this.params));
        this.activity.handler.obtainMessage(3, result).sendToTarget();
    }
}
