/*
 * Builds the equalizer panel as a custom RelativeLayout and relays its user input to the host
 * through listener interfaces. fromXML inflates it detached and records the parent through setTag,
 * and openLayout then attaches it. onFinishInflate binds the child views, wires the two Croller
 * knobs to PlayMusicBoosterService, and embeds a ChangeEqualizer curve editor and a volume
 * seekbar. setArrStringMode builds the preset list, so it must run after inflation. The on/off
 * flag is stored through AppUtils: onClick flips it, and effectOn/effectOff restyle the label,
 * icons, list items and knobs to match.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.datas.DataEffect;
import com.dalvevan.volume.trapbooster.model.ItemRecyclerViewListMode;
import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.adapters.RecyclerViewListModeAdapter;
import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.utils.GATracking;
import com.dalvevan.volume.trapbooster.view.controltabequalizer.ChangeEqualizer;
import com.dalvevan.volume.trapbooster.viewcustom.Croller;
import com.dalvevan.volume.trapbooster.viewcustom.VolumeSeekBarView;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.renvolix.trapmix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click listener; onClick tells the slide-down button and the on/off icon apart by
 * view id.
 */
public class ViewEqualizer extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = ViewEqualizer.class.getName();
    private Context mContext;
    /**
     * Parent container passed in through setTag; openLayout adds this view to it.
     */
    private ViewGroup mRootView;

    //cách tab Equalizer
    private RelativeLayout rltEqualizerViewParenttab;
    private RelativeLayout rltViewEqualizerParentList;
    private RecyclerView rcvEqualizerViewListmode;
    private RecyclerViewListModeAdapter mRecyclerViewListModeAdapter;
    /**
     * Preset items shown by the list adapter; the code mutates their mode values in place and then
     * calls notifyDataSetChanged so the rows redraw.
     */
    private ArrayList<ItemRecyclerViewListMode> listModeArrayList = new ArrayList<>();
    private ChangeEqualizer changeEqualizer;
    private FromViewEqualizerToMainApp fromViewEqualizerToMainApp;
    private PositionFromViewToMain positionFromViewToMain;
    private VolumeSeekBarView vsbvEqualizerViewVolume;
    private AudioManager audioManager;
    private int maxVolume;
    private TextView tvEqualizerViewOnOffEqualizer;
    private ImageView imgEqualizerViewOnOffEqualizer;
    private ImageView imgEqualizerViewBackground;

    private ImageButton btnEqualizerViewSlideDown;

    // Interface OnChangeOnOffEqualizerToMain
    private OnChangeOnOffEqualizerToMain onChangeOnOffEqualizerToMain;
    private OnClickSlideDownFromViewEqualizer onClickSlideDownFromViewEqualizer;
    private OnMoveSeekbarCustom onMoveSeekbarCustom;
    private Croller mCrollerBassBoost;
    private Croller mCrollerVisualizer;

    // ads facebook
    private AdView adView;
    private AdRequest adRequest;
    private boolean isCheckAddViewFB = false;
    private boolean isCheckAddViewAdMod = false;
    private com.google.android.gms.ads.AdView adViewAdsmod;
    private LinearLayout lnBannerAds;

    /**
     * Inflation constructor; child views are not available yet, so they are looked up later in
     * onFinishInflate.
     */
    public ViewEqualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        //Volume
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Highest volume index the device allows for the music stream.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sorts the mode names and the three DataEffect icon lists, then pairs them by index, so the
     * i-th sorted icon belongs to the i-th sorted mode. Every icon list needs at least as many
     * entries as there are modes, or get(i) throws. Each item starts with mode 0.
     */
    public void setArrStringMode(ArrayList<String> arrayListMode) {
        Collections.sort(arrayListMode);

        // here is set up the View. And data in DataEffect
        ArrayList<String> arrayIconOff = DataEffect.getInstance().getDataEffectOff();
        ArrayList<String> arrayIconUnselect = DataEffect.getInstance().getDataEffectUnselect();
        ArrayList<String> arrayIconSelect = DataEffect.getInstance().getDataEffectSelect();

        Collections.sort(arrayIconOff);
        Collections.sort(arrayIconSelect);
        Collections.sort(arrayIconUnselect);

        // Items are appended to the existing list rather than replacing it.
        for (int i = 0; i < arrayListMode.size(); i++) {
            listModeArrayList.add(new ItemRecyclerViewListMode(
                    arrayIconOff.get(i), arrayIconUnselect.get(i),
                    arrayIconSelect.get(i), arrayListMode.get(i),
                    0));
        }

        // Swaps the first and fourth sorted items, which needs at least four modes; sorted [A, B,
        // C, D, E] becomes [D, B, C, A, E].
        ItemRecyclerViewListMode item0 = listModeArrayList.get(0);
        listModeArrayList.set(0, listModeArrayList.get(3));
        listModeArrayList.set(3, item0);

        mRecyclerViewListModeAdapter = new RecyclerViewListModeAdapter(mContext, listModeArrayList);
        rcvEqualizerViewListmode.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcvEqualizerViewListmode.setAdapter(mRecyclerViewListModeAdapter);

        // Runs when a list row is tapped. It acts only when a host listener is set and the stored
        // equalizer flag is on. It sends the tapped item's title to the host, resets every other
        // item to mode 0, and leaves the tapped item's mode as it is.
        mRecyclerViewListModeAdapter.setPositionModeFromAdapterToView(new RecyclerViewListModeAdapter.PositionModeFromAdapterToView() {
            @Override
            public void onData(int pos) {
                try {
                    if (positionFromViewToMain != null) {
                        if (AppUtils.getOnOffEqualizer(mContext)) {
                            positionFromViewToMain.onData(listModeArrayList.get(pos).getmTitle());
                            for (int i = 0; i < listModeArrayList.size(); i++) {
                                if (i != pos) {
                                    GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Click Item Equalizer");
                                    listModeArrayList.get(i).setMode(0);
                                }
                            }
                            mRecyclerViewListModeAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Styles the new list to match the stored on/off flag.
        if (AppUtils.getOnOffEqualizer(mContext)) {
            effectOn();
        } else {
            effectOff();
        }
    }

    /**
     * Inflates with a null parent, so the view is not attached yet. The parent is stored as the
     * tag, and the host calls openLayout to add the view.
     */
    public static ViewEqualizer fromXML(Context context, ViewGroup parent) {
        ViewEqualizer viewEqualizer = (ViewEqualizer) LayoutInflater.from(context).inflate(R.layout.view_equalizer, null);
        viewEqualizer.setTag(parent);
        return viewEqualizer;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
            showBannerFB(false);
        }
    }

    /**
     * Adds the view only when it has no parent yet, because addView throws for a child that
     * already has one; repeated calls are therefore harmless.
     */
    public void openLayout() {
        if (getParent() == null) {
            mRootView.addView(this);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rltEqualizerViewParenttab = findViewById(R.id.rlt_equalizer_view__parenttab);
        rcvEqualizerViewListmode = findViewById(R.id.rcv_equalizer_view__listmode);
        btnEqualizerViewSlideDown = findViewById(R.id.btn_equalizer_view__slide_down);
        vsbvEqualizerViewVolume = findViewById(R.id.vsbv_equalizer_view__volume);
        imgEqualizerViewOnOffEqualizer = findViewById(R.id.img_equalizer_view__onoffequalizer);
        rltViewEqualizerParentList = findViewById(R.id.rlt_equalizer_view__parent_list);
        tvEqualizerViewOnOffEqualizer = findViewById(R.id.tv_equalizer_view__on_off_effect);
        imgEqualizerViewBackground = findViewById(R.id.img_equalizer_view__background);

        mCrollerBassBoost = (Croller) findViewById(R.id.croller_frm_equalizer__bass);
        mCrollerVisualizer = (Croller) findViewById(R.id.croller_frm_equalizer__chess);

        lnBannerAds = (LinearLayout) findViewById(R.id.ln_banner_settings);

        // Both knobs start deactivated; updateView later decides whether they accept changes.
        mCrollerBassBoost.setActivated(false);
        mCrollerVisualizer.setActivated(false);
        mCrollerBassBoost.setLabel(getResources().getString(R.string.bass));
        mCrollerVisualizer.setLabel(getResources().getString(R.string.visualizer));

        // Knob positions are restored only when the service is running and its equalizer is
        // enabled; otherwise they keep their defaults.
        if (PlayMusicBoosterService.getInstance() != null && PlayMusicBoosterService.getInstance().getEqualizer() != null && PlayMusicBoosterService.getInstance().getEqualizer().getEnabled()) {
            // Maps bass boost strength (0 to 1000) onto a 0 to 40 knob with integer division; a
            // strength of 500 gives 20.
            mCrollerBassBoost.setProgress(PlayMusicBoosterService.getInstance().getBassBoost().getRoundedStrength() * 40 / 1000);
            // Maps the reverb preset index (0 to 6) onto the same 0 to 40 range; preset 3 gives 3
            // * 40 / 6 = 20.
            mCrollerVisualizer.setProgress(PlayMusicBoosterService.getInstance().getPresetReverb().getPreset() * 40 / 6);
        }

        // Knob moves reach the service only while the stored flag is on and the service instance
        // exists; otherwise they are dropped.
        mCrollerBassBoost.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (AppUtils.getOnOffEqualizer(getContext())) {
                    if (PlayMusicBoosterService.getInstance() != null) {
                        PlayMusicBoosterService.getInstance().changeBassBost(progress);
                        GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Scroll Seekbar Bass", "Change Progress");
                    }
                }
            }
        });

        mCrollerVisualizer.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (AppUtils.getOnOffEqualizer(getContext())) {
                    if (PlayMusicBoosterService.getInstance() != null) {
                        PlayMusicBoosterService.getInstance().changeVisualizer(progress);
                        GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Scroll Seekbar Visualizer", "Change Progress");
                    }
                }
            }
        });

        // The curve editor is inflated into the tab container and attached at once, so
        // setLevelBandViewEqualizer can use it from here on.
        changeEqualizer = ChangeEqualizer.fromXML(mContext, rltEqualizerViewParenttab);
        changeEqualizer.openLayout();
        // Dragging the curve hands the point list and the editor's size straight to the host
        // listener, if one is set.
        changeEqualizer.setFromChangeEqualizerToViewParentTabEqualizer(new ChangeEqualizer.FromChangeEqualizerToViewParentTabEqualizer() {
            @Override
            public void onChangeEqualizer(List<Point> points, int width, int height) {
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Drag Item Equalizer", "Custom Volume");
                if (fromViewEqualizerToMainApp != null) {
                    fromViewEqualizerToMainApp.onChangeEqualizer(points, width, height);
                }
            }
        });

        // Seekbar changes go to onMoveSeekbarCustom with no null check, so the host must register
        // that listener before the user can move the seekbar.
        vsbvEqualizerViewVolume.setChangeProgessToViewParent(new VolumeSeekBarView.ChangeProgessToViewParent() {
            @Override
            public void changeProgess(int navigationSet) {
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Click Volume (Seekbar)");
                onMoveSeekbarCustom.onMoveSeekbar(navigationSet);
            }
        });

        btnEqualizerViewSlideDown.setOnClickListener(this);
        imgEqualizerViewOnOffEqualizer.setOnClickListener(this);

        // Colors the knobs from the stored flag; the list items are styled separately once
        // setArrStringMode runs.
        updateView(AppUtils.getOnOffEqualizer(getContext()));
    }

    private void setBannerAdsModDefault() {
        try {
            adViewAdsmod.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    lnBannerAds.setVisibility(GONE);
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    if (!isCheckAddViewAdMod) {
                        lnBannerAds.addView(adViewAdsmod);
                        isCheckAddViewAdMod = true;
                    }

                    lnBannerAds.setVisibility(VISIBLE);
                }

                @Override
                public void onAdClosed() {
                    lnBannerAds.setVisibility(GONE);
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //UPDATE VIEW Equalizer
    public void updateView(boolean check) {
        try {
            mCrollerVisualizer.setCanChange(check);
            mCrollerBassBoost.setCanChange(check);
            if (!check) {
                mCrollerBassBoost.setBackCircleColor(getContext().getResources().getColor(R.color.color_50214a7a));
                mCrollerBassBoost.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_50214a7a));
                mCrollerBassBoost.setIndicatorColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                mCrollerBassBoost.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                mCrollerBassBoost.setLabelColor(getContext().getResources().getColor(R.color.color_green));

                mCrollerVisualizer.setBackCircleColor(getContext().getResources().getColor(R.color.color_50214a7a));
                mCrollerVisualizer.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_50214a7a));
                mCrollerVisualizer.setIndicatorColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                mCrollerVisualizer.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                mCrollerVisualizer.setLabelColor(getContext().getResources().getColor(R.color.color_green));
            } else {
                mCrollerBassBoost.setBackCircleColor(getContext().getResources().getColor(R.color.color_214a7a));
                mCrollerBassBoost.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_214a7a));
                mCrollerBassBoost.setIndicatorColor(getContext().getResources().getColor(R.color.color_21BF8E));
                mCrollerBassBoost.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_21BF8E));
                mCrollerBassBoost.setLabelColor(getContext().getResources().getColor(R.color.color_green));

                mCrollerVisualizer.setBackCircleColor(getContext().getResources().getColor(R.color.color_214a7a));
                mCrollerVisualizer.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_214a7a));
                mCrollerVisualizer.setIndicatorColor(getContext().getResources().getColor(R.color.color_21BF8E));
                mCrollerVisualizer.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_21BF8E));
                mCrollerVisualizer.setLabelColor(getContext().getResources().getColor(R.color.color_green));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the volume string to the seekbar. Before the seekbar is bound, this part is skipped.
     */
    public void updateVolumeCustom(String volume) {
        if (vsbvEqualizerViewVolume != null){
            vsbvEqualizerViewVolume.updateVolumeView(volume);
        }
        if (volume.equals("max_volume")) {

        }
    }

//Set AnimaTion
    public void setTranslateAnimation(float calInterpolation) {
        setTranslationY(calInterpolation * 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_equalizer_view__slide_down:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Click Icon Dismiss Equalizer View", "Show Main Screen");
                if (onClickSlideDownFromViewEqualizer != null) {
                    onClickSlideDownFromViewEqualizer.onClickSlideDown();
                }
                break;

            case R.id.img_equalizer_view__onoffequalizer:
                // Applies the new look first, then saves the flag, then tells the host.
                // onChangeOnOffEqualizerToMain is called without a null check, so it must be set
                // before the icon can be tapped.
                if (AppUtils.getOnOffEqualizer(mContext)) {
                    GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Click Effect", "Click Off");
                    ViewEqualizer.this.effectOff();
                    AppUtils.setOnOffEqualizer(mContext, false);
                    onChangeOnOffEqualizerToMain.changeOnOff(false);
                } else {
                    GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Equalizer Screen", "Click Effect", "Click On");
                    ViewEqualizer.this.effectOn();
                    AppUtils.setOnOffEqualizer(mContext, true);
                    onChangeOnOffEqualizerToMain.changeOnOff(true);
                }
                break;
        }

    }

//Upadte Effect ON
    public void effectOn() {
        try {
            tvEqualizerViewOnOffEqualizer.setText("Effect ON");
            changeEqualizer.setTextWithOnOffEqualizer("#182C6B");
            imgEqualizerViewOnOffEqualizer.setImageResource(R.drawable.ic_equalizer_on);
            imgEqualizerViewBackground.setImageResource(R.drawable.ic_volume_on);
            for (ItemRecyclerViewListMode item : listModeArrayList) {
                item.setMode(0);
            }
            mRecyclerViewListModeAdapter.notifyDataSetChanged();
            updateView(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

//Update Effect OFF
    public void effectOff() {
        try {
            changeEqualizer.setTextWithOnOffEqualizer("#162F58");
            imgEqualizerViewOnOffEqualizer.setImageResource(R.drawable.ic_equalizer_off);
            tvEqualizerViewOnOffEqualizer.setText("Effect OFF");
            imgEqualizerViewBackground.setImageResource(R.drawable.ic_volme_off);
            for (ItemRecyclerViewListMode item : listModeArrayList) {
                item.setMode(2);
            }
            mRecyclerViewListModeAdapter.notifyDataSetChanged();
            updateView(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setOnChangeOnOffEqualizerToMain(OnChangeOnOffEqualizerToMain onChangeOnOffEqualizerToMain) {
        this.onChangeOnOffEqualizerToMain = onChangeOnOffEqualizerToMain;
    }

    /**
     * Receives the new flag each time the on/off icon is tapped.
     */
    public interface OnChangeOnOffEqualizerToMain {
        void changeOnOff(boolean isCheck);
    }

    /**
     * Passes band levels and their allowed range to the curve editor; this works only after
     * onFinishInflate has created changeEqualizer.
     */
    public void setLevelBandViewEqualizer(int[] level, int minLevel, int maxLevel) {
        changeEqualizer.setLevelBandChangeEqualizer(level, minLevel, maxLevel);
    }

    public void setFromViewEqualizerToMainApp(FromViewEqualizerToMainApp fromViewEqualizerToMainApp) {
        this.fromViewEqualizerToMainApp = fromViewEqualizerToMainApp;
    }

    public void showBannerFB(boolean b) {
    }

    //Interface ListMode Adapter
    public void setPositionFromViewToMain(PositionFromViewToMain positionFromViewToMain) {
        this.positionFromViewToMain = positionFromViewToMain;
    }

    /**
     * Receives the title of the preset tapped in the list.
     */
    public interface PositionFromViewToMain {
        void onData(String title);
    }

    /**
     * Receives the edited curve points with the editor's width and height, so the host can scale
     * the points into band levels.
     */
    public interface FromViewEqualizerToMainApp {
        void onChangeEqualizer(List<Point> listpoint, int width, int height);
    }

    public void setOnClickSlideDownFromViewEqualizer(OnClickSlideDownFromViewEqualizer onClickSlideDownFromViewEqualizer) {
        this.onClickSlideDownFromViewEqualizer = onClickSlideDownFromViewEqualizer;
    }

    /**
     * Called when the slide-down button is tapped, so the host can hide the panel.
     */
    public interface OnClickSlideDownFromViewEqualizer {
        void onClickSlideDown();
    }

    public void setOnMoveSeekbarCustom(OnMoveSeekbarCustom onMoveSeekbarCustom) {
        this.onMoveSeekbarCustom = onMoveSeekbarCustom;
    }

    /**
     * Receives the value reported by the volume seekbar each time it changes.
     */
    public interface OnMoveSeekbarCustom {
        void onMoveSeekbar(int progess);
    }
}
