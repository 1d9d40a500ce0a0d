/*
 * Shows each artist's name in a RecyclerView row and opens ArtistActivity on tap. The intent
 * carries the artist's name rather than an id or index. Rows are inflated from the layout resource
 * given to the constructor, and ArtistViewHolder looks up the name view once so every bind can
 * reuse it.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import iplay.visualplayer.activities.ArtistActivity;
import iplay.visualplayer.model.Artist;

import java.util.ArrayList;

public class ArtistAdapter extends ItemListAdapter<Artist, ArtistAdapter.ArtistViewHolder> {

    /**
     * Keeps the given list itself as the backing list, so later edits through ItemListAdapter
     * change that list.
     */
    public ArtistAdapter(ArrayList<Artist> mItems, int layoutResId) {
        this.items = mItems;
        this.layoutResId = layoutResId;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ArtistViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int i) {
        final Context context = holder.context;
        final Artist artist = items.get(i);

        holder.title.setText(artist.name);

        // A new listener is set on every bind, so a recycled row always opens the artist it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArtistActivity.class);
                intent.putExtra("iplay.visualplayer.KEY_ARTIST_NAME", artist.name);
                context.startActivity(intent);
            }
        });
    }

    class ArtistViewHolder extends RecyclerView.ViewHolder {
        Context context;
        View rootView;
        TextView title;

        public ArtistViewHolder(Context context, View rootView) {
            super(rootView);
            this.context = context;
            this.rootView = rootView;
            title = (TextView) rootView.findViewById(R.id.artist_name);
        }
    }
}
