/*
 * Click handler that places a phone call: it builds a tel: URI from the stored number, starts an
 * ACTION_CALL activity on the stored context, and then dismisses the dialog that owns the button.
 */
package commons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import control.CustomAlertDialog;

final class CallClickListener implements View.OnClickListener {
	final String phone;
	final Context context;
	final CustomAlertDialog dialog;

	CallClickListener(String phone, Context context, CustomAlertDialog dialog) {
		this.phone = phone;
		this.context = context;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		Uri uri = Uri.fromParts("tel", this.phone, null);
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		context.startActivity(intent);
		this.dialog.dismiss();
	}
}
