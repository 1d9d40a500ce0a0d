/*
 * Hosts the two-page main screen and owns the audio effects the booster page controls. At creation
 * it reads the band-level range, the preset names and the starting band levels from a short-lived
 * output-mix Equalizer. The screen then either builds the pager or first asks for storage
 * permission. The player service hands its session effects over through the setters or through
 * getInstance. Pager callbacks route user actions into usePreset, setBandLevels and
 * setEffectsEnabled, or turn paging off while a search, an overlay or a seek bar is in use.
 * Lifecycle and key events are forwarded to the booster through the adapter once it exists.
 */
package com.dalvevan.volume.trapbooster.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.dalvevan.volume.trapbooster.controllers.MyConstants;
import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.adapters.PagerAdapterMain;
import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.viewcustom.ViewPagerConFlict;
import com.renvolix.trapmix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a two-page pager, page 0 the booster with its sliding equalizer and page 1 the
 * music library. It keeps the equalizer state that the player service and the views share.
 */
public class MainVolumeBoosterActivity extends AppCompatActivity {
    /**
     * Request code for RequestPermActivity, matched in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 1000;
    /**
     * Static handle for code outside the activity. It is set in onCreate and cleared only by the
     * same instance.
     */
    private static MainVolumeBoosterActivity instance;

    public PagerAdapterMain mPagerAdapterMain;
    private ViewPagerConFlict vpgMainVolumeBooster;
    private Equalizer mEqualizer;
    private BassBoost mBassBoost;
    private PresetReverb mPresetReverb;
    /**
     * Band-level bounds, in millibels, read in initEqualizerData. Both stay 0 if reading fails.
     */
    private int minLevel;
    private int maxLevel;
    private ArrayList<String> arrStringMode = new ArrayList<>();
    /**
     * Starting levels of up to five bands. Extra bands are ignored, and slots with no band stay 0.
     */
    private int[] equalizerModes = new int[5];
    /**
     * Id of the volume or settings overlay that is open, or null. onBackPressed closes that
     * overlay first.
     */
    private String mOpenView;

    public static MainVolumeBoosterActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main_volume_booster);
        vpgMainVolumeBooster = (ViewPagerConFlict) findViewById(R.id.vpg_main_volume_booster);
        initEqualizerData();
        // The library reads the media store as soon as its page is built, so the pages wait for
        // the storage permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initViewPager();
        } else {
            startActivityForResult(new Intent(this, RequestPermActivity.class), REQUEST_PERMISSION);
        }
    }

    /**
     * Reads the band range and the presets of the output mix, before any player session exists.
     */
    private void initEqualizerData() {
        try {
            // Priority 0 on session 0 attaches to the output mix, so range and presets can be read
            // before any player session exists.
            Equalizer equalizer = new Equalizer(0, 0);
            short[] range = equalizer.getBandLevelRange();
            minLevel = range[0];
            maxLevel = range[1];
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                arrStringMode.add(equalizer.getPresetName(i));
            }
            for (short i = 0; i < equalizer.getNumberOfBands() && i < equalizerModes.length; i++) {
                equalizerModes[i] = equalizer.getBandLevel(i);
            }
            // The probe is released at once; the session equalizer used later comes from the
            // player service.
            equalizer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A screen opened again while the player runs takes over the effects of its session.
        if (PlayMusicBoosterService.getInstance() != null) {
            // All three effects come from the service together; any still null are skipped by the
            // methods that use them.
            mEqualizer = PlayMusicBoosterService.getInstance().getEqualizer();
            mBassBoost = PlayMusicBoosterService.getInstance().getBassBoost();
            mPresetReverb = PlayMusicBoosterService.getInstance().getPresetReverb();
        }
    }

    private void initViewPager() {
        // arrStringMode is passed by reference, and the pager builds its pages from it.
        mPagerAdapterMain = new PagerAdapterMain(this, arrStringMode);
        mPagerAdapterMain.setOnClickChangeTabInAdapter(new PagerAdapterMain.OnClickChangeTabInAdapter() {
            @Override
            public void onClickChangeTab(String idButton) {
                // Only the music tab turns the page; other ids are ignored.
                if (idButton.equals(MyConstants.TAB_MUSIC)) {
                    vpgMainVolumeBooster.setCurrentItem(1);
                }
            }
        });
        mPagerAdapterMain.setOnBackMusicInAdapter(new PagerAdapterMain.OnBackMusicInAdapter() {
            @Override
            public void onBackInAdapter() {
                vpgMainVolumeBooster.setCurrentItem(0);
            }
        });
        mPagerAdapterMain.setOpenCloseSearchViewInAdapter(new PagerAdapterMain.OpenCloseSearchViewInAdapter() {
            @Override
            public void openCloseSearch(boolean isOpen) {
                // An open search locks the pager on its page.
                vpgMainVolumeBooster.setPagingEnabled(!isOpen);
            }
        });
        mPagerAdapterMain.setOnEffectSelecfInAdapter(new PagerAdapterMain.OnEffectSelecfInAdapter() {
            @Override
            public void clickEffectInAdapter(String title) {
                usePreset(title);
            }
        });
        mPagerAdapterMain.setOnChangeEqualizerInAdapter(new PagerAdapterMain.OnChangeEqualizerInAdapter() {
            @Override
            public void onChangeInAdapter(List<Point> listPoint, int width, int height) {
                setBandLevels(listPoint, height);
            }
        });
        mPagerAdapterMain.setOnOffEqualizerInAdapter(new PagerAdapterMain.OnOffEqualizerInAdapter() {
            @Override
            public void onOffInAdapter(boolean onoff) {
                setEffectsEnabled(onoff);
            }
        });
        mPagerAdapterMain.setOnPanelChangeInAdapter(new PagerAdapterMain.OnPanelChangeInAdapter() {
            @Override
            public void onChangeInAdapter(float slideOffset) {
                // The pages turn only while the booster covers the equalizer, so dragging the
                // curve never turns the page.
                vpgMainVolumeBooster.setPagingEnabled(slideOffset == 1);
            }
        });
        mPagerAdapterMain.setOpenCloseVolumeOrSettingsInAdapter(new PagerAdapterMain.OpenCloseVolumeOrSettingsInAdapter() {
            @Override
            public void openCloseView(String idView, boolean isOpen) {
                // Recording the open overlay lets back close it, and paging is off while it is
                // open.
                mOpenView = isOpen ? idView : null;
                vpgMainVolumeBooster.setPagingEnabled(!isOpen);
            }
        });
        mPagerAdapterMain.setOnTouchSeekBarInAdapter(new PagerAdapterMain.OnTouchSeekBarInAdapter() {
            @Override
            public void onTouchSeekbar(boolean isTouch) {
                // Paging is off while a seek bar is held so that a sideways drag moves the bar,
                // not the page.
                vpgMainVolumeBooster.setPagingEnabled(!isTouch);
            }
        });
        mPagerAdapterMain.setOnClickButtonInAdapter(new PagerAdapterMain.OnClickButtonInAdapter() {
            @Override
            public void onClickButton(String idButton) {
                mPagerAdapterMain.clickButtonAdwordsInAdapter(idButton);
            }
        });
        mPagerAdapterMain.setOnClickButtonSlideDownInAdapter(new PagerAdapterMain.OnClickButtonSlideDownInAdapter() {
            @Override
            public void onClickButton() {
                // The panel's own slide events that follow decide the paging.
            }
        });
        // The adapter is set only after every callback is in place, so no page is built before its
        // callbacks exist.
        vpgMainVolumeBooster.setAdapter(mPagerAdapterMain);
    }

    /**
     * The list shows the preset titles sorted (ViewEqualizer.setArrStringMode sorts arrStringMode),
     * so the preset is found by its name.
     */
    private void usePreset(String title) {
        // Presets do nothing until the player service has handed over its equalizer.
        if (mEqualizer == null) {
            return;
        }
        try {
            // The loop keeps going after a match, so with two presets of the same name the later
            // one ends up applied.
            for (short preset = 0; preset < mEqualizer.getNumberOfPresets(); preset++) {
                if (mEqualizer.getPresetName(preset).equals(title)) {
                    mEqualizer.usePreset(preset);
                    // After applying the preset, its band levels are read back and sent to the
                    // adapter with the range so the curve is redrawn.
                    int[] levels = new int[mEqualizer.getNumberOfBands()];
                    for (short i = 0; i < levels.length; i++) {
                        levels[i] = mEqualizer.getBandLevel(i);
                    }
                    mPagerAdapterMain.setLevelBandInAdapter(levels, minLevel, maxLevel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The inverse of ChangeEqualizer.setLevelBandChangeEqualizer: band i takes the height of curve
     * point i + 1 (the top of the graph is the lowest level), and the outer bands 0 and 4, drawn
     * at twice their level, take half.
     */
    private void setBandLevels(List<Point> listPoint, int height) {
        // A height of 0 or less would divide by zero in the level formula, and nothing happens
        // without an equalizer.
        if (mEqualizer == null || height <= 0) {
            return;
        }
        try {
            // Curve point 0 is not used. The loop stops at whichever runs out first, the bands or
            // the points.
            for (short i = 0; i < mEqualizer.getNumberOfBands() && i + 1 < listPoint.size(); i++) {
                // Example with a range of -1500 to 1500 and height 100: y = 25 gives -1500 + 3000
                // * 25 / 100 = -750. Bands 0 and 4 then halve this to -375. Integer division drops
                // any remainder.
                int level = minLevel + (maxLevel - minLevel) * listPoint.get(i + 1).y / height;
                if (i == 0 || i == 4) {
                    level = level / 2;
                }
                // The clamp keeps points dragged past the graph's edges inside the equalizer's
                // range before the value is narrowed to short.
                mEqualizer.setBandLevel(i, (short) Math.max(minLevel, Math.min(maxLevel, level)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEffectsEnabled(boolean isOn) {
        try {
            // Each effect is checked on its own because the service may not have supplied all
            // three yet.
            if (mEqualizer != null) {
                mEqualizer.setEnabled(isOn);
            }
            if (mBassBoost != null) {
                mBassBoost.setEnabled(isOn);
            }
            if (mPresetReverb != null) {
                mPresetReverb.setEnabled(isOn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION) {
            // Without storage reading the library can't be shown, so the main screen closes.
            if (resultCode == Activity.RESULT_OK) {
                // Pages are built only after permission is granted.
                initViewPager();
            } else {
                finish();
            }
        } else if (requestCode == MyConstants.BOOSTER_FINISH_OK && resultCode == MyConstants.KEY_BOOSTER_FINISH_OK
                && mPagerAdapterMain != null && mPagerAdapterMain.getmSlidingBoosterAndEqualizer() != null) {
            // The booster screen reported completion, so the shown volume is refreshed with
            // BOOSTER_FINISH_OK as the key.
            mPagerAdapterMain.updateVolumeInAdapter(String.valueOf(MyConstants.BOOSTER_FINISH_OK));
        } else if (mPagerAdapterMain != null && mPagerAdapterMain.getmSlidingBoosterAndEqualizer() != null) {
            // The remove-ads purchase answers here.
            mPagerAdapterMain.getmSlidingBoosterAndEqualizer().getmMainBooster().handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are handled by the adapter only once the pager exists; before that they fall
        // through to the system.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && mPagerAdapterMain != null && mPagerAdapterMain.getmSlidingBoosterAndEqualizer() != null) {
            mPagerAdapterMain.updateVolumeInAdapter(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? MyConstants.KEY_VOLUME_UP : MyConstants.KEY_VOLUME_DOWN);
            // Returning true stops the default handling of the key, so the adapter alone decides
            // the change.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: an open overlay, then the music page, and only then the
        // activity.
        if (mOpenView != null) {
            mPagerAdapterMain.setTranslateVisiabilityInAdapter(mOpenView, false);
        } else if (vpgMainVolumeBooster.getCurrentItem() != 0) {
            vpgMainVolumeBooster.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPagerAdapterMain != null && mPagerAdapterMain.getmSlidingBoosterAndEqualizer() != null) {
            // The booster restarts on every resume, and the volume view is refreshed in case the
            // volume changed while the screen was paused.
            mPagerAdapterMain.getmSlidingBoosterAndEqualizer().getmMainBooster().onRunMainBooster();
            mPagerAdapterMain.updateVolumeInAdapter(MyConstants.KEY_VOLUME_UPDATE_MOVE_SEEKBAR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPagerAdapterMain != null && mPagerAdapterMain.getmSlidingBoosterAndEqualizer() != null) {
            // Stops the booster while the screen is not in front; onResume starts it again.
            mPagerAdapterMain.getmSlidingBoosterAndEqualizer().getmMainBooster().onStopMainBooster();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced this one, so only the current instance clears
        // the handle.
        if (instance == this) {
            instance = null;
        }
    }

    public PagerAdapterMain getmPagerAdapterMain() {
        return mPagerAdapterMain;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public ArrayList<String> getArrStringMode() {
        return arrStringMode;
    }

    public int[] getEqualizerModes() {
        return equalizerModes;
    }

    /**
     * A new player session starts flat, so it takes the curve the user saved (percentages of the
     * graph's height, CrazyView.saveEqualizer).
     */
    public void setEqualizer(Equalizer equalizer) {
        mEqualizer = equalizer;
        // Only when AppUtils.getFirstRun is true is the saved curve applied. Otherwise the new
        // session keeps its own levels.
        if (AppUtils.getFirstRun(this)) {
            List<Point> points = new ArrayList<>();
            for (String percent : AppUtils.loadArray(this)) {
                // Each saved entry becomes a point with its percentage as y. With height 100, y is
                // used directly as a fraction of the graph. The first entry maps to curve point 0,
                // which setBandLevels does not use.
                points.add(new Point(0, Integer.parseInt(percent)));
            }
            setBandLevels(points, 100);
        }
    }

    public void setBassBoost(BassBoost bassBoost) {
        mBassBoost = bassBoost;
    }

    public void setPresetReverb(PresetReverb presetReverb) {
        mPresetReverb = presetReverb;
    }
}
