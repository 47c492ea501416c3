/*
 * Login page click handler that opens the ApplyAccount screen as a new activity started from the
 * page itself.
 */
package main;

import android.content.Intent;
import android.view.View;

final class ApplyAccountClickListener implements View.OnClickListener {
    final LoginPage page;

    ApplyAccountClickListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.startActivity(new Intent(this.page, ApplyAccount.class));
    }
}
