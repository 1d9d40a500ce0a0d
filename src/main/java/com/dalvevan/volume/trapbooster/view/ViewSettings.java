/*
 * A settings panel that slides in over a container and offers back, feedback, rate-app and
 * share-app rows. fromXML inflates it detached and stores the container through setTag.
 * setTranslateVisiable reports the open, attaches the panel and plays the slide-in.
 * setTranslateGone reports the close at once, but calls onBack and detaches only when the
 * slide-out ends. Both callbacks are called without null checks, so setOpenCloseViewSettings must
 * run before either slide and setOnBackSettings before a slide-out.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvolix.trapmix.R;

public class ViewSettings extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = ViewSettings.class.getName();
    private ViewGroup mRootView;
    private Context mContext;
    private Animation mAnimationVisiable;
    private Animation mAnimationGone;
    private OnBackSettings onBackSettings;
    /**
     * Notified with the fixed key "view_settings" each time the panel opens or closes.
     */
    private OpenCloseViewSettings openCloseViewSettings;

    public ViewSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Starts with no vertical offset, so the panel sits in place until an animation moves it.
        setTranslationY(0);
    }

    public static ViewSettings fromXML(Context context, ViewGroup container) {
        ViewSettings viewSettings = (ViewSettings) LayoutInflater.from(context).inflate(R.layout.layout_settings, null);
        viewSettings.setTag(container);
        return viewSettings;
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
        ImageView imgLayoutSettingBack = (ImageView) findViewById(R.id.img_layout_settings__back);
        LinearLayout lnlLayoutSettingMatchParent = (LinearLayout) findViewById(R.id.lnl_layout_settings__match_parent);
        RelativeLayout rltLayoutSettingFeedback = (RelativeLayout) findViewById(R.id.rlt_layout_settings__feedback);
        RelativeLayout rlRateApp = (RelativeLayout) findViewById(R.id.rl_rate_app_settings);
        RelativeLayout rlShareApp = (RelativeLayout) findViewById(R.id.rl_share_app_settings);

        mAnimationVisiable = AnimationUtils.loadAnimation(mContext, R.anim.anim_translate_visiable);
        mAnimationGone = AnimationUtils.loadAnimation(mContext, R.anim.anim_translate_gone);


        // This id has no case in onClick, so taps on the full-size layout are consumed and never
        // reach the views under the panel.
        lnlLayoutSettingMatchParent.setOnClickListener(this);
        imgLayoutSettingBack.setOnClickListener(this);
        rltLayoutSettingFeedback.setOnClickListener(this);
        rlRateApp.setOnClickListener(this);
        rlShareApp.setOnClickListener(this);
    }

    public void openLayout() {
        // Adds the panel only when a container is known and the panel is not already attached,
        // since adding a view that has a parent throws.
        if (mRootView != null && getParent() == null) {
            mRootView.addView(this);
        }
    }

    public void setTranslateVisiable() {
        // The open is reported before the panel is attached and animated.
        openCloseViewSettings.openCloseView("view_settings", true);
        openLayout();
        mAnimationVisiable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(mAnimationVisiable);
    }

    public void setTranslateGone() {
        // Unlike the search bar, the close is reported before the slide-out starts, not when it
        // ends.
        openCloseViewSettings.openCloseView("view_settings", false);
        mAnimationGone.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onBack runs while the panel is still attached. It is detached only after that
                // callback returns.
                onBackSettings.onBack();
                closeLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(mAnimationGone);
    }

    public void closeLayout() {
        if (mRootView != null)
            mRootView.removeView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_layout_settings__back:
                setTranslateGone();
                break;
            case R.id.rlt_layout_settings__feedback:
                showEmailFeedback();
                break;
            case R.id.rl_rate_app_settings:
                rateApp();
                break;
            case R.id.rl_share_app_settings:
                shareApp();
                break;
        }
    }

    private void showEmailFeedback() {
        // The send intent goes through a chooser, so the user picks the mail app. The recipient is
        // passed as an array because EXTRA_EMAIL expects a String array.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feed Back");
        mContext.startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
    }

    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=com.renvolix.trapmix");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store-app scheme is tried first. If no app handles it, ActivityNotFoundException
        // falls through to the web store page. If that fails with any exception too, a toast is
        // shown and nothing is thrown.
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                mContext.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.renvolix.trapmix")));
            } catch (Exception e1) {
                Toast.makeText(mContext, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareApp() {
        // Sends the store link as plain text with no chooser and no catch, so the system resolves
        // the handler directly.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.renvolix.trapmix");
        sendIntent.setType("text/plain");
        mContext.startActivity(sendIntent);
    }

    public void setOpenCloseViewSettings(OpenCloseViewSettings openCloseViewSettings) {
        this.openCloseViewSettings = openCloseViewSettings;
    }

    public void setOnBackSettings(OnBackSettings onBackSettings) {
        this.onBackSettings = onBackSettings;
    }

    public interface OnBackSettings {
        void onBack();
    }

    public interface OpenCloseViewSettings {
        /**
         * pathView names which panel changed. This class always passes "view_settings".
         */
        void openCloseView(String pathView, boolean isOpen);
    }
}
