/*
 * Footer button handler that opens FindMyPsw with page_type 3 under request code 3, started from
 * the fragment so its onActivityResult receives the outcome.
 */
package main;

import android.content.Intent;
import android.view.View;

final class AddAccountClickListener implements View.OnClickListener {
    final AccountListFragment fragment;

    AddAccountClickListener(AccountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.activity, FindMyPsw.class);
        intent.putExtra("page_type", 3);
        this.fragment.startActivityForResult(intent, 3);
    }
}
