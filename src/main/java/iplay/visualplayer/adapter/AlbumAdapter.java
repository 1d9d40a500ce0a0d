/*
 * Binds a list of albums into RecyclerView rows and opens AlbumActivity when a row is tapped.
 * onCreateViewHolder inflates the layout chosen at construction, and AlbumViewHolder looks up the
 * row's views once. onBindViewHolder fills in the title, cover art, artist and song count for the
 * album at that position. It also installs a click listener that passes the album id as an intent
 * extra, and for default-art albums an artist index as well.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import iplay.visualplayer.activities.AlbumActivity;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;

import java.util.ArrayList;

public class AlbumAdapter extends ItemListAdapter<Album, AlbumAdapter.AlbumViewHolder> {

    /**
     * The list is kept by reference, not copied, so the inherited ItemListAdapter edits change the
     * caller's list.
     */
    public AlbumAdapter(ArrayList<Album> mItems, int layoutResId) {
        this.items = mItems;
        this.layoutResId = layoutResId;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new AlbumViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int i) {
        final Context context = holder.context;
        final Album album = items.get(i);

        holder.title.setText(album.title);
        album.loadArtInto(context, holder.cover);

        holder.artist.setText(album.getArtist().name);

        // Only a count of exactly 1 reads singular; any other count, including 0, gets the plural,
        // e.g. "1 song", "0 songs", "3 songs".
        String songCount = album.songCount + " song";
        if (album.songCount != 1)
            songCount += "s";
        holder.songCount.setText(songCount);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AlbumActivity.class);
                intent.putExtra("iplay.visualplayer.KEY_ALBUM_ID", album.id);
                // Only default-art albums also carry the index of their first artist within the
                // application's artist list; indexOf gives -1 when that artist is not in the list.
                if (album.isDefaultArt)
                    intent.putExtra("iplay.visualplayer.KEY_ALLSONGS_ALBUM_ARTIST_INDEX",
                            iPlayMusicApplication.getArtists().indexOf(album.artists.get(0)));
                context.startActivity(intent);
            }
        });
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        /**
         * The parent RecyclerView's context, kept so the click listener can build and start the
         * intent.
         */
        Context context;

        LinearLayout container;
        ImageView cover;
        TextView title;
        TextView artist;
        TextView songCount;

        public AlbumViewHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;

            container = (LinearLayout) itemView.findViewById(R.id.album_container);
            cover = (ImageView) itemView.findViewById(R.id.album_cover);
            title = (TextView) itemView.findViewById(R.id.album_title);
            artist = (TextView) itemView.findViewById(R.id.album_artist);
            songCount = (TextView) itemView.findViewById(R.id.album_song_count);
        }
    }
}
