/*
 * Adapts a list of songs to a ListView and filters the list by song title. itemSongs is the list
 * shown on screen; listFilter keeps the list given to the constructor. The filter builds a new
 * list of matches and swaps it into itemSongs, so counts, rows and clicks all follow the filtered
 * positions. Each row shows the title, the artist and album art loaded with Glide, plus a playing
 * indicator when the row's path equals the path of the service's current song. A tap passes the
 * row's path and id to the registered listener.
 */
package com.dalvevan.volume.trapbooster.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.indicator.AVLoadingIndicatorView;
import com.dalvevan.volume.trapbooster.model.SongsMusicStruct;
import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.utils.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvolix.trapmix.R;

import java.util.ArrayList;

public class ListViewSongAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SongsMusicStruct> itemSongs;
    /**
     * Starts as the same list object as itemSongs and is not changed by the filter, so an empty
     * query can restore every song.
     */
    private ArrayList<SongsMusicStruct> listFilter;
    private ValueFilter valueFilter;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private OnClickItemListView onClickItemListView;

    public ListViewSongAdapter(ArrayList<SongsMusicStruct> itemSongs, Context mContext) {
        this.itemSongs = itemSongs;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.listFilter = itemSongs;
        // The shared ImageLoader is initialised on every adapter construction. The options below
        // use one drawable for the loading, empty-URI and failure states, cache in memory and on
        // disk, and decode as RGB_565.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_alone_music) // resource
                // or
                // drawable
                .showImageForEmptyUri(R.drawable.ic_alone_music) // resource
                // or
                // drawable
                .showImageOnFail(R.drawable.ic_alone_music) // resource
                // or
                // drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // Counts the current filtered list, not the full list.
        return itemSongs.size();
    }

    @Override
    public Object getItem(int position) {
        return itemSongs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;

        // An exception while binding is printed, and the view is returned as far as it was bound.
        try {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_song, parent, false);
                viewHolder.lnlItemSong = (LinearLayout) convertView
                        .findViewById(R.id.lnl_item_song);
                viewHolder.txvTitle = (TextView) convertView
                        .findViewById(R.id.txv_item_song__name);
                viewHolder.imgItemSongAvatar = (ImageView) convertView
                        .findViewById(R.id.img_item_song__avatar);
                viewHolder.txvArtist = (TextView) convertView
                        .findViewById(R.id.txv_item_song__artist);
                viewHolder.avlItemSongSongNow=(AVLoadingIndicatorView)convertView
                        .findViewById(R.id.avl_item_song_now_song);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The listener is set again on every bind because recycled rows move to new positions.
            // It reads itemSongs at click time, so the song sent is the one at that position in
            // the current list.
            viewHolder.lnlItemSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemListView.onClickItem(itemSongs.get(position).getSongpath(), itemSongs.get(position).getIdSong());
                }
            });
            viewHolder.txvTitle.setText(itemSongs.get(position).getNameSong());
            viewHolder.txvTitle.setTypeface(null, Typeface.BOLD);
            viewHolder.txvArtist.setText(itemSongs.get(position).getNameArtist());
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.img_songs);
            requestOptions.error(R.drawable.img_songs);
            // Loads a version at 30% size first, then the full art, with the img_songs drawable as
            // placeholder and on error.
            Glide.with(mContext)
                    .load(Utilities.getAlbumartURI(itemSongs.get(position).getIdAbum()))
                    .apply(requestOptions).thumbnail(0.3f).into(viewHolder.imgItemSongAvatar);
            // The playing indicator shows only on the service's current song; with no service, or
            // no song yet, no row shows it.
            if (PlayMusicBoosterService.getInstance() != null) {
                if (itemSongs.get(position).getSongpath().equals(PlayMusicBoosterService.getInstance().getmLinkSong())) {
                    viewHolder.avlItemSongSongNow.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.avlItemSongSongNow.setVisibility(View.GONE);
                }
            } else {
                viewHolder.avlItemSongSongNow.setVisibility(View.GONE);
            }

            // Applied after the bold style above, so the typeface set by AppUtils decides the
            // final look.
            AppUtils.setTypefaceForTextView(viewHolder.txvTitle,mContext);
            AppUtils.setTypefaceForTextView(viewHolder.txvArtist,mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }


    @Override
    public Filter getFilter() {
        // Created lazily, so every call returns the same filter instance.
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public void setOnClickItemListView(OnClickItemListView onClickItemListView) {
        this.onClickItemListView = onClickItemListView;
    }

    /**
     * Receives the song path and song id of the tapped row.
     */
    public interface OnClickItemListView {
        void onClickItem(String linkSong, long idsong);
    }

    public class ViewHolder {
        private LinearLayout lnlItemSong;
        private TextView txvTitle, txvArtist;
        private ImageView imgItemSongAvatar;
        private AVLoadingIndicatorView avlItemSongSongNow;
    }

    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching ignores case by upper-casing both sides and checking for a substring. For
            // example, the query "lo" becomes "LO" and matches "Hello" as "HELLO". Results are
            // built from listFilter, so each new query searches all songs, not the previous
            // result.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<SongsMusicStruct> filterList = new ArrayList<SongsMusicStruct>();
                for (int i = 0; i < listFilter.size(); i++) {
                    if ((listFilter.get(i).getNameSong().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(listFilter.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;

            } else {
                // A null or empty query gives back the full original list.
                results.count = listFilter.size();
                results.values = listFilter;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the filter result and redraws the list. Positions
            // used by getView and the click handler now index into this list.
            itemSongs = (ArrayList<SongsMusicStruct>) results.values;
            notifyDataSetChanged();
        }
    }
}
