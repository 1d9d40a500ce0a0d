/*
 * Shows a splash screen that waits for remote ad and configuration data, then shows a full-screen
 * ad before it moves on to MainVolumeBoosterActivity. After the ad callback, API 23+ devices
 * without the draw-over-other-apps permission see a permission panel. Its switch and its text both
 * open the system overlay settings through checkDrawOverlayPermission. When the permission is
 * present, or on older devices, a waiting panel appears and the main activity starts 500 ms later.
 * onActivityResult handles the return from the overlay settings screen with the same 500 ms
 * hand-off, or closes the splash when permission is still refused.
 */
package com.dalvevan.volume.trapbooster.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.volume.trapbooster.ads.AdsInApp;
import com.dalvevan.volume.trapbooster.ads.AdsSystem;
import com.dalvevan.volume.trapbooster.ads.AdsUtil;
import com.dalvevan.volume.trapbooster.ads.Callback;
import com.dalvevan.volume.trapbooster.ads.Update;
import com.suke.widget.SwitchButton;
import com.renvolix.trapmix.R;

import io.reactivex.annotations.Nullable;

public class SplashActivityActivity extends AppCompatActivity {
    Intent mServiceIntent;
    private SwitchButton swEnablePer;
    private TextView tvEnablePer;
    private RelativeLayout rllper,rllWaiting;
    /**
     * Request code for the overlay settings screen; onActivityResult acts only on this value.
     */
    private int REQUEST_CODE = 5552;
    private Update mUpdate;
    private int delayAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window extend past the screen decorations on API 19 and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_splash_activity);
        swEnablePer = (SwitchButton) findViewById(R.id.sw_enable_per);
        tvEnablePer = (TextView) findViewById(R.id.tv_enable_now);
        rllper = (RelativeLayout) findViewById(R.id.rll_permit);
        rllWaiting = (RelativeLayout) findViewById(R.id.rll_waiting);
        swEnablePer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Unchecking does nothing. Checking either starts the main screen when overlay
                // permission already exists, or opens the settings screen, whose answer arrives in
                // onActivityResult.
                if (isChecked) {
                    if (checkDrawOverlayPermission()) {
                        startActivity(new Intent(SplashActivityActivity.this, MainVolumeBoosterActivity.class));
                        finish();
                    }
                }
            }
        });

        tvEnablePer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same action as the switch, for users who tap the text instead.
                if (checkDrawOverlayPermission()) {
                    startActivity(new Intent(SplashActivityActivity.this, MainVolumeBoosterActivity.class));
                    finish();
                }
            }
        });
        // Data for the splash arrives through these callbacks. Only onUpdateLoaded and
        // onDataLoaded do any work here.
        AdsUtil.configFlurry(this, new AdsUtil.OnFetchData() {
            @Override
            public void onAdsInAppLoaded(AdsInApp adsInApp) {

            }

            @Override
            public void onAdsSystemLoaded(AdsSystem adsSystem) {

            }

            @Override
            public void onUpdateLoaded(Update update) {
                // Keeps the update info delivered by the fetch.
                mUpdate = update;
            }

            @Override
            public void onDataLoaded() {
                AdsUtil.initAdsFullScreen(SplashActivityActivity.this);
                // An interstitial that is already loaded shortens the wait to 1000 ms; otherwise
                // the ad gets 6000 ms to load. delayAds is read when postDelayed is called, so the
                // value chosen here fixes the delay.
                if (AdsUtil.isInterLoaded()) {
                    delayAds = 1000;
                } else {
                    delayAds = 6000;
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdsUtil.showAdsFullBeforeDoAction(SplashActivityActivity.this, new Callback() {
                            @Override
                            public void callBack(Object obj, int action) {
                                // Runs after the full-screen ad step finishes. The permission
                                // panel is shown instead of navigating when overlays are not
                                // allowed.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.canDrawOverlays(SplashActivityActivity.this)) {
                                        rllper.setVisibility(View.VISIBLE);
                                    } else {
                                        rllWaiting.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Skips navigation when the activity is already
                                                // finishing during the 500 ms wait, for example
                                                // after the user backed out.
                                                if (!isFinishing()) {
                                                    AdsUtil.initAdsFullScreenOpenApp(SplashActivityActivity.this);
                                                    startActivity(new Intent(SplashActivityActivity.this, MainVolumeBoosterActivity.class));
                                                    finish();
                                                }
                                            }
                                        },500);

                                    }
                                } else {
                                    rllWaiting.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                AdsUtil.initAdsFullScreenOpenApp(SplashActivityActivity.this);
                                                startActivity(new Intent(SplashActivityActivity.this, MainVolumeBoosterActivity.class));
                                                finish();
                                            }
                                        }
                                    },500);
                                }
                            }
                        });
                    }
                }, delayAds);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Overlay permission can only be checked from API 23. When granted, the waiting panel
        // shows and the main activity starts after 500 ms. Unlike the ad callback path, this path
        // does not call initAdsFullScreenOpenApp.
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    rllWaiting.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                startActivity(new Intent(SplashActivityActivity.this, MainVolumeBoosterActivity.class));
                                finish();
                            }
                        }
                    },500);
                } else {
                    // Refusal ends the splash with a short message instead of looping back to the
                    // settings screen.
                    Toast.makeText(this, getString(R.string.app_name) + " need DrawOverlays permission! ", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // Below API 23 no overlay permission exists, so the main screen opens directly.
                startActivity(new Intent(SplashActivityActivity.this, MainVolumeBoosterActivity.class));
                finish();
            }
        }

    }


    /**
     * Returns true when overlays are allowed or the API level is below 23. Returning false has a
     * side effect: the overlay settings screen is launched for a result, so callers navigate only
     * on true.
     */
    public boolean checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }
}
