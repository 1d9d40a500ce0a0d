/*
 * Builds spinner rows from a list of ItemSpinner, showing each item's title in a TextView, with
 * the list index used as the item id.
 */
package com.dalvevan.volume.trapbooster.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.model.ItemSpinner;
import com.renvolix.trapmix.R;

import java.util.ArrayList;

public class AdapterSpinner extends BaseAdapter {
    private Context mContext;
    private ArrayList<ItemSpinner> mItemSpinners;

    public AdapterSpinner(ArrayList<ItemSpinner> mItemSpinners, Context mContext) {
        this.mItemSpinners = mItemSpinners;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mItemSpinners.size();
    }

    @Override
    public Object getItem(int i) {
        return mItemSpinners.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view passed in is ignored, so
        // each bind costs a layout inflation.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_view_spinner,viewGroup,false);

        ((TextView)view.findViewById(R.id.tv_item_view_spinner)).setText(mItemSpinners.get(i).getTitle());
        return view;
    }
    class ViewHolderSpinner{
        TextView tvItemViewSpinner;
    }
}
