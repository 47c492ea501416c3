/*
 * Updates the selection when a grid cell is tapped, then redraws the grid so the selected marks
 * match.
 */
package control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class PhotoItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

  final SelectPhotoDetail detail;

  PhotoItemClickListener(SelectPhotoDetail detail)
  {
	  this.detail = detail;
  }

  public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
  {
	PhotoItem item = detail.photos.get(position);
	// Mode 200 toggles the tapped photo. Adding is refused with a toast once a positive limit is
	// reached, so with a limit of 3 a fourth pick is blocked; a limit of 0 or less means no cap.
	if(detail.photoMode == 200) {
		if(detail.photoIds.contains(Long.valueOf(item.photoId)))
		{
			detail.photoIds.remove(Long.valueOf(item.photoId));
			SelectPhotoDetail.removeSelectedPhoto(detail, item.photoId);
		} else
		{
			if(detail.limit > 0 && detail.photoIds.size() >= detail.limit)
			{
				Toast.makeText(detail, "所选照片最多只能是" + detail.limit + "张", Toast.LENGTH_SHORT).show();
				return;
			}
			detail.photoIds.add(Long.valueOf(item.photoId));
			SelectPhotoDetail.toggleSelectedPhoto(detail, item.photoId, item.path);
		}
		// The title shows the selection count, or the album name when nothing is selected.
		if(detail.photoIds.size() <= 0)
			detail.setTitleText(detail.getIntent().getStringExtra("bucket_name"));
		else
			detail.setTitleText("已选" + detail.photoIds.size() + "张");
	} else if(detail.photoMode == 100)
	{
		// Mode 100 keeps only the tapped photo, clearing the id set and the selected list first.
		// Any other mode changes nothing but still redraws.
		detail.photoIds.clear();
		detail.photoIds.add(Long.valueOf(item.photoId));
		detail.selectedPhotos.clear();
		SelectPhotoDetail.toggleSelectedPhoto(detail, item.photoId, item.path);
	}
	detail.adapter.notifyDataSetChanged();
  }

}
