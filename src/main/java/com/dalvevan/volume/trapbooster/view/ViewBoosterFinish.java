/*
 * A panel shown after boosting, offering a rate button, a native ad container and a row of
 * thumbnails for other apps. It uses the same fromXML and setTag pattern as the other panels,
 * storing the host group that openLayout and closeLayout add the panel to and remove it from. Both
 * methods report the type string "VIEWBOOSTERFINISH" to the host listener, with true on open and
 * false on close, so that listener must be set first. The back icon ends the host Activity with
 * the KEY_BOOSTER_FINISH_OK result, which requires the context to be an Activity.
 */
package com.dalvevan.volume.trapbooster.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.volume.trapbooster.ads.AdsUtil;
import com.dalvevan.volume.trapbooster.controllers.MyConstants;
import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.dalvevan.volume.trapbooster.viewcustom.ViewImageAddMore;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.renvolix.trapmix.R;

import java.util.ArrayList;

public class ViewBoosterFinish extends RelativeLayout implements View.OnClickListener {

    private ViewGroup mRootView;
    private Context mContext;
    private LinearLayout lnlViewFinishMoreApp;
    private ArrayList<ViewImageAddMore> mViewImageAddMores = new ArrayList<>();
    private RelativeLayout lntViewStoreAds;
    /**
     * isNativeShow, nativeAd and viewNative are not read or assigned anywhere in this class.
     */
    private boolean isNativeShow = false;

    private NativeAd nativeAd;
    private View viewNative;
    private OpenCloseViewBoosterFinish openCloseViewBoosterFinish;

    /**
     * Inflates without a parent so the panel stays detached until openLayout adds it to the given
     * group.
     */
    public static ViewBoosterFinish fromXML(Context context, ViewGroup group) {
        ViewBoosterFinish viewBoosterFinish = (ViewBoosterFinish) LayoutInflater.from(context).inflate(R.layout.view_finish_booster, null);
        viewBoosterFinish.setTag(group);
        return viewBoosterFinish;
    }

    public ViewBoosterFinish(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView imgViewFinishBoosterBack = findViewById(R.id.img_view_fininsh_booster__back);
        Button btnRate = findViewById(R.id.btn_rate);
        lnlViewFinishMoreApp = findViewById(R.id.lnl_view_finish__more_app);
        LinearLayout lnlViewFinishBoosterParent = findViewById(R.id.lnl_view_finish_booster_parent);

        RelativeLayout rltViewFinishRate = findViewById(R.id.rlt_view_finish_rate);

        ImageView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

        lntViewStoreAds = findViewById(R.id.rlt_view_store_app_ads);

        // The ad is requested as soon as the layout is inflated, before the panel is attached
        // anywhere.
        AdsUtil.loadNativeControlCenter(lntViewStoreAds, getContext());


        btnRate.setOnClickListener(this);
        imgViewFinishBoosterBack.setOnClickListener(this);
        // onClick has no case for this container's id, so its clicks are taken by this listener
        // and do nothing.
        lnlViewFinishBoosterParent.setOnClickListener(this);
        rltViewFinishRate.setOnClickListener(this);

    }

    public void openLayout() {
        // Opening is skipped when the panel already has a parent or no host is known; the listener
        // is called without a null check.
        if ((getParent() == null) && (mRootView != null)) {
            mRootView.addView(this);
            openCloseViewBoosterFinish.openCloseView("VIEWBOOSTERFINISH",true);
            Log.e("TAG", "openLayout: " );
        }
    }

    public void closeLayout() {
        // Notifies the host before removing the view, and does both even if the panel is not
        // currently attached.
        if (mRootView != null) {
            openCloseViewBoosterFinish.openCloseView("VIEWBOOSTERFINISH",false);
            mRootView.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_view_fininsh_booster__back:
                // Hands the Activity's own intent back with KEY_BOOSTER_FINISH_OK as the result
                // code, then finishes it; a context that is not an Activity makes the cast throw.
                Intent intent = ((Activity) mContext).getIntent();
                ((Activity) mContext).setResult(MyConstants.KEY_BOOSTER_FINISH_OK, intent);
                ((Activity) mContext).finish();
                break;
            case R.id.btn_rate:
            case R.id.rlt_view_finish_rate:
                rateApp();
                break;
        }
    }

    private void rateApp() {
        // Tries the market scheme first. If no app handles it, the web store page for the same
        // package is opened instead, and if that also fails a toast says so.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it in a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(mContext, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inflates one thumbnail per item, each placed in the more-app row through its own openLayout.
     * Calling again appends more thumbnails without clearing earlier ones, and an empty list adds
     * nothing.
     */
    public void setDataMoreAppFromMainBooster(ArrayList<ItemMoreApp> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            ViewImageAddMore viewImageAddMore = ViewImageAddMore.fromXML(mContext, lnlViewFinishMoreApp);
            viewImageAddMore.setImageWithUrlSS(arrayList.get(i));
            viewImageAddMore.openLayout();
            mViewImageAddMores.add(viewImageAddMore);
        }
    }

    public void showAdsInTabViewStore(boolean show) {
    }

    public void setOpenCloseViewBoosterFinish(OpenCloseViewBoosterFinish openCloseViewBoosterFinish) {
        this.openCloseViewBoosterFinish = openCloseViewBoosterFinish;
    }

    public interface OpenCloseViewBoosterFinish {
        void openCloseView(String typeView,boolean openClose);
    }



}
