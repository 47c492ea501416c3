/*
 * Reads and trims both fields and stops with a toast at the first empty one. Otherwise it shows
 * the progress dialog and hands off to LoginPage.login, and LoginHandler dismisses that dialog
 * when the answer arrives.
 */
package main;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import xlk.hotel.helper.beijing.biz.R;

final class LoginClickListener implements View.OnClickListener {
    final LoginPage page;

    LoginClickListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        String phone = this.page.userNameEdit.getText().toString().trim();
        String password = this.page.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this.page, R.string.register_input_tel_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this.page, R.string.password, Toast.LENGTH_SHORT).show();
            return;
        }
        this.page.dialogs.show();
        this.page.login(phone, password);
    }
}
