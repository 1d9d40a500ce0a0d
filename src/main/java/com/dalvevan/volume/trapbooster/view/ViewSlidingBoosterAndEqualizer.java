/*
 * Inflates a sliding-up panel that holds an equalizer view and a booster view. It links the two so
 * that a volume change in one refreshes the other, and it relays their events to a host through
 * single-listener interfaces. fromXML inflates with no parent, so onFinishInflate builds both
 * child views before setTag records the root that openLayout later adds the panel to. The panel's
 * touch flags are shared state: booster seekbar and settings events turn dragging off, while the
 * slide listener and the equalizer's slide-down button switch touch checking on or off. The host
 * should set its listeners before the user interacts, since most are called without a null check.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.dalvevan.volume.trapbooster.view.slide.SlidingUpPanelLayout;
import com.renvolix.trapmix.R;

import java.util.ArrayList;
import java.util.List;

public class ViewSlidingBoosterAndEqualizer extends RelativeLayout {

    /**
     * Kept from the constructor so that onFinishInflate can build the child views, because it runs
     * before fromXML sets the tag.
     */
    private Context mContext;
    /**
     * The parent this view adds itself to and removes itself from; it is set only when setTag
     * receives a ViewGroup.
     */
    private ViewGroup mRootView;

    private FrameLayout frlActivityMainAppParentViewbooster;
    private LinearLayout lnlActivityMainAppParentviewEqualizer;
    private SlidingUpPanelLayout slidingLayout;

    private ViewEqualizer mViewEqualizer;
    private MainBooster mMainBooster;

    private OnEffectSelecfInSliding onEffectSelecfInSliding;
    private OnChangeEqualizerInSlide onChangeEqualizerInSlide;
    private OnOffChangeEqualizerInSliding onOffChangeEqualizerInSliding;
    private OnPanelChangeInViewSlide onPanelChangeInViewSlide;
    private OpenCloseVolumeOrSettingsInSliding openCloseVolumeOrSettingsInSliding;
    private OnTouchSeekBarInSliding onTouchSeekBarInSliding;
    private OnClickChangeTabInViewSlide onClickChangeTabInViewSlide;
    private OnClickButtonInSlideView onClickButtonInSlideView;
    private OnClickButtonSlideDownInSlideView onClickButtonSlideDownInSlideView;
    private OnUpdateListInSlideView onUpdateListInSlideView;
    private OnClickRemoveAdsImg mOnClickRemoveAdsImg;

    public ViewSlidingBoosterAndEqualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * The inflated view is detached; the root travels in the tag, and nothing is shown until
     * openLayout is called.
     */
    public static ViewSlidingBoosterAndEqualizer fromXML(Context context, ViewGroup rootView) {
        ViewSlidingBoosterAndEqualizer layout = (ViewSlidingBoosterAndEqualizer) LayoutInflater.from(context).inflate(R.layout.view_sliding_booster_and_equalizer, null);
        layout.setTag(rootView);

        return layout;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Any tag is stored, but only a ViewGroup becomes the root; other tags leave mRootView
        // unchanged.
        if (tag != null && tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        frlActivityMainAppParentViewbooster=(FrameLayout)findViewById(R.id.frl_activity_main_app__parent_viewbooster);
        slidingLayout=(SlidingUpPanelLayout)findViewById(R.id.sliding_layout);
        lnlActivityMainAppParentviewEqualizer=(LinearLayout)findViewById(R.id.lnl_activity_main_app__parentview_equalizer);

        slidingLayout.setShadowHeight(0);

        // Both children are built here, so every forwarding method of this class needs inflation
        // to have finished first; the equalizer goes into the frame container and the booster into
        // the linear container.
        mViewEqualizer = ViewEqualizer.fromXML(mContext,frlActivityMainAppParentViewbooster);
        mViewEqualizer.openLayout();
        mViewEqualizer.setOnClickSlideDownFromViewEqualizer(new ViewEqualizer.OnClickSlideDownFromViewEqualizer() {
            @Override
            public void onClickSlideDown() {
                // Touch checking is turned back on and the panel is anchored before the host hears
                // of the tap; the host listener must already be set, because it is called
                // unguarded.
                slidingLayout.setCheckTouchOnTouchEvent(true);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                onClickButtonSlideDownInSlideView.onClickButonDown();
            }
        });

        // This and the next two callbacks pass equalizer events straight to the host: the effect
        // title, the curve points with a width and height, and the on/off state.
        mViewEqualizer.setPositionFromViewToMain(new ViewEqualizer.PositionFromViewToMain() {
            @Override
            public void onData(String title) {
                onEffectSelecfInSliding.clickEffectSliding(title);
            }
        });

        mViewEqualizer.setFromViewEqualizerToMainApp(new ViewEqualizer.FromViewEqualizerToMainApp() {
            @Override
            public void onChangeEqualizer(List<Point> arrData, int width, int height) {
                onChangeEqualizerInSlide.onChangeInSliding(arrData,width,height);
            }
        });

        mViewEqualizer.setOnChangeOnOffEqualizerToMain(new ViewEqualizer.OnChangeOnOffEqualizerToMain() {
            @Override
            public void changeOnOff(boolean isOn) {
                onOffChangeEqualizerInSliding.onOffInSliding(isOn);
            }
        });

        mMainBooster = MainBooster.fromXML(mContext,lnlActivityMainAppParentviewEqualizer);
        mMainBooster.openLayout();

        // The remove-ads listener is optional, and both of its calls are dropped while it is
        // unset.
        mMainBooster.setOnClickRemoveAdsImg(new MainBooster.OnClickRemoveAdsImg() {
            @Override
            public void onClickRemoveAds() {
                if(mOnClickRemoveAdsImg !=null){
                    mOnClickRemoveAdsImg.onClickRemoveAds();
                }
            }

            @Override
            public void onLoadAds(String loadSuccess) {
                if(mOnClickRemoveAdsImg !=null){
                    mOnClickRemoveAdsImg.onLoadAds(loadSuccess);
                }
            }
        });

        mMainBooster.setOnClickChangeTabInMainBooster(new MainBooster.OnClickChangeTabInMainBooster() {
            @Override
            public void onClickMusicInViewBooster(String txtMusic) {
                // If the tab listener is missing, the NullPointerException is caught and logged,
                // so the tap is simply lost.
                try{
                    onClickChangeTabInViewSlide.onClickChangeTab(txtMusic);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        mMainBooster.setOpenCloseSettingsAndVolumeInBooster(new MainBooster.OpenCloseSettingsAndVolumeInBooster() {
            @Override
            public void openCloseView(String tagTrans, boolean isCheck) {
                // While a settings or volume view is open (isCheck true), panel dragging is
                // disabled; it comes back once the view reports closed.
                openCloseVolumeOrSettingsInSliding.openClose(tagTrans,isCheck);
                slidingLayout.setTouchEnabled(!isCheck);

            }
        });
        mMainBooster.setOnTouchSeekbarInBooster(new MainBooster.OnTouchSeekbarInBooster() {
            @Override
            public void onTouchSeekbar(boolean isTouch) {
                // Dragging is disabled for the length of a seekbar touch so the gesture moves the
                // seekbar rather than the panel; touch returns when isTouch comes back false.
                slidingLayout.setTouchEnabled(!isTouch);
                onTouchSeekBarInSliding.onTouchSeekbar(isTouch);
            }
        });

        mMainBooster.setOnFinishBooster(new MainBooster.OnFinishBooster() {
            @Override
            public void onFinish(String boosterFinish) {
                // When boosting finishes, the equalizer is refreshed with the "max_volume" key; a
                // booster seekbar move sends "volume_update_move_seekbar" instead.
                mViewEqualizer.updateVolumeCustom("max_volume");
            }
        });

        mMainBooster.setOnMoveSeekbarInBooster(new MainBooster.OnMoveSeekbarInBooster() {
            @Override
            public void onMoveSeekBar(int percentToChange, int numberModeVolume) {
                mViewEqualizer.updateVolumeCustom("volume_update_move_seekbar");
            }
        });



        mMainBooster.setOnClickButtonInMainBooster(new MainBooster.OnClickButtonInMainBooster() {
            @Override
            public void onClickButton(String txtButton) {
                onClickButtonInSlideView.onClickButton(txtButton);

            }
        });

        mMainBooster.setOnUpdateListInMainBooster(new MainBooster.OnUpdateListInMainBooster() {
            @Override
            public void onUpdateList() {
                onUpdateListInSlideView.onUpdateList();
            }
        });


        // This is the reverse link: a custom seekbar move in the equalizer refreshes the booster
        // with the fixed key "a", whatever the progress value.
        mViewEqualizer.setOnMoveSeekbarCustom(new ViewEqualizer.OnMoveSeekbarCustom() {
            @Override
            public void onMoveSeekbar(int progress) {
                mMainBooster.updateVolumeChange("a");
            }
        });
        // On each slide step, touch checking is set first, then the offset is reported to the
        // host, then the equalizer is moved by the same offset.
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
                // Slide offset runs from 0 to 1; the ends are tested exactly. At 0 touch checking
                // is turned on; at 1 it is off and any open settings or volume view is closed with
                // the "SLIDE" tag; any value in between, such as 0.5, only turns it off.
                // A NullPointerException from an unset panel or open-close listener is caught
                // here, which skips the equalizer animation for that slide step.
                try{
                    if(v == 0){
                        slidingLayout.setCheckTouchOnTouchEvent(true);
                    }
                    else if(v==1){
                        slidingLayout.setCheckTouchOnTouchEvent(false);
                        openCloseVolumeOrSettingsInSliding.openClose("SLIDE",false);
                    }
                    else{
                        slidingLayout.setCheckTouchOnTouchEvent(false);

                    }

                    onPanelChangeInViewSlide.onChangeInSlideView(v);
                    mViewEqualizer.setTranslateAnimation(v);

                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState panelState, SlidingUpPanelLayout.PanelState panelState1) {

            }
        });

    }

    /**
     * Like the other forwarders below, this needs onFinishInflate to have run, since the child
     * views are created there.
     */
    public void showBanner(boolean isShow) {
        mViewEqualizer.showBannerFB(isShow);

    }
    public void setVisiableVisualazerInSlideView(boolean isHide , boolean isRel){
        mMainBooster.setVisiableVisualazerInBoosterView(isHide,isRel);

    }

    public void clickButtonAdwordsInSlideView(String txtBtn){
        mMainBooster.clickButtonAdwords(txtBtn);
    }


    /**
     * Exposes the booster child so the host can call it directly.
     */
    public MainBooster getmMainBooster() {
        return mMainBooster;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setArrayEffectSelect(ArrayList<String> arrStringModeSlide) {
        mViewEqualizer.setArrStringMode(arrStringModeSlide);

    }

    /**
     * Adding is skipped when the view already has a parent, so repeated calls never add it twice;
     * it is also skipped when no root was recorded.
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
     * The tag and flag go to the booster, and the "SLIDE" tag also anchors the panel; this is the
     * same tag the slide listener sends when the panel reaches offset 1.
     */
    public void setTranslateVisiabilityInSliding(String idView, boolean value){
        mMainBooster.setTranslateVisiabilityInMainBooster(idView,value);
        if(idView.equals("SLIDE")){
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }
    }

    /**
     * One volume key refreshes both children, the equalizer first.
     */
    public void updateVolumeInSlide (String strVolume){
        mViewEqualizer.updateVolumeCustom(strVolume);
        mMainBooster.updateVolumeChange(strVolume);


    }

    /**
     * Receives the equalizer curve as a list of points, together with a width and height.
     */
    public interface OnChangeEqualizerInSlide{
        void onChangeInSliding(List<Point> points, int width, int height);
    }

    public interface OnPanelChangeInViewSlide{
        void onChangeInSlideView(float x);
    }

    public interface OnClickChangeTabInViewSlide{
        void onClickChangeTab(String tab);
    }

    public interface OpenCloseVolumeOrSettingsInSliding{
        void openClose(String idView, boolean isShow);
    }

    public interface OnTouchSeekBarInSliding{
        void onTouchSeekbar(boolean isTouch);
    }

    public interface OnOffChangeEqualizerInSliding{
        void onOffInSliding(boolean onOff);
    }

    public interface OnEffectSelecfInSliding{
        void clickEffectSliding(String strEffect);
    }

    public interface OnClickButtonInSlideView{
        void onClickButton(String txtButton);
    }

    public interface  OnClickButtonSlideDownInSlideView{
        void onClickButonDown();
    }
    public interface  OnUpdateListInSlideView{
        void onUpdateList();
    }

    public interface  OnClickRemoveAdsImg{
        void onClickRemoveAds();
        void onLoadAds(String result);
    }

    /**
     * The null check makes a call before inflation finishes a no-op rather than an error.
     */
    public void setDataMoreAppFromAdapter(ArrayList<ItemMoreApp> arrItemMoreApps) {
        if(mMainBooster !=null){
            mMainBooster.setDataMoreAppFromSlide(arrItemMoreApps);
        }
    }

    public void updateIconRemoveAds ( boolean isShowIcon){
        if(mMainBooster !=null){
            mMainBooster.updateIconRemoveAds(isShowIcon);
        }
    }

    /**
     * Each setter keeps a single listener and replaces any earlier one. On use, only the
     * remove-ads listener is null-checked; the tab and panel listeners are guarded by catching
     * NullPointerException.
     */
    public void setOnEffectSelecfInSliding(OnEffectSelecfInSliding onEffectSelecfInSliding) {
        this.onEffectSelecfInSliding = onEffectSelecfInSliding;
    }

    public void setLevelBandInSliding(int[] levelBand,int minLevel,int maxLevel){
        mViewEqualizer.setLevelBandViewEqualizer(levelBand,minLevel,maxLevel);
    }

    public void setOnChangeEqualizerInSlide(OnChangeEqualizerInSlide onChangeEqualizerInSlide) {
        this.onChangeEqualizerInSlide = onChangeEqualizerInSlide;
    }

    public void setOnOffChangeEqualizerInSliding(OnOffChangeEqualizerInSliding onOffChangeEqualizerInSliding) {
        this.onOffChangeEqualizerInSliding = onOffChangeEqualizerInSliding;
    }

    public void setOnPanelChangeInViewSlide(OnPanelChangeInViewSlide onPanelChangeInViewSlide) {
        this.onPanelChangeInViewSlide = onPanelChangeInViewSlide;
    }

    public void setOpenCloseVolumeOrSettingsInSliding(OpenCloseVolumeOrSettingsInSliding openCloseVolumeOrSettingsInSliding) {
        this.openCloseVolumeOrSettingsInSliding = openCloseVolumeOrSettingsInSliding;
    }

    public void setOnTouchSeekBarInSliding(OnTouchSeekBarInSliding onTouchSeekBarInSliding) {
        this.onTouchSeekBarInSliding = onTouchSeekBarInSliding;
    }

    public void setOnClickChangeTabInViewSlide(OnClickChangeTabInViewSlide onClickChangeTabInViewSlide){
        this.onClickChangeTabInViewSlide = onClickChangeTabInViewSlide;
    }

    public void setOnClickButtonInSlideView(OnClickButtonInSlideView onClickButtonInSlideView) {
        this.onClickButtonInSlideView = onClickButtonInSlideView;
    }

    public void setOnClickButtonSlideDownInSlideView(OnClickButtonSlideDownInSlideView onClickButtonSlideDownInSlideView) {
        this.onClickButtonSlideDownInSlideView = onClickButtonSlideDownInSlideView;
    }

    public void setOnUpdateListInSlideView(OnUpdateListInSlideView onUpdateListInSlideView) {
        this.onUpdateListInSlideView = onUpdateListInSlideView;
    }

    public void setOnClickRemoveAdsImg(OnClickRemoveAdsImg onClickRemoveAdsImg) {
        mOnClickRemoveAdsImg = onClickRemoveAdsImg;
    }
}
