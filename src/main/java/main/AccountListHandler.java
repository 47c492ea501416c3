/*
 * Turns result codes from LoadAccountsThread into UI: 200 (no response) and 301 (non-success type)
 * show a toast, and 100 binds the loaded accounts. Every message is dropped once the activity is
 * null or finishing.
 */
package main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import xlk.hotel.helper.beijing.biz.R;

final class AccountListHandler extends Handler {
    final AccountListFragment fragment;

    AccountListHandler(AccountListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!(this.fragment.activity == null || this.fragment.activity.isFinishing())) {
            if (msg.what == 200) {
                Toast.makeText(this.fragment.activity, R.string.no_net, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 301) {
                Toast.makeText(this.fragment.activity, R.string.arg_error, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {
                this.fragment.removeOverlay();
                this.fragment.adapter.setAccounts(this.fragment.accountItems);
                // The first success attaches the adapter; later reloads only notify it, because
                // setAccounts has already handed it the new list.
                if (this.fragment.listView.getAdapter() == null) {
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                } else {
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
