package iplay.visualplayer.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row's handle is touched down, e.g. to start dragging that row.
 */
public interface SongTouchListener {
    /**
     * Called at touch down, before any move, with the touched row's holder.
     */
    void onTouchDown(RecyclerView.ViewHolder holder);
}
