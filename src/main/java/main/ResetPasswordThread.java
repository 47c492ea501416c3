/*
 * Posts the phone, the password passed through md5Lower, and a user_level to resetPassword.
 * FindPswHandler then handles the answer under code 2.
 */
package main;

import android.text.TextUtils;

import commons.CommonUtils;
import commons.PreferenceHelper;

import java.util.HashMap;

/**
 * Saves the new password; the answer (or null) goes to the handler as 2.
 */
final class ResetPasswordThread extends Thread {
    final FindMyPsw activity;
    final String phone;
    final String password;
    final int level;

    ResetPasswordThread(FindMyPsw activity, String phone, String password, int level) {
        super();
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.level = level;
    }

    @Override
    public final void run() {
        HashMap map = new HashMap();
        map.put("user_name", this.phone);
        map.put("user_password", CommonUtils.md5Lower(this.password));
        // 未登录（找回密码）时不改等级，同 FindMyPsw.addAccount
        map.put("user_level", TextUtils.isEmpty(PreferenceHelper.getUid(this.activity)) ? -1 : this.level);
        // A null result is posted unchanged, and FindPswHandler turns it into a no-network toast.
        String result = this.activity.dataManager.resetPassword(this.activity.gson.toJson(map));
        this.activity.handler.obtainMessage(2, result).sendToTarget();
    }
}
