/*
 * Runs on the UI thread to show a loaded thumbnail, unless the view has since been bound to
 * another item or loading gave no bitmap.
 */
package commons;

import android.graphics.Bitmap;

final class BitmapDisplayTask implements Runnable {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageRequest request;

	public BitmapDisplayTask(ImageLoader loader, Bitmap bitmap,
			ImageRequest request) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	public final void run() {
		if (this.loader.isReused(this.request) || this.bitmap == null)
			return;
		this.request.imageView.setImageBitmap(this.bitmap);
	}
}
