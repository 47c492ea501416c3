/*
 * On a background thread, queries external images whose bucket_id matches the "_ID" extra, newest
 * first by date_added, and appends each id and path to the screen's photos list. It then posts
 * message 100 even when the cursor is null or empty, so the grid is shown either way.
 */
package control;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

final class PhotoLoadThread extends Thread {

	final SelectPhotoDetail detail;
	final Context context;

	PhotoLoadThread(SelectPhotoDetail detail, Context context) {
		this.detail = detail;
		this.context = context;
	}

	@Override
	public void run() {
		Intent intent = detail.getIntent();
		String bucketId = intent.getStringExtra("_ID");
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
			"_id", "date_added", "title", "_display_name", "bucket_id", "_data"
		}, "bucket_id = ?", new String[] { bucketId }, "date_added desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					PhotoItem item = new PhotoItem(detail, (byte) 0);
					// Columns are read by index: 0 is _id and 5 is _data in the projection above.
					item.photoId = cursor.getLong(0);
					item.path = cursor.getString(5);
					detail.photos.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		detail.handler.sendEmptyMessage(100);
	}
}
