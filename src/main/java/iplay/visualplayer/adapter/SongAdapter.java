/*
 * Binds songs into RecyclerView rows whose look and actions depend on a mode array given at
 * construction, and keeps a set of selected row positions for the checkbox mode.
 * onCreateViewHolder reshapes each inflated row for the mode. onBindViewHolder sets the text,
 * background and title colour: selection state in mode 3, or the song at the application's current
 * index in modes 0 and 1. It also sets the listeners. Taps go to the SongClickListener or toggle
 * selection, long presses in modes 0 and 1 open a menu, and in modes 2 and 3 a press on the menu
 * button goes to the SongTouchListener.
 */
package iplay.visualplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import iplay.visualplayer.listener.SongClickListener;
import iplay.visualplayer.listener.SongTouchListener;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SongAdapter extends ItemListAdapter<Song, SongAdapter.SongViewHolder> {
    // mode[0]: 0 default, 1 playlist (mode[1] holds the playlist id),
    // 2 shows the handle button, 3 shows the selection checkbox
    long[] mode;
    /**
     * Receives the holder when a finger goes down on a row's menu button; while null, such presses
     * are ignored.
     */
    private SongTouchListener touchListener;
    /**
     * Receives plain taps and the menu's Play choice; while null, both do nothing.
     */
    SongClickListener songListener;

    public SongAdapter(ArrayList<Song> mItems, int layoutResId) {
        // Without a mode array the adapter runs in mode 0.
        this(mItems, layoutResId, null);
    }

    public SongAdapter(ArrayList<Song> mItems, int layoutResId, long[] mode) {
        this.items = mItems;
        this.layoutResId = layoutResId;
        this.mode = mode;
        // A null or empty array falls back to {0}, so mode[0] can always be read. mode[1] is read
        // only in mode 1 and must then be present.
        if (this.mode == null || this.mode.length == 0)
            this.mode = new long[]{0};
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // Only mode[0] picks the row variant; it is cast to int because switch cannot take a long.
        switch ((int)mode[0]) {
            case 2: {
                View durationText = viewGroup.findViewById(R.id.song_duration);
                // The duration view is removed from the row, not hidden, which is why
                // SongViewHolder later finds it null in modes 2 and 3.
                viewGroup.removeView(durationText);
                viewGroup.findViewById(R.id.song_menu).setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                View durationText = viewGroup.findViewById(R.id.song_duration);
                viewGroup.removeView(durationText);
                viewGroup.findViewById(R.id.song_checkbox).setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }

        return new SongViewHolder(context, viewGroup);
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, final int position) {
        final Context context = holder.context;
        final Song song = items.get(position);

        // In modes 2 and 3 the duration view is gone, so holder.duration is null and the exception
        // is swallowed. Title and artist are set before it, so they still show. A song without an
        // artist shows none.
        try {
            holder.title.setText(song.title);
            holder.artist.setText(song.artist != null ? song.artist.name : "");
            holder.duration.setText(song.duration.text);
        } catch (NullPointerException e) {
        }

        // These resources are looked up again on every bind; normal is used by both the selection
        // branch and the playing branch.
        Drawable normal = context.getResources().getDrawable(R.drawable.item_background_normal);
        Drawable playing = context.getResources().getDrawable(R.drawable.item_background_playing);
        int primary = context.getResources().getColor(R.color.color_primary);

        if (mode[0] == 3L) {
            if (isSelected(position)) {
                holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.folder_selected));
                holder.checkBox.setChecked(true);
            } else {
                holder.rootView.setBackgroundDrawable(normal);
                holder.checkBox.setChecked(false);
            }
        } else if (mode[0] != 2L) {
            // Modes 0 and 1 highlight a row when its song id equals the id of the song at the
            // application's current index in its all-songs list. A negative index skips that
            // lookup, so every row gets the normal look. Mode 2 sets neither background nor title
            // colour.
            if (iPlayMusicApplication.getCurrentIndex() >= 0 &&
                    song.id == iPlayMusicApplication.getAllSongs().get(iPlayMusicApplication.getCurrentIndex()).id) {
                holder.rootView.setBackgroundDrawable(playing);
                holder.title.setTextColor(primary);
            } else {
                holder.rootView.setBackgroundDrawable(normal);
                holder.title.setTextColor(Color.WHITE);
            }
        }

        if (mode[0] == 3L) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind, so it matches the
                    // row's place after inserts or removals. The rebind then redraws the
                    // background and checkbox.
                    toggleSelection(holder.getAdapterPosition());
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (songListener != null)
                        songListener.onSongClick(context, song);
                }
            });
        }

        if (mode[0] != 2L && mode[0] != 3L) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    // Favourites are the application's queue. The label and the action are both
                    // fixed by whether the song is in the queue at the moment of the long press.
                    final boolean addFavourite = !iPlayMusicApplication.getQueue().contains(song);
                    String queue = addFavourite ? "Add to Favourites" : "Remove from Favourites";
                    String playlist = mode[0] != 1L ? "Add to Playlist" : "Remove from this Playlist";
                    DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes {"Play", queue, playlist, "Details"}: 0 plays, 1 adds
                            // to or removes from the queue, 2 handles playlist membership, 3 shows
                            // details.
                            switch (which) {
                                case 0: {
                                    if (songListener != null)
                                        songListener.onSongClick(context, song);
                                    break;
                                }
                                case 1: {
                                    if (addFavourite)
                                        iPlayMusicApplication.addToQueue(song);
                                    else
                                        iPlayMusicApplication.removeFromQueue(song);
                                    // Rebinds this row after the queue change, using its current
                                    // adapter position.
                                    notifyItemChanged(holder.getAdapterPosition());
                                    break;
                                }
                                case 2: {
                                    // In playlist mode the entry reads "Remove from this
                                    // Playlist". The song and the playlist found by the id in
                                    // mode[1] go to bindPlaylistSong, and the row is then removed
                                    // from this adapter.
                                    if (mode[0] == 1L) {
                                        iPlayMusicApplication.bindPlaylistSong(context,
                                                iPlayMusicApplication.findPlaylist(mode[1]), song);
                                        removeItem(holder.getAdapterPosition());
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        // Playlist names are copied in list order, so the picker's
                                        // which is also the index into getPlaylists().
                                        String[] itemArray = new String[iPlayMusicApplication.getPlaylists().size()];
                                        for (int i = 0; i < iPlayMusicApplication.getPlaylists().size(); i++)
                                            itemArray[i] = iPlayMusicApplication.getPlaylists().get(i).name;

                                        builder.setItems(itemArray, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                iPlayMusicApplication.bindPlaylistSongs(context,
                                                        iPlayMusicApplication.getPlaylists().get(which), song, true);
                                            }
                                        });
                                        builder.show();
                                    }
                                    break;
                                }
                                case 3: {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(song.title);

                                    // The cast requires the adapter's context to be an Activity;
                                    // any other context throws ClassCastException here.
                                    View view = ((Activity) context).getLayoutInflater().inflate(R.layout.song_details, null);
                                    // The artist and album fields are filled only when those
                                    // objects exist; otherwise they keep the layout's text.
                                    if(song.artist != null)
                                    ((TextView) view.findViewById(R.id.title_2)).setText(song.artist.name);
                                    if(song.album != null)
                                    ((TextView) view.findViewById(R.id.title_3)).setText(song.album.title);

                                    ((TextView) view.findViewById(R.id.top_hit)).setText(song.duration.text);
                                    ((TextView) view.findViewById(R.id.title_4)).setText(song.trackNumber + "");
                                    ((TextView) view.findViewById(R.id.title_delete)).setText(song.getGenreNames());

                                    ((TextView) view.findViewById(R.id.trap_drum_bass)).setText(song.artistName);
                                    ((TextView) view.findViewById(R.id.trap_edm)).setText(song.albumTitle);
                                    ((TextView) view.findViewById(R.id.trap_house)).setText(song.filePath);

                                    builder.setView(view);
                                    // The only button is labelled Cancel and has no listener, so
                                    // it just closes the dialog.
                                    builder.setPositiveButton("Cancel", null);
                                    builder.create().show();
                                    break;
                                }
                            }
                        }
                    };
                    builder.setItems(new String[]{"Play", queue, playlist, "Details"}, l);
                    builder.create().show();

                    return true;
                }
            });
        } else {
            holder.menuButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    // Only the down action is forwarded. Returning true consumes every touch on
                    // the button, so it gets no click handling of its own.
                    if (MotionEventCompat.getActionMasked(e) == MotionEvent.ACTION_DOWN && touchListener != null) {
                        touchListener.onTouchDown(holder);
                    }
                    return true;
                }
            });
        }
    }

    public void setTouchListener(SongTouchListener listener) {
        this.touchListener = listener;
    }

    public void setSongListener(SongClickListener songListener) {
        this.songListener = songListener;
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        Context context;
        View rootView;
        TextView title;
        TextView artist;
        TextView duration;

        ImageButton menuButton;
        CheckBox checkBox;

        public SongViewHolder(Context context, View rootView) {
            super(rootView);
            this.context = context;
            this.rootView = rootView;
            title = (TextView) rootView.findViewById(R.id.song_title);
            artist = (TextView) rootView.findViewById(R.id.song_artist);
            duration = (TextView) rootView.findViewById(R.id.song_duration);
            menuButton = (ImageButton) rootView.findViewById(R.id.song_menu);
            checkBox = (CheckBox) rootView.findViewById(R.id.song_checkbox);
        }
    }

    /**
     * Holds adapter positions rather than songs, so each entry refers to a row by its index.
     */
    private Set<Integer> selectedPositions = new HashSet<Integer>();

    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void select(int position) {
        selectedPositions.add(position);
    }

    public void deselect(int position) {
        // The int is boxed to an Integer, so this removes that value from the set rather than an
        // element at an index.
        selectedPositions.remove(position);
    }

    /**
     * Flips the position's membership and returns the new state, true meaning it is now selected.
     */
    public boolean toggleSelection(int position) {
        boolean selected;
        if (selectedPositions.contains(position)) {
            deselect(position);
            selected = false;
        } else {
            select(position);
            selected = true;
        }
        return selected;
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }
}
