/*
 * On message 100 (load finished), removes the loading overlay and sets a fresh grid adapter over
 * the detail screen's photos.
 */
package control;

import android.os.Handler;
import android.os.Message;

final class PhotoDetailHandler extends Handler {
  final SelectPhotoDetail detail;

  PhotoDetailHandler(final SelectPhotoDetail detail) {
    this.detail = detail;
  }

  @Override
  public void handleMessage(final Message msg) {
    if (msg.what == 100) {
      detail.removeOverlay();
      detail.adapter = new PhotoGridAdapter(detail, detail);
      detail.gridView.setAdapter(detail.adapter);
    }
  }
}
