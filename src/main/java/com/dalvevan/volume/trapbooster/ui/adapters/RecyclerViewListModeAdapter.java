/*
 * Shows effect entries as rows, each with a title and an icon decoded from an asset path stored on
 * the item. The item's mode picks the text colour and which of its three asset paths is loaded: 0
 * for unselected, 1 for selected, 2 for off. Tapping a row reports its position to the
 * PositionModeFromAdapterToView listener and sets that item's mode to 1. This only happens when a
 * listener is set and AppUtils reports the equalizer as on. The row's look changes only at a later
 * rebind, because nothing here notifies the adapter.
 */
package com.dalvevan.volume.trapbooster.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.model.ItemRecyclerViewListMode;
import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.renvolix.trapmix.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RecyclerViewListModeAdapter extends RecyclerView.Adapter<RecyclerViewListModeAdapter.ItemViewHolder> {

    private Context mContext;

    /**
     * Held by reference. Size and items are read live, so outside changes show only after the
     * adapter is notified.
     */
    private ArrayList<ItemRecyclerViewListMode> listModeArrayList;

    private LayoutInflater mLayoutInflater;

    public RecyclerViewListModeAdapter(Context mContext, ArrayList<ItemRecyclerViewListMode> listModeArrayList) {
        this.mContext = mContext;
        this.listModeArrayList = listModeArrayList;
        // The inflater is created once and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = mLayoutInflater.inflate(R.layout.item_recyclerview_listmode, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // The click handler below captures this bind-time position and item.
        final ItemRecyclerViewListMode itemRecyclerViewListMode = listModeArrayList.get(position);

        holder.tvItemRecyclerviewListmodeTitle.setText(itemRecyclerViewListMode.getmTitle());

        // A mode other than 0, 1 or 2 leaves the colour and icon from this recycled holder's
        // previous bind.
        if (itemRecyclerViewListMode.getMode() == 0) { // THG dang unselect
            holder.tvItemRecyclerviewListmodeTitle.setTextColor(Color.parseColor("#182C6B"));
            setImageViewForEffect(holder.imgItemRecyclerviewListmodeIcon, itemRecyclerViewListMode.getUrlEffectUnSelect());
        } else if (itemRecyclerViewListMode.getMode() == 1) { // THG dc click
            holder.tvItemRecyclerviewListmodeTitle.setTextColor(Color.parseColor("#ffffff"));
            setImageViewForEffect(holder.imgItemRecyclerviewListmodeIcon, itemRecyclerViewListMode.getUrlEffectSelect());
        } else if (itemRecyclerViewListMode.getMode() == 2) { // THG bi off
            holder.tvItemRecyclerviewListmodeTitle.setTextColor(Color.parseColor("#162F58"));
            setImageViewForEffect(holder.imgItemRecyclerviewListmodeIcon, itemRecyclerViewListMode.getUrlEffectOff());
        }

        holder.lnlItemRecyclerviewListmodeViewParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, or with the equalizer off, a tap does nothing and the mode
                // stays as it was.
                if (positionModeFromAdapterToView != null && AppUtils.getOnOffEqualizer(mContext)) {
                    positionModeFromAdapterToView.onData(position);
                    itemRecyclerViewListMode.setMode(1);
                }
            }
        });

    }

    /**
     * Opens folderIcon as a path inside the app assets and decodes it into a bitmap. On an
     * IOException the trace is printed and the ImageView keeps its current image.
     */
    private void setImageViewForEffect(ImageView imageView, String folderIcon) {
        try {
            InputStream ims = mContext.getAssets().open(folderIcon);
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            imageView.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listModeArrayList.size();
    }

    /**
     * Looks up the three row views once per holder so binding does not search again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imgItemRecyclerviewListmodeIcon;
        TextView tvItemRecyclerviewListmodeTitle;
        LinearLayout lnlItemRecyclerviewListmodeViewParent;

        ItemViewHolder(View itemView) {
            super(itemView);

            imgItemRecyclerviewListmodeIcon = itemView.findViewById(R.id.img_item_recyclerview_listmode__icon);
            tvItemRecyclerviewListmodeTitle = itemView.findViewById(R.id.tv_item_recyclerview_listmode__title);
            lnlItemRecyclerviewListmodeViewParent = itemView.findViewById(R.id.lnl_itemrecycleview_listmode__viewparent);
        }
    }


    /**
     * Optional. While it is null, row taps do nothing.
     */
    private PositionModeFromAdapterToView positionModeFromAdapterToView;

    public interface PositionModeFromAdapterToView {
        void onData(int position);
    }

    public void setPositionModeFromAdapterToView(PositionModeFromAdapterToView positionModeFromAdapterToView) {
        this.positionModeFromAdapterToView = positionModeFromAdapterToView;
    }

}
