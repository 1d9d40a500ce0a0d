/*
 * An overlay that shows a VolumeView preset from the current music-stream volume and fades in and
 * out with alpha animations. fromXML inflates it detached and passes the host group through
 * setTag, which openLayout adds the overlay to and closeLayout removes it from.
 * alphaAnimationZeroToOne attaches the overlay and then fades it in. alphaAnimationOneToZero fades
 * it out and detaches it when that animation ends.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dalvevan.volume.trapbooster.viewcustom.VolumeView;
import com.renvolix.trapmix.R;

public class ViewEffectBooster extends RelativeLayout {

    private Context mContext;
    private ViewGroup mRootView;
    private VolumeView wlvViewEffectBooster;
    private AudioManager audioManager;
    private Animation mAnimationAlphaZeroToOne;
    private Animation mAnimationAlphaOneToZero;

    public static ViewEffectBooster fromXML(Context context, ViewGroup group) {
        ViewEffectBooster viewEffectBooster = (ViewEffectBooster) LayoutInflater.from(context).inflate(R.layout.view_effectbooster, null);
        viewEffectBooster.setTag(group);
        return viewEffectBooster;
    }

    public ViewEffectBooster(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        // The audio manager is fetched in the constructor because onFinishInflate, which runs
        // during inflation, needs it to read the volume.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
            // Runs each time a ViewGroup tag is set, so it runs again if the tag is replaced.
            initData();
        }
    }

    public VolumeView getWlvViewEffectBooster() {
        return wlvViewEffectBooster;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wlvViewEffectBooster = findViewById(R.id.wlv_view_effectbooster);
        int dataVolum = getDataVolumeSetSeekBar();
        // Example: volume 7 of a maximum of 15 gives 46 here and 124 as scan degrees (46 * 2.7
        // truncated); full volume, 100, gives 270.
        wlvViewEffectBooster.setFinalDegrees(dataVolum);
        wlvViewEffectBooster.setScanDegrees((int) (dataVolum * 2.7));
        mAnimationAlphaZeroToOne = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_zero_to_one);
        mAnimationAlphaOneToZero = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_one_to_zero);
    }

    public void openLayout() {
        // Skipped when already attached or when no host group has been set.
        if ((getParent() == null) && (mRootView != null)) {
            mRootView.addView(this);
        }
    }

    private void initData() {
    }

    private int getDataVolumeSetSeekBar() {
        try {
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Converts the stream volume to a 0 to 100 percentage with integer division, so 7 of
            // 15 gives 700 / 15 = 46.
            return volume * 100 / maxVolume;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void alphaAnimationZeroToOne() {
        // Attaching first makes the overlay part of the hierarchy before the fade-in starts.
        openLayout();
        mAnimationAlphaZeroToOne.setAnimationListener(new Animation.AnimationListener() {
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

        Log.d("TAG", "alphaAnimationZeroToOne: AAAAAAA");
        startAnimation(mAnimationAlphaZeroToOne);
    }

    public void alphaAnimationOneToZero() {
        // Each call replaces the previous listener on the shared animation object.
        mAnimationAlphaOneToZero.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is detached only once the fade-out has finished, so it stays visible
                // while fading.
                closeLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(mAnimationAlphaOneToZero);
    }

    public void closeLayout() {
        if (mRootView != null) {
            mRootView.removeView(this);
        }
    }
}
