/*
 * Runs the passportLogin request on its own thread and posts the outcome to the page's
 * LoginHandler.
 */
package main;

import commons.CommonUtils;

import java.util.HashMap;

/**
 * Sends the login answer to the page handler: 1 with the answer, 0 when there is none.
 */
final class LoginThread extends Thread {
    final LoginPage page;
    final String phone;
    final String password;

    LoginThread(LoginPage page, String phone, String password) {
        super();
        this.page = page;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void run() {
        HashMap map = new HashMap();
        map.put("user_name", this.phone);
        // The password is sent only after passing through CommonUtils.md5Lower.
        map.put("user_password", CommonUtils.md5Lower(this.password));
        String result = this.page.dataManager.passportLogin(this.page.gson.toJson(map));
        if (result == null) {
            this.page.handler.sendEmptyMessage(0);
        } else {
            this.page.handler.obtainMessage(1, result).sendToTarget();
        }
    }
}
