/*
 * Draws one month as a seven-column grid under a row of weekday characters and turns taps back
 * into day numbers. showMonth moves the view to the first day of a month and clears the marks, so
 * setMarkDays has to be called after it for marks to stay. onSizeChanged sets the cell sizes that
 * both onDraw and onTouchEvent use. Both also take the weekday of day 1 as the column offset, so
 * what is drawn and what is hit always line up.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import bean.MarkDays;

import java.util.Calendar;

/**
 * A month grid, Sunday first: each day shows its number and its lunar day (the lunar month on a
 * lunar first day). Busy, full and free days get their own background. A tapped day becomes
 * selectedDay and the view's click listener is called.
 */
public class CalendarView extends View {
	static final int BUSY_COLOR = 0xFFFF9800;
	static final int FULL_COLOR = 0xFFE53935;
	static final int FREE_COLOR = 0xFF43A047;
	private static final String WEEK_DAYS = "日一二三四五六";

	/**
	 * Always the first day of a month, because showMonth builds it from year and month with day 1.
	 */
	private CalendarDate month = new CalendarDate();
	/**
	 * One date object reused for every cell that getLunarText asks about, so onDraw creates no
	 * date per day.
	 */
	private final CalendarDate cellDate = new CalendarDate();
	private MarkDays markDays;
	private final CalendarTextFormatter formatter;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cellWidth, cellHeight, headHeight;
	public CalendarDate selectedDay;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		formatter = new CalendarTextFormatter(context.getResources());
		paint.setTextAlign(Paint.Align.CENTER);
		// Brings the starting month to its first day, as every later showMonth call does.
		showMonth(month);
	}

	public final CalendarDate getCurrentMonth() {
		return month;
	}

	/**
	 * Shows the month of the given date and drops the marks of the month shown before.
	 */
	public final void showMonth(CalendarDate date) {
		month = new CalendarDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
		markDays = null;
		invalidate();
	}

	public final void setMarkDays(MarkDays markDays) {
		this.markDays = markDays;
		invalidate();
	}

	private static boolean contains(int[] days, int day) {
		if (days != null) {
			for (int d : days) {
				if (d == day) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The background of a day of the shown month, 0 for an unmarked day.
	 */
	public final int getDayColor(int day) {
		if (markDays == null) {
			return 0;
		}
		// Full is checked before busy and free, so a day listed in more than one array gets
		// FULL_COLOR, and BUSY_COLOR wins over FREE_COLOR.
		if (contains(markDays.full, day)) {
			return FULL_COLOR;
		}
		if (contains(markDays.busy, day)) {
			return BUSY_COLOR;
		}
		return contains(markDays.free, day) ? FREE_COLOR : 0;
	}

	public final CharSequence getLunarText(int day) {
		cellDate.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
		int lunarDay = cellDate.getField(2);
		// A value of 0 gives an empty line, 1 shows the month name and any other value shows the
		// day name.
		return lunarDay == 0 ? "" : lunarDay == 1 ? formatter.formatChineseMonth(cellDate)
				: formatter.formatChineseDay(cellDate);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For a 700 x 650 view this gives cells 100 wide, a 50 px header and cells (650 - 50) / 6
		// = 100 high. Six rows are enough, because a 31-day month that starts on a Saturday ends
		// in cell 36, which is row 5.
		cellWidth = w / 7f;
		headHeight = cellWidth / 2;
		cellHeight = (h - headHeight) / 6;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(cellWidth, cellHeight);
		paint.setColor(Color.GRAY);
		paint.setTextSize(headHeight / 2);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_DAYS.substring(i, i + 1), cellWidth * (i + 0.5f), headHeight * 0.7f, paint);
		}
		// Calendar numbers Sunday as 1, so first is the column of day 1, from 0 for Sunday to 6
		// for Saturday.
		int first = month.get(Calendar.DAY_OF_WEEK) - 1;
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			// With first = 6, day 31 is cell 36: column 36 % 7 = 1 and row 36 / 7 = 5.
			int cell = first + day - 1;
			float left = cell % 7 * cellWidth;
			float top = headHeight + cell / 7 * cellHeight;
			int color = getDayColor(day);
			if (color != 0) {
				paint.setColor(color);
				canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, paint);
			}
			paint.setColor(color != 0 ? Color.WHITE : Color.DKGRAY);
			paint.setTextSize(size / 3);
			canvas.drawText(String.valueOf(day), left + cellWidth / 2, top + cellHeight / 2, paint);
			paint.setTextSize(size / 5);
			canvas.drawText(getLunarText(day).toString(), left + cellWidth / 2, top + cellHeight * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > headHeight) {
			// Example with 100 px cells and a 50 px header: y = 260 gives row 2, x = 330 gives
			// column 3, so the cell is 17. If first = 6, that is day 12. Cells before day 1 or
			// after the last day give no day and are ignored.
			int cell = (int) ((event.getY() - headHeight) / cellHeight) * 7 + (int) (event.getX() / cellWidth);
			int day = cell - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
			if (day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				selectedDay = new CalendarDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
				performClick();
			}
		}
		// Returning true even for ACTION_DOWN keeps the gesture with this view, so its ACTION_UP
		// comes back here.
		return true;
	}
}
