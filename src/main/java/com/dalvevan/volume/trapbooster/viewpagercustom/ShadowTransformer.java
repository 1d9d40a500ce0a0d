package com.dalvevan.volume.trapbooster.viewpagercustom;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card in the centre of the pager and lowers it as it moves aside; with scaling
 * enabled the centred card is also drawn up to 10% larger.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    public static final float MAX_ELEVATION_FACTOR = 8;

    private ViewPager mViewPager;
    private CardPagerAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        if (!enable) {
            // This resets only the pages currently attached. Turning scaling back on takes effect
            // at the next transformPage.
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                mViewPager.getChildAt(i).setScaleX(1);
                mViewPager.getChildAt(i).setScaleY(1);
            }
        }
    }

    @Override
    public void transformPage(View page, float position) {
        // 1 for the centred card, falling to 0 one page away
        float closeness = 1 - Math.min(1, Math.abs(position));
        if (mScalingEnabled) {
            // The scale runs from 1.0 one page away to 1.1 when centred.
            page.setScaleX(1 + 0.1f * closeness);
            page.setScaleY(1 + 0.1f * closeness);
        }
        if (page instanceof CardView) {
            // Before the first card is built the base is 0, so the elevation stays 0.
            float baseElevation = mAdapter.getBaseElevation();
            ((CardView) page).setCardElevation(baseElevation + baseElevation * (MAX_ELEVATION_FACTOR - 1) * closeness);
        }
    }
}
