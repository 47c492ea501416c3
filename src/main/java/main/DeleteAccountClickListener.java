package main;

import android.view.View;

import bean.AccountItem;

/**
 * Stores the tapped account as lastItem on the adapter, then calls showDeleteDialog.
 */
final class DeleteAccountClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final AccountItem item;

    DeleteAccountClickListener(AccountAdapter adapter, AccountItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.lastItem = this.item;
        this.adapter.showDeleteDialog();
    }
}
