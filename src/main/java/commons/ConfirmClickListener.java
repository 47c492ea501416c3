package commons;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ConfirmClickListener implements View.OnClickListener {
	final PhoneList activity;

	ConfirmClickListener(PhoneList activity) {
		this.activity = activity;
	}

	/**
	 * An empty selection only shows a toast and keeps the list open.
	 */
	public final void onClick(View view) {
		if (activity.selectedItems.size() <= 0) {
			Toast.makeText(activity, "请选择联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("phone_list",
				activity.gson.toJson(activity.selectedItems));
		// -1 is RESULT_OK; the selection goes back as JSON under "phone_list".
		activity.setResult(-1, intent);
		activity.finish();
	}
}
