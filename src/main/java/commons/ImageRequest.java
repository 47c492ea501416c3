/*
 * Records which item a view was asked to show, so it can be compared with the view's current tag.
 */
package commons;

import android.widget.ImageView;

final class ImageRequest {
	final ImageLoader loader;
	public long itemId;
	public ImageView imageView;

	public ImageRequest(ImageLoader loader, long itemId, ImageView imageView) {
		this.loader = loader;
		this.itemId = itemId;
		this.imageView = imageView;
	}
}
