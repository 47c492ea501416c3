/*
 * Dismisses the progress dialog for every answer and checks the reply before the message code. A
 * null reply or a type other than "2" ends with a toast whatever msg.what is. Only a successful
 * reply is routed by code: 1 stores the code data, and every other code closes the screen.
 */
package main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import commons.CommonUtils;

import xlk.hotel.helper.beijing.biz.R;

/**
 * Answers of FindMyPsw's threads: 1 code sent, 2 password reset (result 2), 3 account added
 * (result 3); a null answer means no network.
 */
final class FindPswHandler extends Handler {
    final FindMyPsw activity;

    FindPswHandler(FindMyPsw activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.dialogs.dismiss();
        String result = (String) msg.obj;
        if (result == null) {
            Toast.makeText(this.activity, R.string.no_net, Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.getJsonString(result, "type").equals("2")) {
            String text = CommonUtils.getJsonString(result, "msg");
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this.activity, R.string.oper_fail, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 1) {
            // The hash and the phone the code was sent to are kept together. codePhone is what the
            // submit listener forwards, so later edits of the field are not used.
            this.activity.expectedHash = CommonUtils.getJsonString(result, "hash");
            this.activity.codePhone = this.activity.phoneEdit.getText().toString().trim();
        } else {
            // Any other success, 2 or 3, finishes the screen with msg.what as the result code and
            // is_refresh set to true.
            Toast.makeText(this.activity, R.string.oper_success, Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            data.putExtra("is_refresh", true);
            this.activity.setResult(msg.what, data);
            this.activity.finish();
        }
    }
}
