/*
 * Backs a list of accounts, one row per account showing its mobile number with delete and
 * reset-password buttons. getView binds each row through a cached view holder and attaches
 * listeners that carry that row's AccountItem. Deletion is two steps: showDeleteDialog asks for
 * confirmation, then deleteAccount shows a progress dialog and starts DeleteAccountThread in the
 * background. handler is a DeleteAccountHandler built around this adapter.
 */
package main;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.AccountItem;

import com.google.gson.Gson;

import control.CustomAlertDialog;
import control.ProgressDialogManager;

import java.util.ArrayList;

import xlk.hotel.helper.beijing.biz.R;

public final class AccountAdapter extends BaseAdapter {

	ArrayList<AccountItem> accounts = new ArrayList<AccountItem>();

	MainActivity activity;

	ProgressDialogManager progressDialog;

	AccountItem lastItem;

	Gson gson = new Gson();

	Handler handler = new DeleteAccountHandler(this);
	
	/**
	 * Copies the given items into the adapter's own list and then empties the caller's list, so
	 * the caller must not keep using it. This does not redraw; callers still need
	 * notifyDataSetChanged.
	 */
	public final void setAccounts(ArrayList<AccountItem> accounts) {
		this.accounts.clear();
		this.accounts.addAll(accounts);
		accounts.clear();
	}

	public AccountAdapter(MainActivity activity) {
		super();
		this.activity = activity;
		progressDialog = new ProgressDialogManager(this.activity);
	}

	// 删除账号确认
	void showDeleteDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setTitle(R.string.notice);
		dialog.setMessage(R.string.del_account_ask);
		dialog.setCancelButton(activity.getString(R.string.cancel), new CancelDialogClickListener(this, dialog));
		dialog.setOkButton(activity.getString(R.string.ok), new ConfirmDeleteAccountClickListener(this, dialog));
		dialog.setButtonStyle(1);
		dialog.show();
	}

	void deleteAccount() {
		progressDialog.show();
		progressDialog.setMessage("正在删除…");
		new DeleteAccountThread(this).start();
	}

	@Override
	public final int getCount() {
		return accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		AccountViewHolder holder;
		
		// A row is inflated only when no recycled view is offered. Its child views are cached in a
		// holder stored as the tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new AccountViewHolder(this, (byte) 0);
			convertView = View.inflate(activity, R.layout.account_item_layout,
					null);
			holder.mobileView = (TextView) convertView.findViewById(R.id.mobile);
			holder.deleteView = convertView.findViewById(R.id.delete);
			holder.resetPswView = convertView
					.findViewById(R.id.reset_psw);
			convertView.setTag(holder);
			convertView.setClickable(true);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}

		AccountItem item = accounts.get(position);
		 
		holder.mobileView.setText(item.mobile);
		// Listeners are rebuilt on every call because a recycled row may now show a different
		// account; keeping the old ones would act on the wrong item.
		holder.deleteView.setOnClickListener(new DeleteAccountClickListener(this,item));
		holder.resetPswView.setOnClickListener(new ResetPswClickListener(this,item));
		return convertView;
	}

}
