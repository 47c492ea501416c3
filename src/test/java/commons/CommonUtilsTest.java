/*
 * Pins down the CommonUtils helpers: phone number prefixes and length, MD5 letter case, JSON
 * string lookup, digit checks, the first non-printable character and date formatting. It also
 * checks the call dialog text, read through Robolectric's latest dialog.
 */
package commons;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void phoneNumbersNeedAKnownPrefixAndElevenDigits() {
		for (String ok : "13800000000 14512345678 14712345678 15012345678 15912345678 17012345678 17812345678 18912345678".split(" "))
			assertTrue(ok, CommonUtils.isPhoneNumber(ok));
		// Rejected numbers cover unknown prefixes (154, 146, 171, 120), ten and twelve digits, a
		// letter, and a comma in place of a digit.
		for (String bad : "15412345678 14612345678 17112345678 12012345678 1380000000 138000000000 1380000000a 14,12345678 17,12345678".split(" "))
			assertFalse(bad, CommonUtils.isPhoneNumber(bad));
	}

	@Test
	public void md5InBothCases() {
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", CommonUtils.md5Upper("123456"));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonUtils.md5Lower("123456"));
		assertNull(CommonUtils.md5Upper(null));
	}

	@Test
	public void jsonStringsTextsAndDates() {
		assertNull(CommonUtils.getJsonString(null, "a"));
		// Broken JSON and a missing key both give "", while null input gives null.
		assertEquals("", CommonUtils.getJsonString("{bad", "a"));
		assertEquals("", CommonUtils.getJsonString("{\"b\":\"x\"}", "a"));
		assertEquals("x", CommonUtils.getJsonString("{\"a\":\"x\"}", "a"));
		// A numeric value comes back as its text.
		assertEquals("12", CommonUtils.getJsonString("{\"a\":12}", "a"));
		// The empty string counts as all digits.
		assertTrue(CommonUtils.isDigits("0123") && CommonUtils.isDigits(""));
		assertFalse(CommonUtils.isDigits("12a") || CommonUtils.isDigits("-1"));
		// All printable ASCII gives "". A space counts as non-printable, and a non-ASCII character
		// is returned as it is.
		assertEquals("", CommonUtils.firstNonPrintableChar("a~!Z"));
		assertEquals(" ", CommonUtils.firstNonPrintableChar("ab c"));
		assertEquals("中", CommonUtils.firstNonPrintableChar("a中b"));
		// 1970 has 365 days, so (365 * 24 + 12) hours after the epoch is noon UTC on 1971-01-01.
		// Noon keeps the local date on 1 January in any zone from UTC-12 up to UTC+11.
		assertEquals("1971年01月01日", CommonUtils.formatDate((365 * 24 + 12) * 3600000L, "yyyy年MM月dd日"));
	}

	@Test
	public void callDialogAsksForTwoNumbersOrOneWithAStrayComma() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		CommonUtils.showCallDialog(activity, "13800000001,13800000002");
		assertEquals("确定拨打电话 13800000001 或 13800000002 吗？", message());
		CommonUtils.showCallDialog(activity, "13800000001,");
		// With a trailing comma the number text is shown unsplit, comma included.
		assertEquals("确定拨打电话 13800000001, 吗？", message());
	}

	static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}
}
