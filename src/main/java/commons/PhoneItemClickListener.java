package commons;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import bean.PhoneItem;

/**
 * Row tap handler whose effect depends on PhoneList.selectType; values other than 0 and 1 do
 * nothing.
 */
final class PhoneItemClickListener implements View.OnClickListener {
	final PhoneListAdapter adapter;
	final PhoneItem item;

	PhoneItemClickListener(PhoneListAdapter adapter, PhoneItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View view) {
		// Single mode returns the tapped contact as JSON under "phone_item" and closes.
		if (this.adapter.activity.selectType == 0) {
			Intent intent = new Intent();
			intent.putExtra("phone_item",
					this.adapter.activity.gson.toJson(this.item));
			this.adapter.activity.setResult(Activity.RESULT_OK, intent);
			this.adapter.activity.finish();
		} else if (this.adapter.activity.selectType == 1) {
			// Multi mode toggles membership using PhoneItem's equals, so a second tap deselects
			// the contact.
			if (this.adapter.activity.selectedItems.contains(this.item)) {
				this.adapter.activity.selectedItems.remove(this.item);
			} else {
				this.adapter.activity.selectedItems.add(this.item);
			}
			if (adapter.activity.selectedItems.size() <= 0) {
				adapter.activity.setTitleText(adapter.activity.title);
			} else {
				// The title shows the count, e.g. "选择联系人(3)" after three picks with the default
				// title.
				adapter.activity.setTitleText(adapter.activity.title
						+ "(" + adapter.activity.selectedItems.size() + ")");
			}
			// The refresh redraws the checkboxes from the new selection.
			adapter.notifyDataSetChanged();
		}
	}
}
