/*
 * Runs the photo picker from the album list to the photo grid and back, using Rows registered
 * under the media authority. open taps an album, takes the intent the list started for a result
 * and builds SelectPhotoDetail from it. The tests cover an album list that puts the newest album
 * first, a selection limit, tap-to-toggle with the count shown in the title, and a single-photo
 * mode in which a new tap replaces the old choice. The result is passed from detail to list and
 * then out of the list, and no media at all shows the empty text.
 */
package control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import commons.BitmapCache;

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
public class SelectPhotoListTest {

	commons.PhoneListTest.Rows media() {
		// Each call registers a new, empty Rows under the media authority, which is how the second
		// test clears its photos.
		return Robolectric.setupContentProvider(commons.PhoneListTest.Rows.class, "media");
	}

	String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	SelectPhotoDetail open(SelectPhotoList list, int position) {
		ListView albums = (ListView) list.findViewById(R.id.istView);
		albums.performItemClick(albums.getChildAt(position), position, position);
		Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
		SelectPhotoDetail detail = Robolectric.buildActivity(SelectPhotoDetail.class, next).setup().get();
		// The grid fills after the detail page is set up, so the test waits for both the adapter
		// and its first child.
		waitFor(() -> detail.adapter != null && ((GridView) detail.findViewById(R.id.grid_view)).getChildCount() > 0);
		return detail;
	}

	@Test
	public void pickPhotosFromNewestAlbum() {
		// Bucket 7 holds photos 1 and 3 and bucket 8 holds photo 2. Photo 3 is the newest (date
		// 300), so Camera comes first.
		media().add("_id", 1, "bucket_id", 7, "bucket_display_name", "Camera", "date_added", 100, "_data", "/p/1.jpg")
				.add("_id", 2, "bucket_id", 8, "bucket_display_name", "Shots", "date_added", 200, "_data", "/p/2.jpg")
				.add("_id", 3, "bucket_id", 7, "bucket_display_name", "Camera", "date_added", 300, "_data", "/p/3.jpg");
		Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The cache entry keyed by the id of Camera's newest photo has to be used as the album
		// cover as it is, with no new bitmap.
		BitmapCache.put("3", cover);
		SelectPhotoList list = Robolectric.buildActivity(SelectPhotoList.class,
				new Intent().putExtra("show_type", 5).putExtra("limit", 1)).setup().get();
		ListView albums = (ListView) list.findViewById(R.id.istView);
		waitFor(() -> albums.getChildCount() == 2);
		assertEquals("Camera", text(list, R.id.title));
		ImageView image = (ImageView) albums.getChildAt(0).findViewById(R.id.bucket);
		assertSame(cover, ((BitmapDrawable) image.getDrawable()).getBitmap());
		SelectPhotoDetail detail = open(list, 0);
		assertEquals("Camera", text(detail, R.id.title_text));
		GridView grid = (GridView) detail.findViewById(R.id.grid_view);
		assertEquals(2, grid.getNumColumns());
		assertEquals(2, grid.getChildCount());
		detail.findViewById(R.id.menu_linear).performClick();
		assertEquals("请至少选择一张照片", ShadowToast.getTextOfLatestToast());
		// Newest photos come first, so grid child 1 is photo 1, the one in the final result.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals("已选1张", text(detail, R.id.title_text));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// A second photo past the limit of 1 is refused with a toast.
		assertEquals("所选照片最多只能是1张", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// Tapping the selected photo again clears it, and the title goes back to the album name.
		assertEquals("Camera", text(detail, R.id.title_text));
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		waitFor(() -> true);
		assertEquals(android.view.View.VISIBLE, grid.getChildAt(1).findViewById(R.id.selected).getVisibility());
		assertEquals(android.view.View.GONE, grid.getChildAt(0).findViewById(R.id.selected).getVisibility());
		detail.findViewById(R.id.menu_linear).performClick();
		assertEquals(-1, shadowOf(detail).getResultCode());
		Intent data = shadowOf(detail).getResultIntent();
		assertEquals("[{\"path\":\"/p/1.jpg\",\"photoId\":\"1\"}]", data.getStringExtra("photoList"));

		// Passing the detail result back makes the list finish with RESULT_OK, its own show_type
		// and the same photoList.
		shadowOf(list).receiveResult(new Intent(list, SelectPhotoDetail.class), -1, data);
		assertEquals(-1, shadowOf(list).getResultCode());
		assertEquals(5, shadowOf(list).getResultIntent().getIntExtra("show_type", 0));
		assertEquals(data.getStringExtra("photoList"), shadowOf(list).getResultIntent().getStringExtra("photoList"));
	}

	@Test
	public void singleModeKeepsOnePhotoAndNoAlbumsShowsEmpty() {
		media().add("_id", 1, "bucket_id", 7, "bucket_display_name", "Camera", "date_added", 100)
				.add("_id", 2, "bucket_id", 7, "bucket_display_name", "Camera", "date_added", 200);
		SelectPhotoList list = Robolectric.buildActivity(SelectPhotoList.class,
				new Intent().putExtra("photo_mode", 100)).setup().get();
		// Both photos are in bucket 7, so there is a single album row.
		waitFor(() -> ((ListView) list.findViewById(R.id.istView)).getChildCount() == 1);
		SelectPhotoDetail detail = open(list, 0);
		GridView grid = (GridView) detail.findViewById(R.id.grid_view);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// Child 0 is photo 2 and child 1 is photo 1. The later tap replaces the earlier one, so
		// only id 1 is left and the title keeps the album name, with no count.
		assertEquals("[1]", detail.photoIds + "");
		assertEquals("Camera", text(detail, R.id.title_text));

		media();
		SelectPhotoList empty = Robolectric.buildActivity(SelectPhotoList.class).setup().get();
		waitFor(() -> text(empty, R.id.empty_text).equals("没有发现相册"));
	}
}
