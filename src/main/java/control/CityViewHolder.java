/*
 * Holds one city row's text view so the adapter can reuse it; the byte argument is ignored.
 */
package control;

import android.widget.TextView;

/**
 * 列表选择适配器的ViewHolder
 * 
 */
final class CityViewHolder {
  TextView cityText;
  final CityListAdapter adapter;

  private CityViewHolder(final CityListAdapter owner) {
    adapter = owner;
  }

  CityViewHolder(final CityListAdapter owner, byte ignored) {
    this(owner);
  }
}
