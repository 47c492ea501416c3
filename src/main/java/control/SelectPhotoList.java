/*
 * Activity that lists the device's image albums and passes a chosen photo list back to its caller.
 * onCreate starts a loader thread for loadBuckets, which fills buckets, picks each album's cover,
 * sorts them and signals handler. A result arriving with request code 100 is forwarded upward
 * together with the show_type received at start.
 */
package control;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.widget.ListView;

import base.BaseActivity;

import commons.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

import xlk.hotel.helper.beijing.biz.R;

public class SelectPhotoList extends BaseActivity {
	ListView listView;
	AlbumListAdapter adapter;
	ImageLoader imageLoader;
	final String[] projection = { Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME };
	/**
	 * The "distinct" query parameter asks the media provider for unique rows, so the two bucket
	 * columns yield one row per album.
	 */
	final Uri imagesUri = Media.EXTERNAL_CONTENT_URI.buildUpon()
			.appendQueryParameter("distinct", "true").build();
	ArrayList<AlbumBucket> buckets = new ArrayList<AlbumBucket>();

	private final int requestCode = 100;
	private final int defaultType = 0;
	private int showType = -1;
	Handler handler = new AlbumListHandler(this);

	// Loads the image buckets, finds the newest photo of each, sorts them and notifies the handler.
	static void loadBuckets(SelectPhotoList list) {
		Cursor cursor = list.getContentResolver().query(list.imagesUri,
				list.projection, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				cursor.close();
				// Message 0 reports an empty library and stops here. A null cursor instead falls
				// through and still ends with message 100 and no buckets.
				list.handler.sendEmptyMessage(0);
				return;
			}
			cursor.moveToFirst();
			do {
				list.buckets.add(new AlbumBucket(list, cursor.getLong(0),
						cursor.getString(1)));
			} while (cursor.moveToNext());
			cursor.close();
		}
		for (int i = 0; i < list.buckets.size(); i++) {
			String[] columns = { "_id", "date_added", "bucket_id" };
			// The LIMIT is carried in the sort-order string, so each query returns only the
			// bucket's newest image by date_added, and that image's id becomes the cover.
			Cursor latestCursor = list.getContentResolver().query(
					Media.EXTERNAL_CONTENT_URI, columns,
					"bucket_id = " + list.buckets.get(i).bucketId, null,
					"date_added desc limit 1");
			if (latestCursor != null) {
				latestCursor.moveToFirst();
				do {
					list.buckets.get(i).coverPhotoId = latestCursor.getLong(0);
				} while (latestCursor.moveToNext());
				latestCursor.close();
			}
		}
		Collections.sort(list.buckets, new AlbumComparator(list));
		list.handler.sendEmptyMessage(100);
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
		super.onActivityResult(reqCode, resultCode, intent);
		// Any other request code, or a null intent, is ignored. An empty photo list closes the
		// screen without setting a result.
		if (intent != null && reqCode == requestCode) {
			String photoListJson = intent.getStringExtra("photoList");

			if (TextUtils.isEmpty(photoListJson)) {
				finish();
			} else {
				Intent data = new Intent();
				data.putExtra("photoList", photoListJson);
				data.putExtra("show_type", showType);
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.select_photo_list);
		setTitleText("选择相册");

		showType = getIntent().getIntExtra("show_type", -1);
		imageLoader = ImageLoader.getInstance(this);
		listView = (ListView) findViewById(R.id.istView);
		adapter = new AlbumListAdapter(this, this);
		listView.setOnItemClickListener(new AlbumClickListener(this));

		refreshOverlay();

		showLoadingText("正在加载相册列表");
		new AlbumLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
