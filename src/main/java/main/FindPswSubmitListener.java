/*
 * One submit button serves FindMyPsw's three modes, chosen by comparing pageType with typeForgot,
 * typeReset and typeAdd. In forgot mode the field holds the code: a valid one opens a new
 * FindMyPsw in reset mode for codePhone and closes this one.
 */
package main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import xlk.hotel.helper.beijing.biz.R;

final class FindPswSubmitListener implements View.OnClickListener {
    final FindMyPsw activity;

    FindPswSubmitListener(FindMyPsw activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = this.activity.passwordEdit.getText().toString().trim();
        if (this.activity.pageType == this.activity.typeForgot) {
            if (!this.activity.isVerifyCodeValid(text)) {
                Toast.makeText(this.activity, R.string.register_input_verify_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this.activity, FindMyPsw.class);
            intent.putExtra("page_type", this.activity.typeReset);
            intent.putExtra("phone", this.activity.codePhone);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (TextUtils.isEmpty(text)) {
            Toast.makeText(this.activity, this.activity.passwordEdit.getHint(), Toast.LENGTH_SHORT).show();
        } else if (this.activity.pageType == this.activity.typeReset) {
            this.activity.resetPassword();
        } else if (this.activity.pageType == this.activity.typeAdd) {
            this.activity.addAccount();
        }
    }
}
