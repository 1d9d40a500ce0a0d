/*
 * Shows playlists (Folder objects) in RecyclerView rows with their names and song counts, and lets
 * the user open, rename or delete them. Each bind fills in the row and registers an
 * application-wide playlist change listener that keeps the count text current. It also sets a tap
 * that opens PlaylistActivity by playlist id and a long press that offers Rename and Delete
 * dialogs. Rename and delete go to iPlayMusicApplication along with this adapter, and a failed
 * rename is reported with a toast.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvolix.trapmix.R;

import iplay.visualplayer.activities.PlaylistActivity;
import iplay.visualplayer.util.ListUtil;
import iplay.visualplayer.listener.PlaylistChangeListener;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;

public class PlaylistAdapter extends ItemListAdapter<Folder, PlaylistAdapter.PlaylistViewHolder> {

    public PlaylistAdapter(ArrayList<Folder> mItems, int layoutResId) {
        this.items = mItems;
        this.layoutResId = layoutResId;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new PlaylistViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, final int i) {
        // Captured for the dialog callbacks, where this would refer to the anonymous listener
        // rather than the adapter.
        final PlaylistAdapter adapter = this;
        final Context context = holder.context;
        final Folder folder = items.get(i);

        holder.name.setText(folder.name);
        String songCount = folder.songCount() + " song";
        if (folder.songCount() != 1)
            songCount += "s";
        holder.songCount.setText(songCount);

        // Registers a listener tagged with the row position, so binding the same position again
        // uses the same tag. The listener refreshes this holder's song count when a playlist
        // changes, while the holder still shows this position.
        iPlayMusicApplication.setPlaylistListener(new PlaylistChangeListener("PlaylistRecyclerAdapter.PLAYLIST_CHANGE_LISTENER_TAG" + i) {
            @Override
            public void onPlaylistChanged(Folder playlist, Song song, int change) {
                // getAdapterPosition returns -1 once the holder is not bound to any position,
                // which also fails this test and leaves the text alone.
                if (holder.getAdapterPosition() != i)
                    return;
                // Reads the count from the folder captured at bind time, so any playlist change
                // event refreshes this row's own count.
                String songCount = folder.songCount() + " song";
                if (folder.songCount() != 1)
                    songCount += "s";
                holder.songCount.setText(songCount);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlaylistActivity.class);
                intent.putExtra("iplay.visualplayer.KEY_PLAYLIST_ID", folder.id);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the {"Rename", "Delete"} array set below: 0
                        // renames, 1 deletes.
                        switch (which) {
                            case 0: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                final EditText input = new EditText(context);
                                // The field starts with the current name; the numbers on setView
                                // are the left, top, right and bottom spacing around the field.
                                input.setText(folder.name);
                                builder.setTitle("Rename");
                                builder.setView(input, 30, 30, 30, 0);
                                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A false result from renamePlaylist is reported as a name
                                        // clash, and only then is the toast shown; the dialog
                                        // closes either way.
                                        if (!iPlayMusicApplication.renamePlaylist(context, folder, input.getText().toString(), adapter))
                                            Toast.makeText(context, "Playlist with same name already exists!",
                                                    Toast.LENGTH_SHORT).show();
                                    }
                                });
                                builder.setNegativeButton("Cancel", null);
                                ListUtil.showAndFocus(builder.show(), input);
                                break;
                            }
                            case 1: {
                                // Empty playlists are deleted without asking
                                if (folder.songCount() != 0) {
                                    // A playlist with songs needs a second confirmation, which
                                    // names it, before removePlaylist runs.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to delete playlist \"" +
                                            folder.name + "\"?");
                                    builder.setNegativeButton("Cancel", null);
                                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            iPlayMusicApplication.removePlaylist(context, folder, adapter);
                                        }
                                    });
                                    builder.create().show();
                                } else
                                    iPlayMusicApplication.removePlaylist(context, folder, adapter);
                                break;
                            }
                        }
                    }
                };
                builder.setItems(new String[]{"Rename", "Delete"}, l);
                builder.create().show();
                // Returning true consumes the long press so a plain click does not also fire.
                return true;
            }
        });
    }

    /**
     * Rebinds every row, which also re-registers each row's playlist change listener.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, found once at creation, and the context used for intents and dialogs.
     */
    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        Context context;
        LinearLayout container;
        ImageView cover;
        TextView name;
        TextView songCount;

        public PlaylistViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            container = (LinearLayout) itemView.findViewById(R.id.playlist_container);
            cover = (ImageView) itemView.findViewById(R.id.playlist_cover);
            name = (TextView) itemView.findViewById(R.id.playlist_name);
            songCount = (TextView) itemView.findViewById(R.id.playlist_song_count);
        }
    }
}
