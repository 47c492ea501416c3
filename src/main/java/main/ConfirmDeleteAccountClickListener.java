/*
 * Confirm button of the account delete dialog: it runs the adapter's deleteAccount first and only
 * then dismisses the dialog.
 */
package main;

import android.view.View;

import control.CustomAlertDialog;

final class ConfirmDeleteAccountClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final CustomAlertDialog dialog;

    ConfirmDeleteAccountClickListener(AccountAdapter adapter, CustomAlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.deleteAccount();
        this.dialog.dismiss();
    }
}
