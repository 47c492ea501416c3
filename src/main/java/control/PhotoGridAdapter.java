/*
 * Draws the detail screen's photos list as square grid cells, each sized to the screen's
 * columnWidth. A cell shows a selected mark when its photo id is in photoIds. Images come from the
 * screen's image loader by photo id.
 */
package control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import xlk.hotel.helper.beijing.biz.R;

final class PhotoGridAdapter extends BaseAdapter {

	final SelectPhotoDetail detail;
	private Context context;

	public PhotoGridAdapter(SelectPhotoDetail detail, Context context) {
		this.detail = detail;
		this.context = context;
	}

	@Override
	public int getCount() {
		return detail.photos.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position; the click listener reads
		// photos by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if(convertView == null) {
			holder = new PhotoViewHolder(detail, (byte) 0);
			convertView = View.inflate(context, R.layout.photo_item, null);
			holder.selectedMark = convertView.findViewById(R.id.selected);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			
			// The photo and the mark are both sized once, when the cell is created, to a
			// columnWidth square, so the mark covers the photo exactly.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
			lp.height = detail.columnWidth;
			lp.width = detail.columnWidth;
			holder.photo.setLayoutParams(lp);
			
			lp = (RelativeLayout.LayoutParams) holder.selectedMark.getLayoutParams();
			lp.height = detail.columnWidth;
			lp.width = detail.columnWidth;
			holder.selectedMark.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		Long photoId = detail.photos.get(position).photoId;
		// Visibility is set in both branches because a recycled cell may still show the mark from
		// another photo.
		if (detail.photoIds.contains(photoId)) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.GONE);
		}
		detail.imageLoader.display(photoId.longValue(), holder.photo);
		return convertView;
	}
}
