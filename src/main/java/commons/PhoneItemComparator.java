package commons;

import bean.PhoneItem;

import java.text.Collator;
import java.util.Comparator;

final class PhoneItemComparator implements Comparator<PhoneItem> {
	final PhoneContactLoader loader;
	final Collator collator;

	PhoneItemComparator(PhoneContactLoader loader, Collator collator) {
		this.loader = loader;
		this.collator = collator;
	}

	public final int compare(PhoneItem phoneItem1, PhoneItem phoneItem2) {

		// Names that are different objects are ordered by the collator, with a null name compared
		// as the text "null". When both items refer to the same string, or both names are null,
		// the collator compares equal text and yields 0.
		if (phoneItem1.getName() != phoneItem2.getName()) {
			return collator.compare("" + phoneItem1.getName(),
					"" + phoneItem2.getName());
		} else {
			return collator.compare("" + phoneItem2.getName(),
					"" + phoneItem1.getName());
		}
	}

}
