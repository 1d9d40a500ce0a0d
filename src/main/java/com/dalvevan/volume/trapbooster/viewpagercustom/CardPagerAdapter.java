/*
 * Cards are built only when the pager asks for a page, from the CardItems stored by addCardItem.
 * Each page's CardView is also the key object the pager gets back. The resting elevation is taken
 * from the first card built. ShadowTransformer reads it through getBaseElevation and scales it up
 * to MAX_ELEVATION_FACTOR. addCardItem does not notify the pager, so cards are meant to be added
 * before the adapter is in use.
 */
package com.dalvevan.volume.trapbooster.viewpagercustom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.dalvevan.volume.trapbooster.viewcustom.ViewImageAddMore;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the store pager. Each page is a CardView with a row of up to three app tiles
 * (ViewImageAddMore: the cover, opening the app's link on a tap).
 */
public class CardPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<CardItem> mData = new ArrayList<>();
    private float mBaseElevation;

    public CardPagerAdapter(Context context) {
        mContext = context;
    }

    public void addCardItem(CardItem item) {
        mData.add(item);
    }

    // The elevation of a card at rest, read from the first card built.
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardView cardView = new CardView(mContext);
        cardView.setUseCompatPadding(true);
        // The elevation is read only while it is still 0, so the first card built sets it for
        // every page.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // The maximum elevation is set to the highest value the transformer will apply. With
        // compat padding, this reserves room for the largest shadow.
        cardView.setMaxCardElevation(mBaseElevation * ShadowTransformer.MAX_ELEVATION_FACTOR);

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        cardView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        CardItem item = mData.get(position);
        addApp(row, item.getItemOne());
        addApp(row, item.getItemTwo());
        addApp(row, item.getItemThree());

        container.addView(cardView);
        return cardView;
    }

    private void addApp(LinearLayout row, ItemMoreApp itemMoreApp) {
        // A null slot adds no tile, so a short last page shows fewer apps.
        if (itemMoreApp == null) {
            return;
        }
        ViewImageAddMore viewImageAddMore = ViewImageAddMore.fromXML(mContext, row);
        viewImageAddMore.openLayout();
        // Width 0 with weight 1 splits the row equally among the tiles, so a single tile fills the
        // whole row.
        viewImageAddMore.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        viewImageAddMore.setImageWithUrlSS(itemMoreApp);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the CardView returned by instantiateItem, so removing it frees that page.
        container.removeView((View) object);
    }
}
