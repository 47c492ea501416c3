/*
 * Message 100 attaches the album adapter, refreshes it and removes the overlay; message 0 shows an
 * empty-state text instead.
 */
package control;

import android.os.Handler;
import android.os.Message;

final class AlbumListHandler extends Handler {

	final SelectPhotoList list;

	AlbumListHandler(SelectPhotoList list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			list.listView.setAdapter(list.adapter);
			list.adapter.notifyDataSetChanged();
			list.removeOverlay();
		} else if (msg.what == 0) {
			list.showEmpty("没有发现相册");
		}
	}
}
