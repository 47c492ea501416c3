/*
 * Activity that shows a photo bucket's images in a grid and tracks a selection. onCreate reads the
 * bucket name, limit and mode from the intent, sizes the grid, and wires item clicks and the done
 * button before starting a background load. The static helpers edit selectedPhotos, a list of maps
 * with "photoId" and "path" keys.
 */
package control;

import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import base.BaseActivity;

import commons.CommonConstants;
import commons.CommonUtils;
import commons.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import xlk.hotel.helper.beijing.biz.R;

public class SelectPhotoDetail extends BaseActivity {
	GridView gridView;
	PhotoGridAdapter adapter;
	ImageLoader imageLoader;
	ArrayList<Long> photoIds = new ArrayList<Long>();
	/**
	 * Each entry holds the photo id as a decimal string, so lookups compare "" + photoId against
	 * the stored values.
	 */
	ArrayList<HashMap<String, String>> selectedPhotos = new ArrayList<HashMap<String, String>>();

	ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
	int photoMode = 0;
	int limit = -1;
	int columnWidth;
	Handler handler = new PhotoDetailHandler(this);

	// Removes the photo with the given id from the selection, if present.
	static void removeSelectedPhoto(SelectPhotoDetail detail, long photoId) {
		for (int i = 0; i < detail.selectedPhotos.size(); i++) {
			HashMap<String, String> map = detail.selectedPhotos.get(i);
			if (map.get("photoId").equals("" + photoId)) {
				// The loop breaks right after removing, so the shifted indices are never read and
				// only the first match is removed.
				detail.selectedPhotos.remove(map);
				break;
			}
		}
	}

	// Removes the photo from the selection if present, otherwise adds it.
	static void toggleSelectedPhoto(SelectPhotoDetail detail, long photoId,
			String path) {
		boolean removed = false;
		for (int i = 0; i < detail.selectedPhotos.size(); i++) {
			HashMap<String, String> map = detail.selectedPhotos.get(i);
			if (map.get("photoId").equals("" + photoId)) {
				detail.selectedPhotos.remove(map);
				removed = true;
				break;
			}
		}
		if (!removed) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("photoId", "" + photoId);
			map.put("path", path);
			detail.selectedPhotos.add(map);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateContent(R.layout.select_photo_detail);

		String bucketName = getIntent().getStringExtra("bucket_name");
		setTitleText(bucketName);
		// Stays -1 when the caller passes no limit; photo_mode below defaults to 200.
		limit = getIntent().getIntExtra("limit", -1);

		imageLoader = ImageLoader.getInstance(this);
		showMenuButton(new DoneClickListener(this));

		photoMode = getIntent().getIntExtra("photo_mode", 200);

		gridView = (GridView) findViewById(R.id.grid_view);

		// Initilizing Grid View
		initGridLayout();

		gridView.setOnItemClickListener(new PhotoItemClickListener(this));

		refreshOverlay();

		showLoadingText("正在加载相册列表");
		new PhotoLoadThread(this, this).start();
	}

	@SuppressWarnings({ "unused", "deprecation" })
	private void initGridLayout() {
		int screenWidth = CommonConstants.screenWidth;
		int spacing = (int) CommonUtils.dipToPx(this, 5);
		int column = 0;

		if (screenWidth >= 480 && screenWidth <= 640) {
			column = 3;
		} else if (screenWidth > 640) {
			column = 4;
		} else if (screenWidth < 480) {
			column = 2;
		}

		// Fits the columns plus the gaps between them into the screen. For example, 720 px at
		// density 2.0 gives 10 px spacing, 4 columns and (720 - 30) / 4 = 172 px per column.
		columnWidth = (screenWidth - (column - 1) * spacing) / column;

		gridView.setNumColumns(column);
		gridView.setHorizontalSpacing(spacing);
		gridView.setVerticalSpacing(spacing);
	}
}
