/*
 * Worker-thread step of ImageLoader: loads a thumbnail, caches it by item id, then posts
 * BitmapDisplayTask to the UI thread.
 */
package commons;

import android.app.Activity;
import android.graphics.Bitmap;

final class BitmapLoadTask implements Runnable {
	final ImageLoader loader;
	ImageRequest request;

	BitmapLoadTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	public final void run() {
		// The view's context must be an Activity or this cast throws.
		Activity activity = (Activity) this.request.imageView.getContext();
		if (this.loader.isReused(this.request) || activity.isFinishing())
			return;
		Bitmap bitmap = ThumbnailLoader.getThumbnail(this.loader.context,
				this.request.itemId);
		BitmapCache.put("" + this.request.itemId, bitmap);
		// Checked again because the view may have been recycled while the thumbnail loaded.
		if (!this.loader.isReused(this.request))
			activity.runOnUiThread(new BitmapDisplayTask(this.loader, bitmap,
					this.request));
	}
}
