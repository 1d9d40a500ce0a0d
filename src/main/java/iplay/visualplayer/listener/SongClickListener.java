/*
 * Told which song was clicked, with a context to act in.
 */
package iplay.visualplayer.listener;

import android.content.Context;

import iplay.visualplayer.model.Song;

public interface SongClickListener {
    void onSongClick(Context context, Song song);
}
