/*
 * Scroll listener type for lists that adds no methods to AbsListView.OnScrollListener.
 */
package view;

import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener {
}
