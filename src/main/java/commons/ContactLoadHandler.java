package commons;

import android.os.Handler;
import android.os.Message;

final class ContactLoadHandler extends Handler {
	final PhoneList activity;

	ContactLoadHandler(PhoneList activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// 100 is sent by ContactLoadThread after phoneItems has been replaced.
		if (msg.what == 100) {
			if (activity.phoneItems.size() > 0) {
				activity.removeOverlay();
			} else {
				activity.showEmpty("没有联系人~~");
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
