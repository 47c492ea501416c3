/*
 * Handles the picker dialog's cancel-labelled button: it only dismisses the dialog. The picker
 * reference is kept but never read, so no date is reported.
 */
package ui.datepicker;

import android.view.View;

import control.CustomAlertDialog;

final class CancelClickListener implements View.OnClickListener {
    final DatePicker picker;
    final CustomAlertDialog dialog;

    CancelClickListener(DatePicker datePicker, CustomAlertDialog customAlertDialog) {
        picker = datePicker;
        dialog = customAlertDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
