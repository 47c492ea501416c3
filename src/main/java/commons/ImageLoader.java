/*
 * Singleton that binds thumbnails to list ImageViews. display tags the view with its item id, then
 * either shows a cached bitmap or clears the view and queues BitmapLoadTask. The tasks call
 * isReused to drop results for views that have since been rebound.
 */
package commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
	private ExecutorService executor;
	Context context;

	/**
	 * Weak keys let discarded views be collected; the map is synchronized because worker threads
	 * read it.
	 */
	private Map<ImageView, String> imageViewTags = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static ImageLoader instance = null;

	private ImageLoader(Context context) {
		this.context = context;
		// A pool of cores × 8 threads, e.g. 32 on four cores.
		this.executor = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors() * 8);
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null)
			instance = new ImageLoader(context);
		return instance;
	}

	public final void display(long itemId, ImageView imageView) {
		imageViewTags.put(imageView, "" + itemId);
		Bitmap thumbnail = BitmapCache.get("" + itemId);
		if (thumbnail != null) {
			imageView.setImageBitmap(thumbnail);
		} else {
			imageView.setImageBitmap(null);
			executor.submit(new BitmapLoadTask(this, new ImageRequest(this, itemId, imageView)));
		}
	}

	final boolean isReused(ImageRequest request) {
		String tag = this.imageViewTags.get(request.imageView);
		return tag == null || !tag.equals("" + request.itemId);
	}
}
