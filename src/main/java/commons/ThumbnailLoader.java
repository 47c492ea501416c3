/*
 * Fetches the MediaStore micro thumbnail for an image id; the result may be null, which
 * BitmapDisplayTask skips.
 */
package commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public final class ThumbnailLoader {
	public static int maxCacheSize = 2097152;

	public static Bitmap getThumbnail(Context context, long itemId) {
		return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
				itemId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
	}
}
