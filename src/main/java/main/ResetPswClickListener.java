/*
 * Opens FindMyPsw with page_type 2 and the row's mobile and level, to reset that account's
 * password. It starts through the account fragment with request code 2, so the fragment's
 * onActivityResult receives the result; if getAccountFragment returns null, the tap does nothing.
 */
package main;

import android.content.Intent;
import android.view.View;

import bean.AccountItem;

final class ResetPswClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final AccountItem item;

    ResetPswClickListener(AccountAdapter adapter, AccountItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, FindMyPsw.class);
        intent.putExtra("page_type", 2);
        intent.putExtra("phone", this.item.mobile);
        intent.putExtra("level", this.item.level);
        if (this.adapter.activity.getAccountFragment() != null) {
            this.adapter.activity.getAccountFragment().startActivityForResult(intent, 2);
        }
    }
}
