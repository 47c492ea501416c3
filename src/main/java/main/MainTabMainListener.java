/*
 * Tab button handler that asks MainActivity to show the fragment keyed "main".
 */
package main;

import android.view.View;

final class MainTabMainListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabMainListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showFragment("main");
    }
}
