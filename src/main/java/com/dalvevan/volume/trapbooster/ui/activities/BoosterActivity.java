/*
 * Runs the boost animation and then raises the volume of six audio streams. A Handler repeats
 * boosterRunnable every 30 ms, moving the gauge one step per run. When the count ends, the volumes
 * are set and ViewBoosterFinish is shown over the screen, with any "more apps" list passed in the
 * intent.
 */
package com.dalvevan.volume.trapbooster.ui.activities;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.dalvevan.volume.trapbooster.view.ViewBoosterFinish;
import com.dalvevan.volume.trapbooster.view.ViewEffectBooster;
import com.renvolix.trapmix.R;

import java.util.ArrayList;

/**
 * Boosting screen: the gauge counts up to 100 over about three seconds, every stream is raised to
 * its maximum, then the booster-finished view shows. Its back button returns result 123.
 */
public class BoosterActivity extends AppCompatActivity {
    /**
     * The six streams boosterAllVolume sets to their maximum, each tried on its own.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_RING};
    private RelativeLayout rltActivityBooster;
    private ViewEffectBooster viewEffectBooster;
    private ArrayList<ItemMoreApp> mItemMoreApps;
    private Handler handler = new Handler();
    /**
     * Gauge step from 0 to 100, raised once per run of boosterRunnable.
     */
    private int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);
        rltActivityBooster = (RelativeLayout) findViewById(R.id.rlt_activity_booster);
        // Null when the intent has no "KEY_MORE_APP" extra, which showBoosterFinish checks.
        mItemMoreApps = getIntent().getParcelableArrayListExtra("KEY_MORE_APP");
        viewEffectBooster = ViewEffectBooster.fromXML(this, (RelativeLayout) findViewById(R.id.rlt_activity_booster__gauge));
        viewEffectBooster.openLayout();
        // Set to 5 for the count and put back to 60 once it ends.
        viewEffectBooster.getWlvViewEffectBooster().setmPostDelayed(5);
        handler.post(boosterRunnable);
    }

    private Runnable boosterRunnable = new Runnable() {
        @Override
        public void run() {
            viewEffectBooster.getWlvViewEffectBooster().setFinalDegrees(progress);
            // The scan angle is 2.7 times the step, so 100 gives 270 degrees and 50 gives 135.
            viewEffectBooster.getWlvViewEffectBooster().setScanDegrees((int) (progress * 2.7));
            // The runnable runs 101 times (steps 0 to 100), 30 ms apart, so the count takes about
            // three seconds.
            if (progress < 100) {
                progress++;
                handler.postDelayed(this, 30);
            } else {
                viewEffectBooster.getWlvViewEffectBooster().setmPostDelayed(60);
                boosterAllVolume();
                showBoosterFinish();
            }
        }
    };

    private void boosterAllVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        for (int stream : STREAMS) {
            try {
                // Flags 0 sets the level without the system volume panel. Each stream goes to the
                // maximum that AudioManager reports for it.
                audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream), 0);
            } catch (SecurityException e) {
                // Ring and notification volumes can't change while Do Not Disturb is on.
                e.printStackTrace();
            }
        }
    }

    private void showBoosterFinish() {
        final View tvBoosting = findViewById(R.id.tv_activity_booster__text);
        ViewBoosterFinish viewBoosterFinish = ViewBoosterFinish.fromXML(this, rltActivityBooster);
        viewBoosterFinish.setOpenCloseViewBoosterFinish(new ViewBoosterFinish.OpenCloseViewBoosterFinish() {
            @Override
            public void openCloseView(String typeView, boolean openClose) {
                // The "boosting" text is hidden while the finish view is open and comes back when
                // it closes.
                tvBoosting.setVisibility(openClose ? View.GONE : View.VISIBLE);
            }
        });
        viewBoosterFinish.openLayout();
        if (mItemMoreApps != null) {
            viewBoosterFinish.setDataMoreAppFromMainBooster(mItemMoreApps);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a count still in progress so the runnable doesn't touch views after the screen is
        // gone.
        handler.removeCallbacks(boosterRunnable);
    }
}
