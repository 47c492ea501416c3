/*
 * Click listener for the retry button; it reloads the clue list through the fragment's loadClues.
 */
package main;

import android.view.View;

final class RefreshClickListener implements
		View.OnClickListener {
	final ClueFragment fragment;

	RefreshClickListener(ClueFragment clueFragment) {
		this.fragment = clueFragment;
	}

	@Override
	public final void onClick(View v) {		
		fragment.loadClues();
	}
}
