/*
 * Process-wide thumbnail cache, created on the first get and keyed by item id string.
 */
package commons;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapCache {

	private static LruCache<String, Bitmap> cache = null;

	public static Bitmap get(String key) {
		if (cache == null) {

			int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

			// One eighth of the heap in KB, matching BitmapLruCache's units: a 64 MB heap gives
			// 8192 KB.
			int cacheSize = maxMemoryKb / 8;

			cache = new BitmapLruCache(cacheSize);
		}

		return cache.get(key);
	}

	public static void put(String key, Bitmap bitmap) {
		// get creates the cache, so cache is never null here.
		if (get(key) == null) {
			cache.put(key, bitmap);
		}
	}
}
