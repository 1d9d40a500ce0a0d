/*
 * Lists genres in RecyclerView rows with their names and song counts. GenreViewHolder looks up the
 * row views once when the holder is created. Each bind writes the text for the genre at that
 * position and replaces the click listener. The listener identifies the genre by its position in
 * the application's genre list, not in this adapter's list.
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

import iplay.visualplayer.activities.GenreActivity;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Genre;

import java.util.ArrayList;

/**
 * Adapter over genres. A tap opens GenreActivity.
 */
public class GenreAdapter extends ItemListAdapter<Genre, GenreAdapter.GenreViewHolder> {

    /**
     * The given list becomes the backing list itself, not a copy, so inherited edits change the
     * caller's list.
     */
    public GenreAdapter(ArrayList<Genre> mItems, int layoutResId) {
        this.items = mItems;
        this.layoutResId = layoutResId;
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new GenreViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int i) {
        final Context context = holder.context;
        final Genre genre = items.get(i);

        holder.title.setText(genre.name);
        // songCount() is called once for the number and again for the plural test. Only exactly 1
        // reads "1 song"; any other count, 0 included, takes "songs".
        String songCount = genre.songCount() + " song";
        if (genre.songCount() != 1)
            songCount += "s";
        holder.songCount.setText(songCount);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GenreActivity.class);
                // The genre is passed as its index in the application's genre list; this is -1 if
                // the entry is not in that list.
                intent.putExtra("iplay.visualplayer.KEY_GENRE_INDEX", iPlayMusicApplication.getGenres().indexOf(genre));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the row's views, found once at creation so binding does no lookups, plus the context
     * used to start GenreActivity.
     */
    class GenreViewHolder extends RecyclerView.ViewHolder {
        Context context;
        LinearLayout container;
        ImageView cover;
        TextView title;
        TextView songCount;

        public GenreViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            container = (LinearLayout) itemView.findViewById(R.id.genre_container);
            cover = (ImageView) itemView.findViewById(R.id.genre_cover);
            title = (TextView) itemView.findViewById(R.id.genre_title);
            songCount = (TextView) itemView.findViewById(R.id.genre_song_count);
        }
    }
}
