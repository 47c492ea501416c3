/*
 * Confirm button for PhoneList's multi-select mode: rejects an empty selection with a toast,
 * otherwise returns the chosen items to the caller and closes.
 */
package commons;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ConfirmClickListener implements View.OnClickListener {
	final PhoneList activity;

	ConfirmClickListener(PhoneList activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.selectedItems.size() <= 0) {
			Toast.makeText(activity, "请选择联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("phone_list",
				activity.gson.toJson(activity.selectedItems));
		// The selection goes back as JSON under "phone_list".
		activity.setResult(Activity.RESULT_OK, intent);
		// Finishing after setResult delivers the result to the starting activity.
		activity.finish();
	}
}
