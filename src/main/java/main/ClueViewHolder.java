/*
 * View holder that caches one clue row's text and divider views for ClueListAdapter, which fills
 * its package-private fields. The byte-argument constructor only forwards to the private one.
 */
package main;

import android.view.View;
import android.widget.TextView;

final class ClueViewHolder {
    final ClueListAdapter adapter;
    TextView nameText;
    TextView phoneText;
    TextView timeValueText;
    TextView addTimeText;
    View lineTop;
    View lineBottom;
    TextView siteText;
    TextView siteValueText;
    TextView stateText;
    View itemView;
    TextView tablePriceText;
    TextView tableNumText;
    TextView yuanUnitText;
    TextView zhuoUnitText;

    private ClueViewHolder(ClueListAdapter adapter) {
        this.adapter = adapter;
    }

    ClueViewHolder(ClueListAdapter adapter, byte marker) {
        this(adapter);
    }
}
