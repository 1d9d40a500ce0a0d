/*
 * Shows a store screen that pages through more-app items three per card, shows an offline message
 * when the list is empty, and reports taps on the back image to one listener. fromXML inflates the
 * view detached and passes the root through setTag, which records it and starts loadAds.
 * onFinishInflate looks up the views and hides the offline text and the ad container.
 * setDataMoreAppFromAdapter builds the pager and registers the back click, and openLayout and
 * closeLayout add the view to the recorded root and remove it.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.viewcustom.ViewPagerMoreApp;
import com.dalvevan.volume.trapbooster.viewpagercustom.CardItem;
import com.dalvevan.volume.trapbooster.viewpagercustom.CardPagerAdapter;
import com.dalvevan.volume.trapbooster.viewpagercustom.ShadowTransformer;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.renvolix.trapmix.R;

import java.util.ArrayList;

public class ViewStore extends RelativeLayout implements View.OnClickListener{
    private Context mContext;
    private ViewGroup mRootView;

    private ImageView imgViewStoreBackStore;

    private TextView tvViewStoreDesUpdate;
    private TextView tvViewStoreTextStore;
    private TextView tvOffline;
    private ViewPagerMoreApp vpgViewStoreMoreApp;
    private OnBackStoreInViewStore onBackStoreInViewStore;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private NativeAd nativeAd;
    private ImageView nativeAdIcon;
    private TextView nativeAdTitle;
    private MediaView nativeAdMedia;
    private TextView nativeAdSocialContext;
    private TextView nativeAdBody;
    private Button nativeAdCallToAction;
    private LinearLayout adChoicesContainer;
    private RelativeLayout rltViewStoreAds;
    private View viewNative;
    private boolean nativeIsShow = false;

    public ViewStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public static ViewStore fromXML(Context context, ViewGroup rootView) {
        ViewStore layout = (ViewStore) LayoutInflater.from(context).inflate(R.layout.view_store, null);
        layout.setTag(rootView);
        return layout;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Every ViewGroup tag both records the root and calls loadAds, so fromXML triggers it once
        // for each view created.
        if (tag != null && tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
            loadAds();

        }
    }


    private void loadAds() {
        showNativeAd(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imgViewStoreBackStore=(ImageView)this.findViewById(R.id.img_view_store__back_store);

        tvViewStoreTextStore=(TextView)this.findViewById(R.id.tv_view_store__text_store);
        tvViewStoreTextStore.setTypeface(null,Typeface.BOLD);
        vpgViewStoreMoreApp = (ViewPagerMoreApp)this.findViewById(R.id.vpg_view_store__more_app);

        nativeAdIcon = (ImageView)this.findViewById(R.id.native_ad_icon);
        nativeAdTitle = (TextView)this.findViewById(R.id.native_ad_title);
        nativeAdMedia = (MediaView)this.findViewById(R.id.native_ad_media);
        nativeAdSocialContext = (TextView)this.findViewById(R.id.native_ad_social_context);
        nativeAdBody = (TextView)this.findViewById(R.id.native_ad_body);
        nativeAdCallToAction = (Button)this.findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = (LinearLayout)this.findViewById(R.id.ad_choices_container);
        rltViewStoreAds = (RelativeLayout)this.findViewById(R.id.rlt_view_store_app_ads);
        tvOffline = (TextView)this.findViewById(R.id.tv_offline);

        // The offline text stays hidden until data arrives, and the ad container is INVISIBLE so
        // it still takes its place in the layout.
        tvOffline.setVisibility(View.GONE);
        rltViewStoreAds.setVisibility(View.INVISIBLE);



        setTypeForTextView();
    }

    private void setTypeForTextView() {
        AppUtils.setTypefaceForTextView(tvViewStoreDesUpdate,mContext);
        AppUtils.setTypefaceForTextView(tvViewStoreTextStore,mContext);
    }

    /**
     * The view is added only while detached and only when a root was recorded, so repeated calls
     * never add it twice.
     */
    public void openLayout() {
        if (getParent() == null && mRootView != null) {
            mRootView.addView(this);
        }
    }

    public void closeLayout() {
        if (mRootView != null) {
            mRootView.removeView(this);
        }
    }


    /**
     * Multiplies by the screen density without rounding; at density 2.0, 8 dp gives 16.0 pixels.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled, and a missing listener turns the tap into a no-op.
        switch (v.getId()){

            case R.id.img_view_store__back_store :
                if(onBackStoreInViewStore !=null){
                    onBackStoreInViewStore.onBackinViewStore();
                }
                break;

            default:
                break;



        }
    }

    public void setOnBackStoreInViewStore(OnBackStoreInViewStore onBackStoreInViewStore){
        this.onBackStoreInViewStore = onBackStoreInViewStore;
    }

    public void setDataMoreAppFromAdapter(ArrayList<ItemMoreApp> dataModeApp) {
        // Full cards and the leftover count come from integer division and remainder. With 7 items
        // there are 2 full cards and 1 leftover, so i runs 0 to 2 and the last card holds item 6
        // alone. With 6 items the remainder is 0, so the final pass adds nothing, and 0 items add
        // no card and show the offline text.
        int viewPagerSize = dataModeApp.size()/3;
        int viewPagerSizeEndPage = dataModeApp.size()%3;

        if(dataModeApp.size()==0){
            tvOffline.setVisibility(View.VISIBLE);
        }
        else {
            tvOffline.setVisibility(View.GONE);

        }

        // A fresh adapter is built on every call, so earlier cards are replaced rather than added
        // to.
        mCardAdapter = new CardPagerAdapter(mContext);
        mCardShadowTransformer = new ShadowTransformer(vpgViewStoreMoreApp,mCardAdapter);

        // Each card holds up to three apps; the last card takes the remainder
        for(int i=0;i<=viewPagerSize;i++){
            // On the final index a card is made only for a remainder of 1 or 2, with null filling
            // the empty slots.
            if(i==viewPagerSize){
                if(viewPagerSizeEndPage==1){
                    mCardAdapter.addCardItem(new CardItem(dataModeApp.get(i*3),null,null));
                }
                else if (viewPagerSizeEndPage==2){
                    mCardAdapter.addCardItem(new CardItem(dataModeApp.get(i*3),dataModeApp.get(i*3+1),null));
                }
            }
            else {
                mCardAdapter.addCardItem(new CardItem(dataModeApp.get(i*3),dataModeApp.get(i*3+1),dataModeApp.get(i*3+2)));
            }

        }

        // Three off-screen pages on each side are kept alive, and the shadow transformer runs with
        // scaling off.
        vpgViewStoreMoreApp.setAdapter(mCardAdapter);
        vpgViewStoreMoreApp.setPageTransformer(false,mCardShadowTransformer);
        vpgViewStoreMoreApp.setOffscreenPageLimit(3);
        // The back image gets its click listener only here, so it ignores taps until data has been
        // set once.
        imgViewStoreBackStore.setOnClickListener(this);
        mCardShadowTransformer.enableScaling(false);


        vpgViewStoreMoreApp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    public void showAdsInTabViewStore(boolean isLoadAds) {
    }

    public void showNativeAd(boolean isNativeIsShowed) {
    }


    /**
     * A single-method callback for taps on the back image.
     */
    public interface OnBackStoreInViewStore{
        void onBackinViewStore();
    }


}
