/*
 * Holds one account row's views and its adapter; the second constructor ignores its byte argument.
 */
package main;

import android.view.View;
import android.widget.TextView;

final class AccountViewHolder {
    final AccountAdapter adapter;
    View resetPswView;
    View deleteView;
    TextView mobileView;

    private AccountViewHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }

    AccountViewHolder(AccountAdapter adapter, byte marker) {
        this(adapter);
    }
}
