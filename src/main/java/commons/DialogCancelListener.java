/*
 * Cancel listener that finishes the owning ShowActivityDialog when its dialog is cancelled rather
 * than dismissed, such as by the back key.
 */
package commons;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ShowActivityDialog activity;

	DialogCancelListener(ShowActivityDialog activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}
}
