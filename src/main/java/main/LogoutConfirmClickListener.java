/*
 * Confirm button of the logout dialog: it clears every entry in the preference_1 file, sends the
 * close broadcast through CommonUtils and opens LoginPage. commit writes synchronously, so the
 * cleared preferences are on disk before LoginPage starts.
 */
package main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import commons.CommonUtils;

final class LogoutConfirmClickListener implements View.OnClickListener {
    final TabBarController owner;

    LogoutConfirmClickListener(TabBarController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = this.owner.activity.getSharedPreferences("preference_1", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        CommonUtils.sendCloseBroadcast(this.owner.activity);
        Intent intent = new Intent(this.owner.activity, LoginPage.class);
        this.owner.activity.startActivity(intent);
    }
}
