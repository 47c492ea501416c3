/*
 * Cancel-button handler for an optional update dialog; it only dismisses the dialog, so the app
 * keeps running without updating.
 */
package update;

import android.view.View;

import control.CustomAlertDialog;

final class CancelListener implements View.OnClickListener {

    private final UpdateChecker checker;
    private final CustomAlertDialog dialog;

    CancelListener(UpdateChecker checker, CustomAlertDialog dialog) {
        this.checker = checker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
