/*
 * Binds PhoneList's current phoneItems to rows. It reads the activity's list on every call, so a
 * swapped list shows after notifyDataSetChanged. Rows reuse views through ViewHolder, and checkbox
 * state mirrors selectedItems.
 */
package commons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import bean.PhoneItem;

import xlk.hotel.helper.beijing.biz.R;

final class PhoneListAdapter extends BaseAdapter {
	final PhoneList activity;
    private Context context;

    public PhoneListAdapter(PhoneList activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.phoneItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.phoneItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once; recycled rows get their holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder(activity);
            convertView = View.inflate(context, R.layout.inv_contact_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.inv_item_title);
            holder.phoneView = (TextView) convertView.findViewById(R.id.inv_item_content);
            holder.itemLayout = convertView.findViewById(R.id.item);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.inv_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PhoneItem phone = activity.phoneItems.get(position);

        // Single mode hides the checkbox. Other modes set its checked state from selectedItems, so
        // a recycled row never keeps a stale tick.
        if (activity.selectType == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            if (activity.selectedItems.contains(phone)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        holder.nameView.setText(phone.getName());
        holder.phoneView.setText(phone.getPhoneNum());
        // A new listener on each bind ties the row to the item now shown, not the one it first
        // held.
        holder.itemLayout.setOnClickListener(new PhoneItemClickListener(this, phone));
        return convertView;
    }
}
