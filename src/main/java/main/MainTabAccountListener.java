/*
 * Tab button handler that asks MainActivity to show the fragment keyed "account".
 */
package main;

import android.view.View;

final class MainTabAccountListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabAccountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showFragment("account");
    }
}
