/*
 * Caches one album row's title and cover views for the adapter; the byte-taking constructor just
 * forwards and ignores its argument.
 */
package control;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 相册列表的ViewHolder
 * 
 *
 */
final class AlbumViewHolder {
    public TextView title;
    public ImageView cover;
    final AlbumListAdapter owner;

    private AlbumViewHolder(final AlbumListAdapter owner) {
        this.owner = owner;
    }

    AlbumViewHolder(final AlbumListAdapter owner, byte ignored) {
        this(owner);
    }
}
