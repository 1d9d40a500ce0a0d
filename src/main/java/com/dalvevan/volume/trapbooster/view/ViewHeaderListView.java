/*
 * A list header that holds a sort spinner, a shuffle toggle and an ad area, inflated detached and
 * later attached to a container. fromXML inflates it, so onFinishInflate binds the child views and
 * wires the spinner and shuffle clicks first. Then setTag keeps the container as the root, and
 * openLayout attaches to that root. The sort choice goes out through OnChangeSpinner as a list
 * index. The shuffle state lives in the shared ConstantMusic.isShuffle flag, which setRandomHeader
 * reads to redraw the toggle.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.ads.AdsUtil;
import com.dalvevan.volume.trapbooster.model.ItemSpinner;
import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.adapters.AdapterSpinner;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.renvolix.trapmix.R;

import java.util.ArrayList;

public class ViewHeaderListView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = ViewHeaderListView.class.getName();
    private ImageView imgViewHeaderListviewRandom;
    private TextView tvViewHeaderListviewRandom;
    private Spinner spnViewHeaderListviewSortBy;
    private OnChangeSpinner onChangeSpinner;
    /**
     * Sort options in spinner order: index 0 is "A-Z" and index 1 is "Time". That index is what
     * onChangeSortBy receives.
     */
    private ArrayList<ItemSpinner> mItemSpinners = new ArrayList<>();
    private AdapterSpinner mAdapterSpinner;
    private ImageView imgViewHeaderListviewBackGround;
    private RelativeLayout rllAds;
    private Context mContext;
    private LinearLayout lnNativeAdView;
    /**
     * The container passed to fromXML, set through setTag. It stays null if the view is inflated
     * any other way, and then openLayout does nothing.
     */
    private ViewGroup mRootView;
    private AdRequest adRequest;
    private NativeExpressAdView nativeAdsmod;
    private android.view.View viewNativeBanner;
    private NativeBannerAd nativeBannerAd;

    public ViewHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public static ViewHeaderListView fromXML(Context context, ViewGroup container) {
        // Inflated with a null parent so the view starts detached. Attaching waits for openLayout,
        // and onFinishInflate has already run by the time setTag below stores the container.
        ViewHeaderListView viewHeaderListView = (ViewHeaderListView) LayoutInflater.from(context).inflate(R.layout.view_header_listview, null);
        viewHeaderListView.setTag(container);
        return viewHeaderListView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItemSpinners.add(new ItemSpinner("A-Z"));
        mItemSpinners.add(new ItemSpinner("Time"));
        rllAds = (RelativeLayout) findViewById(R.id.rll_top_slider);
        imgViewHeaderListviewRandom = (ImageView) findViewById(R.id.img_view_header_listview__random);
        tvViewHeaderListviewRandom = (TextView) findViewById(R.id.tv_view_header_listview__random);
        spnViewHeaderListviewSortBy = (Spinner) findViewById(R.id.spn_view_header_listview__sort_by);
        imgViewHeaderListviewBackGround = (ImageView) findViewById(R.id.img_view_header_listview__background);
        lnNativeAdView = (LinearLayout) findViewById(R.id.ln_native_banner_ads_notify);

        imgViewHeaderListviewBackGround.setImageResource(R.drawable.ic_backgroud_library);
        mAdapterSpinner = new AdapterSpinner(mItemSpinners, mContext);
        spnViewHeaderListviewSortBy.setAdapter(mAdapterSpinner);
        imgViewHeaderListviewRandom.setOnClickListener(this);
        tvViewHeaderListviewRandom.setOnClickListener(this);

        // The listener is called without a null check, so setOnChangeSpinner must be called before
        // the spinner reports a selection, including the first one it reports after layout.
        spnViewHeaderListviewSortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mItemSpinners, so picking "Time" passes 1.
                onChangeSpinner.onChangeSortBy(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        loadNativeAdmod();
    }

    private void loadNativeAdmod() {
        // Hands the ad container found above and the context to AdsUtil.loadNativeSetting. It runs
        // once per inflation.
        AdsUtil.loadNativeSetting(rllAds, mContext);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag is taken as the root only when it is a ViewGroup. Any other tag is stored
        // normally and leaves mRootView unchanged.
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
            initNativeBannerAds(false);
        }
    }

    public void initNativeBannerAds(boolean reLoad) {
    }

    public void openLayout() {
        // Adding a view that already has a parent would throw, so a second call while attached is
        // skipped.
        if (getParent() == null)
            if (mRootView != null)
                mRootView.addView(this);
    }

    @Override
    public void onClick(View v) {
        // The icon and the label share one branch, so tapping either one toggles shuffle.
        switch (v.getId()) {
            case R.id.img_view_header_listview__random:
            case R.id.tv_view_header_listview__random:
                // The icon and text color are switched first, based on the flag as it is now; the
                // service's receiver, or the branch below without a service, flips the flag.
                if (ConstantMusic.isShuffle) {
                    imgViewHeaderListviewRandom.setImageResource(R.drawable.ic_random_off_music);
                    tvViewHeaderListviewRandom.setTextColor(getResources().getColor(R.color.white));
                } else {
                    imgViewHeaderListviewRandom.setImageResource(R.drawable.ic_random_on_music);
                    tvViewHeaderListviewRandom.setTextColor(getResources().getColor(R.color.green_00d28f));
                }
                // A non-null service instance decides whether the flag change goes through the
                // ACTION_SHUFFLE broadcast or happens right here.
                if (PlayMusicBoosterService.getInstance() != null) {
                    ConstantMusic.broadcastIntent(mContext, ConstantMusic.ACTION_SHUFFLE);
                } else {
                    // With no running service there is nothing to broadcast to, so the flags are
                    // changed here as the service would (repeat off, shuffle flipped).
                    ConstantMusic.isRepeat = 0;
                    ConstantMusic.isShuffle = !ConstantMusic.isShuffle;
                }
                break;
        }
    }

    public void setOnChangeSpinner(OnChangeSpinner onChangeSpinner) {
        this.onChangeSpinner = onChangeSpinner;
    }

    /**
     * Unlike onClick, this draws from the flag as it stands. If isShuffle is true, the icon shows
     * the "on" drawable and the label turns green. If it is false, the "off" drawable and white
     * text are used.
     */
    public void setRandomHeader() {
        imgViewHeaderListviewRandom.setImageResource(ConstantMusic.isShuffle ? R.drawable.ic_random_on_music : R.drawable.ic_random_off_music);
        tvViewHeaderListviewRandom.setTextColor(getResources().getColor(ConstantMusic.isShuffle ? R.color.green_00d28f : R.color.white));
    }

    /**
     * Receives the spinner position, 0 for "A-Z" and 1 for "Time".
     */
    public interface OnChangeSpinner {
        void onChangeSortBy(int position);
    }
}
