/*
 * Turns calendar values into display text by reading Android string-array resources by index. The
 * festival and solar-term getters return one array item each. The month and day formatters build
 * text piece by piece from several arrays, based on numbered fields of a CalendarDate. A resource
 * array must hold every index these methods ask for, or the lookup throws.
 */
package view;

import android.content.res.Resources;

import xlk.hotel.helper.beijing.biz.R;

public final class CalendarTextFormatter {
	private Resources resources;
	

	public CalendarTextFormatter(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Loads the whole array from resources on each call and returns one item. An index outside the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private String getStringItem(int resId, int itemIndex) {
		return resources.getStringArray(resId)[itemIndex];
	}

	public final CharSequence getGregorianFestival(int festivalIndex) {
		return getStringItem(R.array.gregorianFestivals, festivalIndex);
	}

	public final CharSequence getLunarFestival(int festivalIndex) {
		return getStringItem(R.array.lunarFestivals, festivalIndex);
	}

	public final CharSequence getSolarTerm(int termIndex) {
		return getStringItem(R.array.solarTerm, termIndex);
	}

	/**
	 * Field 1 is read as the month. Months 1, 11 and 12 take their own prefix items, and the other
	 * months take the digit item at the month's own index. The result always ends with chineseTime
	 * item 1.
	 */
	public final CharSequence formatChineseMonth(CalendarDate date) {
		StringBuilder buffer = new StringBuilder();

		// component 3 marks a leap month
		if (date.getField(3) == 1) {
			buffer.append(getStringItem(R.array.chinesePrefix, 6));
		}
		switch (date.getField(1)) {
		case 1:
			buffer.append(getStringItem(R.array.chinesePrefix, 3));
			break;
		case 11:
			buffer.append(getStringItem(R.array.chinesePrefix, 4));
			break;
		case 12:
			buffer.append(getStringItem(R.array.chinesePrefix, 5));
			break;
		default:
			buffer.append(getStringItem(R.array.chineseDigital, date.getField(1)));
		}

		return buffer.append(getStringItem(R.array.chineseTime, 1));
	}

	/**
	 * Field 2 is read as the day of the month, and chineseDigital needs an item at index 10. For
	 * example, day 15 gives chinesePrefix item 1 followed by digit item 5.
	 */
	public final CharSequence formatChineseDay(CalendarDate date) {
		StringBuilder chineseDay = new StringBuilder();
		int day = date.getField(2);
		// Days up to 10 index the digits directly, so day 10 uses digit item 10.
		if (day < 11) {
			chineseDay.append(getStringItem(R.array.chinesePrefix, 0));
			chineseDay.append(getStringItem(R.array.chineseDigital,day));
		} else if (day < 20) {
			chineseDay.append(getStringItem(R.array.chinesePrefix, 1));
			chineseDay.append(getStringItem(R.array.chineseDigital,day - 10));
		} else if (day == 20) {
			chineseDay.append(getStringItem(R.array.chineseDigital,2));
			chineseDay.append(getStringItem(R.array.chineseDigital,10));
		} else if (day < 30) {
			chineseDay.append(getStringItem(R.array.chinesePrefix, 2));
			chineseDay.append(getStringItem(R.array.chineseDigital,day - 20));
		} else {
			chineseDay.append(getStringItem(R.array.chineseDigital,3));
			chineseDay.append(getStringItem(R.array.chineseDigital,10));
		}
		return chineseDay;
	}
}
