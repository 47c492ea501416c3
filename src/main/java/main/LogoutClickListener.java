/*
 * Passes a tap on to MainActivity's tabBar.showLogoutDialog; this class does no logout work
 * itself.
 */
package main;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.tabBar.showLogoutDialog();
    }
}
