/*
 * Cancel button of an account dialog: it only dismisses the given dialog, leaving the adapter and
 * its chosen account untouched.
 */
package main;

import android.view.View;

import control.CustomAlertDialog;

final class CancelDialogClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final CustomAlertDialog dialog;

    CancelDialogClickListener(AccountAdapter adapter, CustomAlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
