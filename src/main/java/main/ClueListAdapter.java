/*
 * List adapter that draws the rows of ClueFragment's clue list. setItems replaces the held clues
 * with a sorted copy, and getView binds one clue per row: the read state picks icon, label and
 * background, empty fields fall back to blank or placeholder text, and top and bottom divider
 * lines mark the ends of the list. Each row's click goes to a ClueItemClickListener, which opens
 * the detail screen through the fragment.
 */
package main;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.ClueItem;

import commons.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

import xlk.hotel.helper.beijing.biz.R;

public final class ClueListAdapter extends BaseAdapter {
	
	private Resources resources;
	/**
	 * Adapter-owned list that setItems refills, so the list handed in by a caller is copied rather
	 * than shown directly.
	 */
	private ArrayList<ClueItem> items = new ArrayList<ClueItem>();
	
	/**
	 * Package-visible so ClueItemClickListener can start the detail screen from the fragment.
	 */
	ClueFragment fragment;
	
	public ClueListAdapter(ClueFragment fragment){
		this.fragment = fragment;
		resources = fragment.getResources();
	}
	
	/**
	 * Null and empty text both clear the view, so a recycled row never shows a previous clue's
	 * value.
	 */
	private static void setTextOrDefault(TextView textView,String text){
		if(!TextUtils.isEmpty(text)){
			textView.setText(text);
		}else{
			textView.setText("");
		}
	}
	/**
	 * Sorts the caller's list in place by ClueItem's natural order before copying it, and does not
	 * notify observers, so the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setItems(ArrayList<ClueItem> items) {
		this.items.clear();
		Collections.sort(items);
		this.items.addAll(items);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ClueViewHolder holder;
		View view;
		// A new row is inflated and its views cached in a holder stored as the view's tag; a
		// recycled row gets that holder back from the tag instead of looking the views up again.
		if(convertView == null){
			view = View.inflate(this.fragment.getActivity(), R.layout.clue_item_layout, null);
			holder = new ClueViewHolder(this, (byte) 0);
			holder.nameText = (TextView)view.findViewById(R.id.name);
			holder.phoneText = (TextView)view.findViewById(R.id.phone);
			holder.timeValueText = (TextView)view.findViewById(R.id.time_value);
			holder.addTimeText = (TextView)view.findViewById(R.id.tv_add_time);
			holder.lineTop = view.findViewById(R.id.line_top);
			holder.lineBottom = view.findViewById(R.id.line_bottom);
			holder.siteText = (TextView)view.findViewById(R.id.site);
			holder.siteValueText = (TextView)view.findViewById(R.id.site_value);
			holder.stateText = (TextView)view.findViewById(R.id.state);
			holder.itemView = view.findViewById(R.id.item_view);
			holder.tablePriceText = (TextView)view.findViewById(R.id.table_price_value);
			holder.tableNumText = (TextView)view.findViewById(R.id.table_num_value);
			holder.yuanUnitText = (TextView)view.findViewById(R.id.tv_unite_yuan);
			holder.zhuoUnitText = (TextView)view.findViewById(R.id.tv_unite_zhuo);
			// keep the name column at least four characters wide
			float width = CommonUtils.measureTextWidth("示例名称", holder.nameText);
			holder.nameText.setMinWidth((int)width);
			view.setTag(holder);
		}else{
			holder = (ClueViewHolder)convertView.getTag();
			view = convertView;
		}
		ClueItem clue = items.get(position);
		/** 0-未读, 1-已经读，2-已经预订，3-无效 **/
		if(clue.is_read == 0) {
			holder.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_unread, 0, 0, 0);
			holder.stateText.setText(resources.getString(R.string.clue_unread));
			holder.itemView.setBackgroundResource(R.drawable.clue_bg_red);
		}else if(clue.is_read == 1) {
			holder.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_read, 0, 0, 0);
			holder.stateText.setText(resources.getString(R.string.clue_readed));
			holder.itemView.setBackgroundResource(R.drawable.clue_bg_green);
		}else if(clue.is_read == 2) {
			holder.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_order, 0, 0, 0);
			holder.stateText.setText(resources.getString(R.string.clue_reserved));
			holder.itemView.setBackgroundResource(R.drawable.clue_bg_orange);
		}else if(clue.is_read == 3) {
			holder.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_ignore, 0, 0, 0);
			holder.stateText.setText(resources.getString(R.string.clue_invalid));
			holder.itemView.setBackgroundResource(R.drawable.clue_bg_gray);
		}
		
		// From here on, text and visibility are set in both branches of each check because a
		// recycled view still holds the previous clue's values.
		setTextOrDefault(holder.nameText, clue.uname);
		setTextOrDefault(holder.phoneText, clue.uphone);
		
		setTextOrDefault(holder.timeValueText, clue.mtime);
		
		// Drops the first two characters and moves each space-separated part to its own line:
		// "abcd ef" becomes "cd" and "ef" on two lines; values of two characters or fewer show
		// nothing.
		if(!TextUtils.isEmpty(clue.addtime)&&clue.addtime.length()>2){
			holder.addTimeText.setText(clue.addtime.substring(2, clue.addtime.length()).replace(" ", "\n"));
		} else {
			holder.addTimeText.setText("");
		}
		
		// An empty gname shows the placeholder text instead.
		if(!TextUtils.isEmpty(clue.gname)) {
			holder.siteValueText.setText(clue.gname);
		}else{
			holder.siteValueText.setText("未定");
		}
		
		// A price of "0" counts as unset like an empty one: the placeholder replaces it and the
		// yuan unit label is hidden.
		if(!TextUtils.isEmpty(clue.price) && !"0".equals(clue.price)) {
			holder.tablePriceText.setText(clue.price);
			holder.yuanUnitText.setVisibility(View.VISIBLE);
		}else{
			holder.tablePriceText.setText("未定");
			holder.yuanUnitText.setVisibility(View.GONE);
		}
		
		// Same rule for the table count: "0" or empty shows the placeholder and hides the table
		// unit label.
		if(!TextUtils.isEmpty(clue.amout) && !"0".equals(clue.amout)) {
			holder.tableNumText.setText(clue.amout);
			holder.zhuoUnitText.setVisibility(View.VISIBLE);
		}else{
			holder.tableNumText.setText("未定");
			holder.zhuoUnitText.setVisibility(View.GONE);
		}
		
		// Only the first row shows the top line and only a later last row shows the bottom line;
		// with a single item, position 0 is also the last, the first branch wins and no bottom
		// line is drawn.
		if(position == 0){
			holder.lineTop.setVisibility(View.VISIBLE);
			holder.lineBottom.setVisibility(View.GONE);
		}else if(position == items.size()-1){
			holder.lineTop.setVisibility(View.GONE);
			holder.lineBottom.setVisibility(View.VISIBLE);
		}else{
			holder.lineTop.setVisibility(View.GONE);
			holder.lineBottom.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind because a recycled row may now show a different
		// clue.
		holder.itemView.setOnClickListener(new ClueItemClickListener(this, clue));
		return view;
	}
}
