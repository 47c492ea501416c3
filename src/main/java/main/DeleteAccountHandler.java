/*
 * Main-thread end of DeleteAccountThread. The progress dialog is dismissed for every code first.
 * Then 401 removes lastItem from the list and redraws it, 300 shows a failure toast and 200 a
 * no-network toast.
 */
package main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import xlk.hotel.helper.beijing.biz.R;

final class DeleteAccountHandler extends Handler {
    final AccountAdapter adapter;

    DeleteAccountHandler(AccountAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.adapter.progressDialog.dismiss();
        if (msg.what == 401) {
            this.adapter.accounts.remove(this.adapter.lastItem);
            this.adapter.notifyDataSetChanged();
        } else if (msg.what == 300) {
            Toast.makeText(this.adapter.activity, R.string.oper_fail, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 200) {
            Toast.makeText(this.adapter.activity, R.string.no_net, Toast.LENGTH_SHORT).show();
        }
    }
}
