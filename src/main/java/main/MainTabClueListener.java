/*
 * Tab button handler that asks MainActivity to show the fragment keyed "clue".
 */
package main;

import android.view.View;

final class MainTabClueListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClueListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showFragment("clue");
    }
}
