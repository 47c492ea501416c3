package main;

import android.view.View;

import control.CustomAlertDialog;

/**
 * Cancel button of the logout dialog. It only dismisses and leaves the preferences untouched.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final TabBarController owner;
    final CustomAlertDialog dialog;

    DismissDialogClickListener(TabBarController owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
