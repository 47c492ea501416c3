/*
 * Login page link that starts FindMyPsw with page_type 1; ResetPswClickListener opens the same
 * screen with 2.
 */
package main;

import android.content.Intent;
import android.view.View;

final class FindPswClickListener implements View.OnClickListener {
    final LoginPage page;

    FindPswClickListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.page, FindMyPsw.class);
        intent.putExtra("page_type", 1);
        this.page.startActivity(intent);
    }
}
