/*
 * Drives PhoneList against contact rows that Rows serves under the contacts authority. open fills
 * the rows as name and number pairs, builds the page with a select_type and waits until each
 * contact has a list row. The tests cover single select, which returns one contact as JSON, and
 * multi select, which keeps a count in the title and returns a JSON array. An empty provider shows
 * the empty text.
 */
package commons;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTest.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PhoneListTest {

	/** The phone's own rows (contacts or media) for one authority. */
	public static class Rows extends ContentProvider {
		SQLiteDatabase db;

		public boolean onCreate() {
			// A null path gives an in-memory database, so every provider instance starts empty.
			db = SQLiteDatabase.create(null);
			// Contact and media columns share one untyped table, so SelectPhotoListTest can reuse
			// this provider for photos.
			db.execSQL("create table t(_id integer primary key, display_name, data1, bucket_id integer,"
					+ " bucket_display_name, date_added integer, _data, title, _display_name)");
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// A "distinct" query parameter on the URI turns on SQL DISTINCT.
			return db.query(u.getQueryParameter("distinct") != null, "t", p, s, a, null, null, o, null);
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}

		public Rows add(Object... kv) {
			ContentValues v = new ContentValues();
			for (int i = 0; i < kv.length; i += 2)
				v.put((String) kv[i], "" + kv[i + 1]);
			db.insert("t", null, v);
			return this;
		}
	}

	PhoneList open(int type, String... contacts) {
		// Registers a new Rows under the contacts authority for each call, so each test starts
		// with only its own contacts.
		Rows rows = Robolectric.setupContentProvider(Rows.class, "com.android.contacts");
		for (int i = 0; i < contacts.length; i += 2)
			rows.add("display_name", contacts[i], "data1", contacts[i + 1]);
		PhoneList list = Robolectric.buildActivity(PhoneList.class,
				new Intent().putExtra("select_type", type)).setup().get();
		// Pairs make contacts.length / 2 rows, for example 8 strings give 4 rows.
		waitFor(() -> rows(list).getChildCount() == contacts.length / 2);
		return list;
	}

	ListView rows(PhoneList list) {
		return (ListView) list.findViewById(R.id.wed_listView);
	}

	void tap(android.view.View v) {
		v.performClick();
		waitFor(() -> true);
	}

	String title(PhoneList list) {
		return ((TextView) list.findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void singleSelectReturnsTappedContactWithCleanNumberInChineseOrder() {
		PhoneList list = open(0, "张三", "+86 138-0000-0001", "李四", "8613800000002", "王五", "+13800000003",
				"阿明", "138 0000 0004");
		ListView view = rows(list);
		// The expected order follows the pinyin of each name (a, li, wang, zhang). Each number
		// loses +86 or 86, a leading +, spaces and dashes.
		String[] expected = { "阿明13800000004", "李四13800000002", "王五13800000003", "张三13800000001" };
		for (int i = 0; i < 4; i++) {
			TextView name = (TextView) view.getChildAt(i).findViewById(R.id.inv_item_title);
			TextView phone = (TextView) view.getChildAt(i).findViewById(R.id.inv_item_content);
			assertEquals(expected[i], name.getText() + "" + phone.getText());
			// In single-select mode (type 0) the checkboxes are hidden.
			assertEquals(android.view.View.GONE, view.getChildAt(i).findViewById(R.id.inv_checkbox).getVisibility());
		}
		view.getChildAt(2).performClick();
		assertTrue(list.isFinishing());
		// -1 is Activity.RESULT_OK.
		assertEquals(-1, shadowOf(list).getResultCode());
		assertEquals("{\"name\":\"王五\",\"phoneNum\":\"13800000003\"}",
				shadowOf(list).getResultIntent().getStringExtra("phone_item"));
	}

	@Test
	public void multiSelectTogglesCountsAndConfirms() {
		PhoneList list = open(1, "张三", "13800000001", "李四", "13800000002");
		ListView view = rows(list);
		list.findViewById(R.id.menu_linear).performClick();
		// Confirming with nothing selected shows a toast and keeps the page open.
		assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		tap(view.getChildAt(0));
		tap(view.getChildAt(1));
		assertEquals("选择联系人(2)", title(list));
		assertTrue(((CheckBox) view.getChildAt(1).findViewById(R.id.inv_checkbox)).isChecked());
		// After sorting, row 0 is 李四 and row 1 is 张三. Tapping row 0 again unchecks it, so the
		// count drops from 2 to 1 and only 张三 is returned.
		tap(view.getChildAt(0));
		assertEquals("选择联系人(1)", title(list));
		assertFalse(((CheckBox) view.getChildAt(0).findViewById(R.id.inv_checkbox)).isChecked());
		list.findViewById(R.id.menu_linear).performClick();
		assertEquals(-1, shadowOf(list).getResultCode());
		assertEquals("[{\"name\":\"张三\",\"phoneNum\":\"13800000001\"}]",
				shadowOf(list).getResultIntent().getStringExtra("phone_list"));
	}

	@Test
	public void noContactsShowsEmptyText() {
		PhoneList list = open(0);
		waitFor(() -> "没有联系人~~".equals(((TextView) list.findViewById(R.id.empty_text)).getText() + ""));
	}
}
