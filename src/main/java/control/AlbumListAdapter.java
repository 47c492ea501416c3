/*
 * Binds each bucket in the owning screen's shared buckets list to a row that shows its name and a
 * cover image. The screen's image loader draws the cover from coverPhotoId. Rows are recycled
 * through an AlbumViewHolder kept in the view tag, and the item id is the position.
 */
package control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import xlk.hotel.helper.beijing.biz.R;

final class AlbumListAdapter
  extends BaseAdapter
{

	final SelectPhotoList list;
	private Context context;

	public AlbumListAdapter(SelectPhotoList list, Context context)
	{
		this.list = list;
		this.context = context;
	}

	@Override
	public final int getCount()
	{
		return list.buckets.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return list.buckets.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		AlbumViewHolder holder;
		// A row is inflated only when no recycled view is given; otherwise its cached holder is
		// reused, which skips the findViewById lookups.
		if(view == null)
		{
			holder = new AlbumViewHolder(this, (byte) 0);
			view = View.inflate(context, R.layout.select_photo_list_item, null);
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.cover = (ImageView)view.findViewById(R.id.bucket);
			view.setTag(holder);
		} else
		{
			holder = (AlbumViewHolder)view.getTag();
		}
		holder.title.setText(list.buckets.get(position).name);
		list.imageLoader.display(list.buckets.get(position).coverPhotoId, holder.cover);
		return view;
	}
}
