/*
 * Receives LoginThread's outcome on the main thread, where 0 means no reply and 1 carries the
 * reply JSON. On type "2" the session is stored before MainActivity opens and the login page
 * finishes. Any other type shows the server's msg, or a generic failure when msg is empty.
 */
package main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import commons.CommonUtils;
import commons.PreferenceHelper;

import xlk.hotel.helper.beijing.biz.R;

final class LoginHandler extends Handler {
    final LoginPage page;

    LoginHandler(LoginPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.page.dialogs.dismiss();
        if (msg.what == 0) {
            Toast.makeText(this.page, R.string.no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        String result = (String) msg.obj;
        if (CommonUtils.getJsonString(result, "type").equals("2")) {
            // The phone is read again from the field at answer time rather than taken from the
            // thread.
            PreferenceHelper.setUserPhone(this.page, this.page.userNameEdit.getText().toString().trim());
            PreferenceHelper.setUid(this.page, CommonUtils.getJsonString(result, "uid"));
            PreferenceHelper.setSid(this.page, CommonUtils.getJsonString(result, "sid"));
            // account_type and level must be numeric strings; otherwise parseInt throws
            // NumberFormatException.
            PreferenceHelper.setAccountType(this.page, Integer.parseInt(CommonUtils.getJsonString(result, "account_type")));
            // commit writes synchronously, so the level is saved before MainActivity starts.
            this.page.getSharedPreferences("preference_1", Context.MODE_PRIVATE).edit()
                    .putInt("level", Integer.parseInt(CommonUtils.getJsonString(result, "level"))).commit();
            this.page.startActivity(new Intent(this.page, MainActivity.class));
            this.page.finish();
        } else {
            String text = CommonUtils.getJsonString(result, "msg");
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this.page, R.string.oper_fail, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.page, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
