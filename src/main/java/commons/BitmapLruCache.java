/*
 * Sizes entries in KB to match BitmapCache's budget, e.g. a 60x60 ARGB_8888 bitmap gives
 * 240*60/1024 = 14.
 */
package commons;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}
}
