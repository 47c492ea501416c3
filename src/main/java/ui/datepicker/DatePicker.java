/*
 * Builds and drives a dialog for choosing a year and month, and optionally a day, with up and down
 * arrow images beside three text views. showDialog must run first: it inflates the layout, binds
 * every view, seeds today's date and shows the dialog with the two button listeners. The texts are
 * the only store of the chosen date, and the getters parse them back. Each setter writes its text
 * and then enables or disables its arrows, marking usable arrows with a non-null tag that onClick
 * checks before stepping. An up arrow decreases its value and a down arrow increases it.
 */
package ui.datepicker;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.OnDatePickedListener;
import commons.CommonConstants;
import commons.CommonUtils;
import control.CustomAlertDialog;

import java.util.Calendar;

import xlk.hotel.helper.beijing.biz.R;

public final class DatePicker implements View.OnClickListener {
    /**
     * Package-private so ConfirmClickListener can pass it the chosen date; set by showDialog and
     * null before the first call.
     */
    OnDatePickedListener listener;
    private Context context;
    /**
     * 1 只选年月 2 选年月日
     */
    private int mode;
    private TextView yearText, monthText, dayText;
    private ImageView yearUpArrow, yearDownArrow;
    private ImageView monthUpArrow, monthDownArrow;
    private ImageView dayUpArrow, dayDownArrow;

    /**
     * @param mode 1 只选年月 2 选年月日
     */
    public DatePicker(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 设置向上箭头状态
     *
     * @param flag  1 年向上  2 月向上  其他 日向上
     * @param state true 可用 false不可用
     */
    private void setUpArrow(int flag, boolean state) {
        ImageView arrow;
        if (flag == 1) { // 年向上箭头
            arrow = yearUpArrow;
        } else if (flag == 2) { // 月向上箭头
            arrow = monthUpArrow;
        } else { // 日向上箭头
            arrow = dayUpArrow;
        }
        // The tag doubles as the enabled flag: onClick steps a value only when the arrow's tag is
        // non-null, so image and tag must change together.
        if (state) { // 如果可用
            arrow.setImageResource(R.drawable.arrow_date_up);
            arrow.setTag("valid");
        } else { // 如果不可用
            arrow.setImageResource(R.drawable.arrow_date_up_disable);
            arrow.setTag(null);
        }
    }

    /**
     * 设置向下箭头状态
     *
     * @param flag  1 年向下  2 月向下  其他 日向下
     * @param state true 可用 false不可用
     */
    private void setDownArrow(int flag, boolean state) {
        ImageView arrow;
        if (flag == 1) { // 年向下箭头
            arrow = yearDownArrow;
        } else if (flag == 2) { // 月向下箭头
            arrow = monthDownArrow;
        } else { // 日向下箭头
            arrow = dayDownArrow;
        }
        // Same tag convention as setUpArrow: a null tag makes onClick ignore this arrow.
        if (state) { // 如果可用
            arrow.setImageResource(R.drawable.arrow_date_down);
            arrow.setTag("valid");
        } else { // 如果不可用
            arrow.setImageResource(R.drawable.arrow_date_down_disable);
            arrow.setTag(null);
        }
    }

    // ========== 操作年 =========
    public final int getYear() {
        // Returns 0 before showDialog binds the view or when CommonUtils.isDigits rejects the
        // text.
        int year = 0;
        if (yearText != null) {
            String temp = yearText.getText().toString();
            if (CommonUtils.isDigits(temp)) { // 如果是数值
                year = Integer.parseInt(temp);
            }
        }
        return year;
    }

    public final void setYear(int year) {
        if (yearText != null) {
            yearText.setText(year + "");
        }
        // 设置箭头状态
        Calendar calendar = Calendar.getInstance();
        // The bounds are recomputed from the clock on each call. For clock year N, subtracting 100
        // gives N-100, and adding 200 then gives N+100. This code also needs showDialog to have
        // bound the arrow views first.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 100); // 向前调100年
        int range[] = new int[2];
        range[0] = calendar.get(Calendar.YEAR); // 最小值  当前时间的前100年
        calendar.add(Calendar.YEAR, 200); // 向后调100年
        range[1] = calendar.get(Calendar.YEAR); // 最大值
        // Only exact equality with a bound disables an arrow. Up steps to earlier years, so at the
        // minimum only the down arrow stays usable.
        if (year == range[0]) { // 当前值等于最小值
            setUpArrow(1, false); // 向上箭头不可用
            setDownArrow(1, true); // 向下箭头可用
        } else if (year == range[range.length - 1]) { // 当前值等于最大值
            setUpArrow(1, true); // 向上箭头可用
            setDownArrow(1, false); // 向下箭头不可用
        } else {
            setUpArrow(1, true); // 向上箭头可用
            setDownArrow(1, true); // 向下箭头可用
        }
    }

    /**
     * 显示日期选择框
     */
    public final void showDialog(OnDatePickedListener listener) {
        // Each call replaces the listener and inflates a fresh layout, rebinding every view field
        // so the getters and setters act on the latest dialog.
        this.listener = listener;
        View view = View.inflate(context, R.layout.date_picker_layout, null);
        yearUpArrow = (ImageView) view.findViewById(R.id.year_arrow_up);
        yearDownArrow = (ImageView) view.findViewById(R.id.year_arrow_down);
        monthUpArrow = (ImageView) view.findViewById(R.id.month_arrow_up);
        monthDownArrow = (ImageView) view.findViewById(R.id.month_arrow_down);
        dayUpArrow = (ImageView) view.findViewById(R.id.day_arrow_up);
        dayDownArrow = (ImageView) view.findViewById(R.id.day_arrow_down);
        yearText = (TextView) view.findViewById(R.id.year);
        monthText = (TextView) view.findViewById(R.id.month);
        dayText = (TextView) view.findViewById(R.id.day);
        // Shrinks the three value texts when CommonConstants.screenWidth is at most 640.
        if (CommonConstants.screenWidth <= 640) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.ur_text_size_7);
            yearText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            monthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // 添加点击事件
        yearUpArrow.setOnClickListener(this);
        yearDownArrow.setOnClickListener(this);
        monthUpArrow.setOnClickListener(this);
        monthDownArrow.setOnClickListener(this);
        dayUpArrow.setOnClickListener(this);
        dayDownArrow.setOnClickListener(this);

        // 设置默认日期
        Calendar now = Calendar.getInstance();
        // Year must be set before month because setMonth and setDay read it to size the day range.
        // Calendar months count from 0, hence the +1.
        setYear(now.get(Calendar.YEAR)); // 设置默认年
        setMonth(now.get(Calendar.MONTH) + 1); // 设置默认月
        View dayLine = view.findViewById(R.id.day_line);
        View dayLinear = view.findViewById(R.id.day_linear);
        // Mode 1 stores "0" so getDay, and the confirmed date, report day 0. Modes other than 1
        // and 2 leave the day row as the layout defines it.
        if (mode == 1) { // 不选日
            dayText.setText("0");
            dayLine.setVisibility(View.GONE);
            dayLinear.setVisibility(View.GONE);
        } else if (mode == 2) { // 选日
            // The day is seeded after the month so setDay can bound it by that month's length.
            setDay(now.get(Calendar.DAY_OF_MONTH)); // 设置默认日
            dayLine.setVisibility(View.VISIBLE);
            dayLinear.setVisibility(View.VISIBLE);
        }
        // 显示
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.getView().findViewById(R.id.line).setVisibility(View.GONE);
        dialog.setTitleText("选择档期");
        dialog.setCustomContent(view);
        // The labels are crossed with the setter names: setOkButton gets the cancel text with the
        // dismiss-only listener, and setCancelButton gets the ok text with the listener that
        // reports the date.
        dialog.setOkButton(context.getString(R.string.cancel), new CancelClickListener(this, dialog));
        dialog.setCancelButton(context.getString(R.string.ok), new ConfirmClickListener(this, dialog));
        dialog.setButtonStyle(2);
        dialog.show();
    }

    // ========== 操作月 =========
    public final int getMonth() {
        // Same parsing rule as getYear: 0 when unbound or not digits.
        int month = 0;
        if (monthText != null) {
            String temp = monthText.getText().toString();
            if (CommonUtils.isDigits(temp)) { // 如果是数值
                month = Integer.parseInt(temp);
            }
        }
        return month;
    }

    public final void setMonth(int month) {
        // Values outside 1 to 12 are ignored, leaving text and arrows untouched. Disabling the
        // arrows at 1 and 12 keeps onClick's single steps inside that range.
        if (month > 0 && month <= 12) {
            if (monthText != null) {
                monthText.setText(month + "");
            }
            // 设置箭头状态
            int year = getYear();
            int range[] = new int[2];
            range[0] = 1; // 最小值  1月
            range[1] = 12; // 最大值  12月
            if (range[0] == range[range.length - 1]) { // 最小值等于最大值
                setUpArrow(2, false); // 向上箭头不可用
                setDownArrow(2, false); // 向下箭头不可用
            } else if (month == range[0]) { // 当前值等于最小值
                setUpArrow(2, false); // 向上箭头不可用
                setDownArrow(2, true); // 向下箭头可用
            } else if (month == range[range.length - 1]) { // 当前值等于最大值
                setUpArrow(2, true); // 向上箭头可用
                setDownArrow(2, false); // 向下箭头不可用
            } else {
                setUpArrow(2, true); // 向上箭头可用
                setDownArrow(2, true); // 向下箭头可用
            }
            // In mode 2 the day is clamped to the new month's length and its arrows are refreshed.
            // For example, day 31 with month 4 gives min(31, 30) = 30. Setting day-of-month 1
            // keeps the calendar from rolling into the next month before getActualMaximum is read.
            if (mode == 2 && dayText.length() > 0) { // 已选日时，日不超过该月天数，并刷新日箭头
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, 1);
                setDay(Math.min(getDay(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
    }

    // ========== 操作日 =========
    public final int getDay() {
        int day = 0;
        if (dayText != null) {
            String temp = dayText.getText().toString();
            if (CommonUtils.isDigits(temp)) { // 如果是数值
                day = Integer.parseInt(temp);
            }
        }
        return day;
    }

    public final void setDay(int day) {
        // Values outside 1 to 31 are ignored; the upper arrow bound is the actual length of the
        // current month.
        if (day > 0 && day <= 31) {
            if (dayText != null) {
                dayText.setText(day + "");
            }
            int month = getMonth();
            int range[] = new int[2];
            range[0] = 1; // 最小值  1日
            int year = getYear();
            Calendar calendar = Calendar.getInstance();
            // month - 1 converts to Calendar's zero-based month, and day 1 avoids rollover. For
            // example, month 2 in a leap year gives a maximum of 29, so day 29 disables the down
            // arrow.
            calendar.set(year, month - 1, 1);
            range[1] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 最大值 具体多少天该月
            if (range[0] == range[range.length - 1]) { // 最小值等于最大值
                setUpArrow(5, false); // 向上箭头不可用
                setDownArrow(5, false); // 向下箭头不可用
            } else if (day == range[0]) { // 当前值等于最小值
                // Flag 5 falls to the else branch in setUpArrow and setDownArrow, which selects
                // the day arrows.
                setUpArrow(5, false); // 向上箭头不可用
                setDownArrow(5, true); // 向下箭头可用
            } else if (day == range[range.length - 1]) { // 当前值等于最大值
                setUpArrow(5, true); // 向上箭头可用
                setDownArrow(5, false); // 向下箭头不可用
            } else {
                setUpArrow(5, true); // 向上箭头可用
                setDownArrow(5, true); // 向下箭头可用
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.year_arrow_up: // 年向上箭头
                if (yearUpArrow.getTag() != null) {
                    setYear(getYear() - 1);
                    // Re-applying the same month refreshes the month arrows and, in mode 2,
                    // re-clamps the day, since February's length depends on the year. For example,
                    // day 29 in February becomes 28 in a non-leap year.
                    setMonth(getMonth()); // 二月随闰年变化，收回日
                }
                break;

            case R.id.year_arrow_down: // 年向下箭头
                if (yearDownArrow.getTag() != null) {
                    setYear(getYear() + 1);
                    setMonth(getMonth()); // 二月随闰年变化，收回日
                }
                break;

            case R.id.month_arrow_up: // 月向上箭头
                if (monthUpArrow.getTag() != null) {
                    // Up moves to the previous month; at month 1 the tag is null, so this is
                    // skipped.
                    setMonth(getMonth() - 1);
                }
                break;

            case R.id.month_arrow_down: // 月向下箭头
                if (monthDownArrow.getTag() != null) {
                    setMonth(getMonth() + 1);
                }
                break;

            case R.id.day_arrow_up: // 日向上箭头
                if (dayUpArrow.getTag() != null) {
                    // No clamping is needed here, because setDay already disabled the arrow at day
                    // 1 and at the month's last day.
                    setDay(getDay() - 1);
                }
                break;

            case R.id.day_arrow_down: // 日向下箭头
                if (dayDownArrow.getTag() != null) {
                    setDay(getDay() + 1);
                }
                break;
        }
    }
}
