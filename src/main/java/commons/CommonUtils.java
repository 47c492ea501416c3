/*
 * Static helpers shared across screens: unit conversion and text measurement, date formatting and
 * JSON value lookup, broadcast and install intents, phone-number and digit checks, APK archive
 * inspection, MD5 hex digests, and a call-confirmation dialog. Each method works only on its
 * arguments plus globals such as CommonConstants.screenWidth. showCallDialog is where the
 * package's click listener classes get attached to a dialog.
 */
package commons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import bean.ApkItem;

import control.CustomAlertDialog;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import xlk.hotel.helper.beijing.biz.R;

public class CommonUtils {
	public final static String TAG = CommonUtils.class.getSimpleName();

	/**
	 * Converts density-independent pixels to pixels using the display's density; for example, 5
	 * dip on a density-2.0 screen gives 10.0.
	 */
	public static float dipToPx(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}

	public static float measureTextWidth(String text, TextView textView) {
		TextPaint textPaint = textView.getPaint();
		return textPaint.measureText(text);
	}

	public static String formatDate(long time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(time);
	}

	/**
	 * Returns null for null input and "" when the text is not a JSON object or lacks the key.
	 * Otherwise it returns the key's value rendered as a string.
	 */
	public static String getJsonString(String jsonStr, String key) {
		if (jsonStr == null) {
			return null;
		}
		
		JSONObject jsonObj = null;
		String value = null;

		try {
			jsonObj = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObj == null) {
			return "";
		}

		if (jsonObj.has(key)) {
			value = jsonObj.optString(key);
		}

		if (value == null) {
			value = "";
		}

		return value;
	}

	public static void sendCloseBroadcast(Context context) {
		Intent intent = new Intent(Constants.ACTION_FINISH_ACTIVITY);
		intent.putExtra("isClose", true);
		context.sendBroadcast(intent);
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a non-activity context, and the archive MIME type routes
		// the file to the package installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void logTimeDiff(String prefix, Date start, Date end) {
		// Splits the millisecond gap into whole days, hours, minutes and seconds by subtracting
		// the larger units; for example, 90061000 ms logs 1 day, 1 hour, 1 minute and 1 second.
		final long diff = end.getTime() - start.getTime();
		final long day = diff / (24 * 60 * 60 * 1000);
		final long hour = diff / (60 * 60 * 1000) - day * 24;
		final long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
		final long sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
				- min * 60;
		Logger.log("HttpTime", prefix + ">>" + diff + " 共:" + day + "天" + hour
				+ "时" + min + "分" + sec + "秒");
	}

	public static boolean isWideScreen() {
		// True only for a screen exactly 1536 pixels wide; any other width, larger or smaller,
		// counts as not wide.
		if (CommonConstants.screenWidth == 1536) {
			return true;
		}

		return false;
	}

	/**
	 * 校验手机号
	 */
	public static boolean isPhoneNumber(String phone) {
		// Accepts exactly eleven digits: a three-digit prefix from the listed ranges, then eight
		// digits. 13812345678 matches, while a 154 prefix or any extra character fails.
		Pattern pattern = Pattern
				.compile("^((14[57])|(17[0678])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	public static ApkItem parseApkItem(Context context, String path) {

		Logger.log("tag_2", "" + path);
		File file = new File(path);

		// A path that is empty or names no existing file yields null before the package manager is
		// consulted.
		if (TextUtils.isEmpty(path) || !file.exists()) {
			return null;
		}

		PackageManager pm = context.getPackageManager();
		ApkItem apkItem = new ApkItem();

		PackageInfo info = pm.getPackageArchiveInfo(path,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			apkItem.appSize = file.length();
			apkItem.appVersion = info.versionName;
			apkItem.versionCode = info.versionCode;

			ApplicationInfo appInfo = info.applicationInfo;
			// loadLabel and loadIcon read resources through these directories, so for an
			// uninstalled archive they must point at the file itself.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			apkItem.appName = appInfo.loadLabel(pm).toString().trim();
			apkItem.image = appInfo.loadIcon(pm);
			apkItem.packageName = info.applicationInfo.packageName;
			return apkItem;
		}

		return null;
	}

	/**
	 * 大写MD5
	 */
	public static final String md5Upper(String info) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = info.getBytes();

			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");

			mdInst.update(btInput);

			byte[] md = mdInst.digest();

			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;

			for (int i = 0; i < j; i++) {
				byte b = md[i];
				// The byte widens to a sign-extended int, but masking with 0xf keeps only the high
				// nibble. For example, 0xA5 gives 'A' then '5', so the 16 digest bytes become 32
				// characters.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}

			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception thrown while hashing is printed and turned into a null result.
			return null;
		}
	}

	/**
	 * 小写MD5
	 */
	public static final String md5Lower(String info) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] btInput = info.getBytes();

			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");

			mdInst.update(btInput);

			byte[] md = mdInst.digest();

			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;

			for (int i = 0; i < j; i++) {
				byte b = md[i];
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}

			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void showCallDialog(Context context, String phone) {
		CustomAlertDialog alertDialog = new CustomAlertDialog(context);
		alertDialog.setTitle(R.string.notice);

		// For comma-separated input, only the first two numbers go into the message; a lone number
		// with a stray comma is shown whole.
		if (phone.split(",").length > 1) {
			String phones[] = phone.split(",");
			alertDialog.setMessage(context
					.getString(R.string.call_poone_ask_1)
					.replace("X", phones[0]).replace("Y", phones[1]));
		} else {
			alertDialog.setMessage(context.getString(R.string.call_poone_ask_2)
					.replace("X", phone));
		}

		// The dialog's ok slot carries the cancel label and only dismisses. The cancel slot
		// carries the ok label and dials the whole phone string, commas included.
		alertDialog.setOkButton(context.getString(R.string.cancel),
				new CancelClickListener(alertDialog));
		alertDialog.setCancelButton(context.getString(R.string.ok),
				new CallClickListener(phone, context, alertDialog));
		alertDialog.setButtonStyle(2);
		alertDialog.show();
	}

	public static boolean isDigits(String str) {
		// The star also matches the empty string, so "" counts as digits.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static String firstNonPrintableChar(String str) {
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			// Anything outside 0x21..0x7e counts, so a space, a control character or any non-ASCII
			// character is returned. "" means none was found.
			if (ch < 0x21 || ch > 0x7e) {
				return "" + str.charAt(i);
			}
		}

		return "";
	}
}
