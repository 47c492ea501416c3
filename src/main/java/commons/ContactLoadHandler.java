/*
 * Main-thread receiver for ContactLoadThread's result: swaps in the list, hides the loading
 * overlay or shows an empty message, then refreshes the adapter.
 */
package commons;

import android.os.Handler;
import android.os.Message;

import bean.PhoneItem;

import java.util.ArrayList;

final class ContactLoadHandler extends Handler {
	final PhoneList activity;

	ContactLoadHandler(PhoneList activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// 100 is sent by ContactLoadThread with the loaded contacts.
		if (msg.what == 100) {
			activity.phoneItems = (ArrayList<PhoneItem>) msg.obj;
			if (activity.phoneItems.size() > 0) {
				activity.removeOverlay();
			} else {
				activity.showEmpty("没有联系人~~");
			}
			// Runs in both cases so the list view picks up the new size.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
