/*
 * Click handler for one clue row that opens ClueDetailActivity with that row's clue under the
 * "clueItem" extra.
 */
package main;

import android.content.Intent;
import android.view.View;

import bean.ClueItem;

final class ClueItemClickListener implements
        View.OnClickListener {
    ClueItemClickListener(ClueListAdapter adapter, ClueItem item) {
		this.adapter = adapter;
		this.item = item;
	}

    @Override
    public final void onClick(View v) {
        Intent it = new Intent(adapter.fragment.getActivity(), ClueDetailActivity.class);
    	it.putExtra("clueItem", item);
    	// Started from the fragment with request code 5, so the result lands in the fragment's
    	// onActivityResult; DetailHandler replies with result code 5 and the clue under
    	// "clue_item".
    	adapter.fragment.startActivityForResult(it, 5);
    }
    
    final ClueListAdapter adapter;
    final ClueItem item;
}
