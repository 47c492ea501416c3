package view;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Gregorian date that also answers its Chinese lunar date: getField(1) the lunar month,
 * getField(2) the lunar day, getField(3) 1 when that month is a leap month, else 0.
 */
public class CalendarDate extends GregorianCalendar {

	/**
	 * One entry per lunar year from 1900 to 2100. Bits 0-3: the leap month (0 none); bits 15 down
	 * to 4: months 1 to 12, set for 30 days, clear for 29; bit 16: the leap month has 30 days.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	public CalendarDate() {
		super();
	}

	public CalendarDate(int year, int month, int day) {
		super(year, month, day);
	}

	private static int leapDays(int info) {
		return (info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int info, int month) {
		return (info & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int info) {
		int days = leapDays(info);
		for (int month = 1; month <= 12; month++) {
			days += monthDays(info, month);
		}
		return days;
	}

	/**
	 * Returns {lunar month, lunar day, leap flag}, counted in days from 1900-01-31, the first day
	 * of lunar 1900.
	 */
	private int[] toLunar() {
		GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
		// 1900-01-31 is day -25537 counted from 1970-01-01.
		int offset = (int) (utc.getTimeInMillis() / 86400000L) + 25537;
		int index = 0;
		while (index < LUNAR_INFO.length - 1 && offset >= yearDays(LUNAR_INFO[index])) {
			offset -= yearDays(LUNAR_INFO[index]);
			index++;
		}
		int info = LUNAR_INFO[index];
		if (offset >= yearDays(info)) {
			return new int[] { 0, 0, 0 }; // past the table: no lunar date
		}
		int month = 1;
		for (; month < 12; month++) {
			if (offset < monthDays(info, month)) {
				return new int[] { month, offset + 1, 0 };
			}
			offset -= monthDays(info, month);
			if (month == (info & 0xf)) {
				if (offset < leapDays(info)) {
					return new int[] { month, offset + 1, 1 };
				}
				offset -= leapDays(info);
			}
		}
		return new int[] { month, offset + 1, 0 };
	}

	/**
	 * 1 the lunar month (1 to 12), 2 the lunar day (1 to 30), 3 the leap-month flag (1 or 0);
	 * all 0 for a date past the table.
	 */
	public final int getField(int field) {
		return toLunar()[field - 1];
	}
}
