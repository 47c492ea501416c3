/*
 * Activity that exists to host a CustomAlertDialog chosen by the "type" extra. Type 1 asks the
 * user either to open network settings or to close the page; any other type shows the dialog with
 * nothing set.
 */
package commons;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.Gson;

import control.CustomAlertDialog;

public class ShowActivityDialog extends Activity {
	private Gson gson = new Gson();

	// Opens the system wireless settings; older releases need the explicit component
	static void openWirelessSettings(ShowActivityDialog activity) {
		Intent intent;
		// API levels above GINGERBREAD_MR1 (10) use the settings action; older ones target the
		// settings component directly with ACTION_VIEW.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings"));
			intent.setAction(Intent.ACTION_VIEW);
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to 0 when the extra is absent.
		int type = getIntent().getIntExtra("type", 0);
		CustomAlertDialog dialog = new CustomAlertDialog(this);

		if (type == 1) {
			dialog.setTitleText("提示");
			dialog.setMessage("此软件需要网络支持，当前没有网络或者网络环境不好，你可以选择进入网络设置或者关闭当前页面");
			dialog.setOkButton("网络设置", new DialogConfirmClickListener(this,
					dialog));
			dialog.setCancelButton("关闭页面", new DialogCancelClickListener(this,
					dialog));
			// Handles cancellation, such as the back key, separately from the close button.
			dialog.setOnCancelListener(new DialogCancelListener(this));
			dialog.setButtonStyle(1);
		}
		dialog.show();
	}
}
