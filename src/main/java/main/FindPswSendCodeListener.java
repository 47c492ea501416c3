/*
 * Checks the trimmed phone field with CommonUtils.isPhoneNumber before asking FindMyPsw to send a
 * verification code. An invalid number only shows a hint toast, and nothing is sent.
 */
package main;

import android.view.View;
import android.widget.Toast;

import commons.CommonUtils;

import xlk.hotel.helper.beijing.biz.R;

final class FindPswSendCodeListener implements View.OnClickListener {
    final FindMyPsw activity;

    FindPswSendCodeListener(FindMyPsw activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String phone = this.activity.phoneEdit.getText().toString().trim();
        if (!CommonUtils.isPhoneNumber(phone)) {
            Toast.makeText(this.activity, R.string.register_input_tel_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.sendVerifyCode(phone);
    }
}
