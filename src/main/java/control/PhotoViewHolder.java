/*
 * Keeps a grid cell's image and selected-mark views for reuse by the photo adapter; the byte
 * argument is ignored.
 */
package control;

import android.view.View;
import android.widget.ImageView;

final class PhotoViewHolder {
  public ImageView photo;
  public View selectedMark;
  final SelectPhotoDetail owner;

  private PhotoViewHolder(SelectPhotoDetail owner) {
    this.owner = owner;
  }

  PhotoViewHolder(SelectPhotoDetail owner, byte ignored) {
    this(owner);
  }
}
