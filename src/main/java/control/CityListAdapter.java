/*
 * Shows a fixed array of strings as list rows, one text view per row. Rows are recycled through a
 * CityViewHolder stored in the view tag, and each position doubles as the item id.
 */
package control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import xlk.hotel.helper.beijing.biz.R;

/**
 * 城市列表选择适配器
 *
 */
public final class CityListAdapter extends BaseAdapter {

	private String[] items;
	private Context context;
	
	public CityListAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// items must not be null, since its length is read directly; an empty array gives an empty
		// list.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		// A new row is inflated only when nothing is recycled; otherwise the tag's holder supplies
		// the text view.
		if (null == convertView) {
			holder = new CityViewHolder(this, (byte) 0);
			convertView = View.inflate(context, R.layout.pop_adapter_item, null);
			
			holder.cityText = (TextView) convertView.findViewById(R.id.city_text);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		
		holder.cityText.setText(items[position]);
		return convertView;
	}
	
}
