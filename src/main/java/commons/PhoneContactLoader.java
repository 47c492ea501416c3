/*
 * Reads the name and number of every phone entry from the contacts provider, normalizes the
 * numbers and returns them sorted by name with Chinese collation. Returns an empty list when the
 * query yields nothing.
 */
package commons;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import bean.PhoneItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class PhoneContactLoader {
	private Context context;

	public PhoneContactLoader(Context context) {
		this.context = context;
	}

	public final ArrayList<PhoneItem> loadContacts() {
		ArrayList<PhoneItem> phoneItems = new ArrayList<PhoneItem>();

		String[] projection = new String[2];
		projection[0] = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
		projection[1] = ContactsContract.CommonDataKinds.Phone.NUMBER;

		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {

					PhoneItem phoneItem = new PhoneItem();
					phoneItem.setName(cursor.getString(0));
					String tempPhone = cursor.getString(1);
					// A missing number becomes an empty string rather than null.
					if (tempPhone == null) {
						phoneItem.setPhoneNum("");
					} else {
						if (tempPhone.contains("-")) {
							tempPhone = tempPhone.replace("-", "");
						}
						// Country-code stripping applies only above 11 characters: "+86
						// 138-0013-8000" loses its dashes, then "+86", then the space, giving
						// "13800138000".
						if (tempPhone.length() > 11) {
							if (tempPhone.startsWith("+86")) {
								tempPhone = tempPhone.substring(3);
							}
							if (tempPhone.startsWith("86")) {
								tempPhone = tempPhone.substring(2);
							}
						}
						// Any other leading plus is dropped regardless of length.
						if (tempPhone.startsWith("+")) {
							tempPhone = tempPhone.substring(1);
						}
						if (tempPhone.contains(" ")) {
							tempPhone = tempPhone.replace(" ", "");
						}
						phoneItem.setPhoneNum(tempPhone);
					}
					phoneItems.add(phoneItem);
				} while (cursor.moveToNext());
				cursor.close();
			}

			// Sorting happens only in the non-empty branch; items with no name sort as the text
			// "null".
			Collator collator = Collator.getInstance(Locale.CHINA);
			Collections.sort(phoneItems, new PhoneItemComparator(this,
					collator));
		} else if (cursor != null) {
			cursor.close();
		}
		return phoneItems;
	}
}
