/*
 * Click handler whose only action is dismissing the dialog it was constructed with. Nothing else
 * changes.
 */
package commons;

import android.view.View;

import control.CustomAlertDialog;

final class CancelClickListener implements View.OnClickListener {
	CancelClickListener(CustomAlertDialog alertDialog) {
		this.dialog = alertDialog;
	}

	final CustomAlertDialog dialog;

	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
