/*
 * Checks the lunar date CalendarDate computes, read as getField(1), (2) and (3) joined by slashes,
 * and the lunar texts CalendarView gives the day cells of a shown month. A year past the lunar
 * table gives fields of 0 and an empty text.
 */
package view;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class CalendarDateTest extends AppTest {

    /**
     * Takes a 1-based month and passes month - 1, since CalendarDate months count from 0.
     */
    static String lunar(int year, int month, int day) {
        CalendarDate d = new CalendarDate(year, month - 1, day);
        return d.getField(1) + "/" + d.getField(2) + "/" + d.getField(3);
    }

    @Test
    public void lunarFieldsAndCellTexts() {
        assertEquals("1/1/0", lunar(2026, 2, 17));
        // The third field is 1 on 2025-07-25, the day the cell texts below name 闰六月, and 0 on the
        // day before.
        assertEquals("6/1/1", lunar(2025, 7, 25));
        assertEquals("6/30/0", lunar(2025, 7, 24));
        assertEquals("12/29/0", lunar(2026, 2, 16));
        CalendarView cells = new CalendarView(RuntimeEnvironment.getApplication());
        StringBuilder b = new StringBuilder();
        // Each row is a year, a 1-based month, then the days of that month whose cell texts are
        // appended in order.
        int[][] days = { { 2026, 2, 17, 26 }, { 2026, 3, 3, 8, 11, 18, 19 }, { 2025, 7, 24, 25, 26 }, { 2025, 11, 20 }, { 2025, 12, 20, 31 }, { 2026, 1, 19 } };
        for (int[] month : days) {
            cells.showMonth(new CalendarDate(month[0], month[1] - 1, 1));
            for (int i = 2; i < month.length; i++) {
                b.append(cells.getLunarText(month[i])).append(' ');
            }
        }
        assertEquals("正月 初十 十五 二十 廿三 三十 二月 三十 闰六月 初二 十月 冬月 十二 腊月 ", b.toString());
        cells.showMonth(new CalendarDate(2110, 4, 1)); // past the table (lunar 1900 to 2100): day number only
        assertEquals("0/0/0", lunar(2110, 5, 15));
        assertEquals("", cells.getLunarText(15));
    }
}
