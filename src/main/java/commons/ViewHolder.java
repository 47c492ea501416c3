/*
 * Caches one row's child views so recycled rows skip findViewById; PhoneListAdapter fills the
 * fields after construction.
 */
package commons;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class ViewHolder {

	final PhoneList activity;

	public ViewHolder(PhoneList activity) {
		this.activity = activity;
	}

    public TextView nameView;

    public TextView phoneView;

    public View itemLayout;

    public CheckBox checkBox;

}
