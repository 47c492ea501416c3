/*
 * Opens the photo grid for the tapped album. It passes on the caller's "limit" and "photo_mode"
 * extras (defaults -1 and 200), plus the bucket id as a string and the bucket name, and starts the
 * detail screen for a result with request code 100.
 */
package control;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AlbumClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

	final SelectPhotoList list;

	AlbumClickListener(SelectPhotoList list)
	{
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		Intent intent = new Intent(list, SelectPhotoDetail.class);
		intent.putExtra("limit", list.getIntent().getIntExtra("limit", -1));
		// The id is sent as a string because the detail screen's load thread reads "_ID" with
		// getStringExtra and uses it as a query argument.
		intent.putExtra("_ID", "" + list.buckets.get(position).bucketId);
		intent.putExtra("bucket_name", list.buckets.get(position).name);
		intent.putExtra("photo_mode", list.getIntent().getIntExtra("photo_mode", 200));
		list.startActivityForResult(intent, 100);
	}
}
