/*
 * Hosts a two-page pager: position 0 inflates a ViewSlidingBoosterAndEqualizer and position 1
 * inflates a LibraryMusic, and each is kept in a field once built. Data flows through the adapter
 * in two directions. Events raised inside the pages are forwarded to listener fields that the
 * owner fills through the setX methods. Calls from the owner, such as ad visibility, band levels
 * or more-app data, are pushed to whichever page view exists at that moment. Until instantiateItem
 * has run, the page fields are null, so the null-guarded push methods do nothing. The forwarding
 * callbacks call their listener fields directly, so each listener must be set before its event can
 * fire.
 */
package com.dalvevan.volume.trapbooster.ui.adapters;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.dalvevan.volume.trapbooster.view.LibraryMusic;
import com.dalvevan.volume.trapbooster.view.ViewSlidingBoosterAndEqualizer;
import com.dalvevan.volume.trapbooster.view.ViewStore;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapterMain extends PagerAdapter {



    /**
     * Used to inflate both pages; it is never replaced after construction.
     */
    private Context mContext;

    /**
     * Page 0. It is null until instantiateItem runs for position 0, and it is overwritten each
     * time that position is built again.
     */
    private ViewSlidingBoosterAndEqualizer mSlidingBoosterAndEqualizer;

    private ViewStore mViewStore;

    /**
     * Page 1. It also receives the update-list request coming from page 0.
     */
    private LibraryMusic mLibraryMusic;

    /**
     * Effect titles handed to page 0 when it is built, and only when the list is non-empty.
     */
    private ArrayList<String> arrString;

    private OnBackStoreInAdapter onBackStoreInAdapter;


    public interface OnBackStoreInAdapter {
        void onBackInAdapter();
    }

    public void setOnBackStoreInAdapter(OnBackStoreInAdapter onBackStoreInAdapter) {
        this.onBackStoreInAdapter = onBackStoreInAdapter;
    }

    /**
     * Invoked when the library page reports a back action.
     */
    private OnBackMusicInAdapter onBackMusicInAdapter;

    public interface OnBackMusicInAdapter {
        void onBackInAdapter();
    }

    public void setOnBackMusicInAdapter(OnBackMusicInAdapter onBackMusicInAdapter) {
        this.onBackMusicInAdapter = onBackMusicInAdapter;
    }

    // --------------Interface View Slide------------
    private OnClickChangeTabInAdapter onClickChangeTabInAdapter;

    public interface OnClickChangeTabInAdapter {
        /**
         * Receives the button id that page 0 reports, unchanged.
         */
        void onClickChangeTab(String idButton);
    }

    public void setOnClickChangeTabInAdapter(OnClickChangeTabInAdapter onClickChangeTabInAdapter) {
        this.onClickChangeTabInAdapter = onClickChangeTabInAdapter;
    }


    private OnEffectSelecfInAdapter onEffectSelecfInAdapter;

    public interface OnEffectSelecfInAdapter {
        void clickEffectInAdapter(String title);
    }

    public void setOnEffectSelecfInAdapter(OnEffectSelecfInAdapter onEffectSelecfInAdapter) {
        this.onEffectSelecfInAdapter = onEffectSelecfInAdapter;
    }


    private OnChangeEqualizerInAdapter onChangeEqualizerInAdapter;

    public interface OnChangeEqualizerInAdapter {
        /**
         * Receives the point list, width and height exactly as page 0 passes them.
         */
        void onChangeInAdapter(List<Point> listPoint, int width, int height);
    }

    public void setOnChangeEqualizerInAdapter(OnChangeEqualizerInAdapter onChangeEqualizerInAdapter) {
        this.onChangeEqualizerInAdapter = onChangeEqualizerInAdapter;
    }

    private OnOffEqualizerInAdapter onOffEqualizerInAdapter;

    public interface OnOffEqualizerInAdapter {
        void onOffInAdapter(boolean onoff);
    }

    public void setOnOffEqualizerInAdapter(OnOffEqualizerInAdapter onOffEqualizerInAdapter) {
        this.onOffEqualizerInAdapter = onOffEqualizerInAdapter;
    }


    private OnPanelChangeInAdapter onPanelChangeInAdapter;

    public interface OnPanelChangeInAdapter {
        /**
         * Receives the panel slide offset reported by page 0.
         */
        void onChangeInAdapter(float slideOffset);
    }

    public void setOnPanelChangeInAdapter(OnPanelChangeInAdapter onPanelChangeInAdapter) {
        this.onPanelChangeInAdapter = onPanelChangeInAdapter;
    }


    private OpenCloseVolumeOrSettingsInAdapter openCloseVolumeOrSettingsInAdapter;

    public interface OpenCloseVolumeOrSettingsInAdapter {
        /**
         * Receives the view id and the open state reported by page 0.
         */
        void openCloseView(String idView, boolean isOpen);
    }

    public void setOpenCloseVolumeOrSettingsInAdapter(OpenCloseVolumeOrSettingsInAdapter openCloseVolumeOrSettingsInAdapter) {
        this.openCloseVolumeOrSettingsInAdapter = openCloseVolumeOrSettingsInAdapter;
    }

    private OnTouchSeekBarInAdapter onTouchSeekBarInAdapter;

    public interface OnTouchSeekBarInAdapter {
        void onTouchSeekbar(boolean isTouch);
    }

    public void setOnTouchSeekBarInAdapter(OnTouchSeekBarInAdapter onTouchSeekBarInAdapter) {
        this.onTouchSeekBarInAdapter = onTouchSeekBarInAdapter;
    }


    private OnClickButtonInAdapter onClickButtonInAdapter;

    public interface OnClickButtonInAdapter {
        void onClickButton(String idButton);
    }

    public void setOnClickButtonInAdapter(OnClickButtonInAdapter onClickButtonInAdapter) {
        this.onClickButtonInAdapter = onClickButtonInAdapter;
    }

    private OnClickButtonSlideDownInAdapter onClickButtonSlideDownInAdapter;

    public interface OnClickButtonSlideDownInAdapter {
        /**
         * Fired when page 0 reports its slide-down button. It carries no arguments.
         */
        void onClickButton();
    }

    public void setOnClickButtonSlideDownInAdapter(OnClickButtonSlideDownInAdapter onClickButtonSlideDownInAdapter) {
        this.onClickButtonSlideDownInAdapter = onClickButtonSlideDownInAdapter;
    }


    private OpenCloseSearchViewInAdapter openCloseSearchViewInAdapter;

    public interface OpenCloseSearchViewInAdapter {
        /**
         * Relays the open or closed state of the library page's search view.
         */
        void openCloseSearch(boolean isOpen);
    }

    public void setOpenCloseSearchViewInAdapter(OpenCloseSearchViewInAdapter openCloseSearchViewInAdapter) {
        this.openCloseSearchViewInAdapter = openCloseSearchViewInAdapter;
    }

    /**
     * Pass-through to page 0. Nothing happens if page 0 has not been built yet.
     */
    public void setVisiableVisualazerInAdapter(boolean isHide, boolean isRel) {
        if (mSlidingBoosterAndEqualizer != null) {
            mSlidingBoosterAndEqualizer.setVisiableVisualazerInSlideView(isHide, isRel);
        }
    }

    /**
     * There is no null check here, so page 0 must already be instantiated when this is called.
     */
    public void setTranslateVisiabilityInAdapter(String idView, boolean isVisibility) {
        mSlidingBoosterAndEqualizer.setTranslateVisiabilityInSliding(idView, isVisibility);
    }


    /**
     * Starts as an empty list, so a page 0 built before any data arrives receives an empty list
     * rather than null.
     */
    private ArrayList<ItemMoreApp> mItemMoreApps = new ArrayList<>();

    /**
     * The list is stored before it is pushed to the views. The push only reaches views that
     * already exist; a page 0 built later by instantiateItem is handed the stored list.
     */
    public void setDataMoreAppFromMain(ArrayList<ItemMoreApp> itemMoreApps) {
        // The same list reference is handed to each view here. No copy is made in this method.
        mItemMoreApps = itemMoreApps;
        if (mViewStore != null) {
            mViewStore.setDataMoreAppFromAdapter(itemMoreApps);
        }

        if (mSlidingBoosterAndEqualizer != null) {
            mSlidingBoosterAndEqualizer.setDataMoreAppFromAdapter(itemMoreApps);
        }

    }

    /**
     * Forwards the band levels with their min/max range to page 0. Nothing happens before page 0
     * exists.
     */
    public void setLevelBandInAdapter(int[] levels, int minLevel, int maxLevel) {
        if (mSlidingBoosterAndEqualizer != null) {
            mSlidingBoosterAndEqualizer.setLevelBandInSliding(levels, minLevel, maxLevel);
        }
    }

    /**
     * Like setTranslateVisiabilityInAdapter, this needs page 0 to have been instantiated first.
     */
    public void updateVolumeInAdapter(String idView) {
       mSlidingBoosterAndEqualizer.updateVolumeInSlide(idView);
    }

    public void clickButtonAdwordsInAdapter(String idView) {
        if (mSlidingBoosterAndEqualizer != null) {
            mSlidingBoosterAndEqualizer.clickButtonAdwordsInSlideView(idView);
        }
    }

    /**
     * The ad toggles are split by target: banner and remove-ads icon go to page 0, native ads go
     * to ViewStore or LibraryMusic. Each call is skipped while its target is null.
     */
    public void showBannerAds(boolean isShow) {
        if (mSlidingBoosterAndEqualizer != null) {
            mSlidingBoosterAndEqualizer.showBanner(isShow);
        }
    }

    public void showAdsNative(boolean isShow) {
        if (mViewStore != null) {
            mViewStore.showNativeAd(isShow);
        }
    }

    public void showNativeBannerAds(boolean isShow) {
        if (mLibraryMusic != null) {
            mLibraryMusic.showNativeAd(isShow);
        }
    }

    public void updateIconRemoveAds(boolean isShow) {
        if (mSlidingBoosterAndEqualizer != null) {
            mSlidingBoosterAndEqualizer.updateIconRemoveAds(isShow);
        }
    }

    public void setOnShowAds(boolean isEqualizabzer) {
        if (mViewStore != null) {
            mViewStore.showAdsInTabViewStore(isEqualizabzer);
        }
    }

    public void setRanDomImageInAdapter() {
        if (mLibraryMusic != null) {
            mLibraryMusic.setRandomInLibMusic();
        }
    }

    /**
     * Returns page 0, or null if it has not been built yet.
     */
    public ViewSlidingBoosterAndEqualizer getmSlidingBoosterAndEqualizer() {
        return mSlidingBoosterAndEqualizer;
    }


    /**
     * arrString may be null. It is only read when page 0 is built, and a null or empty list leaves
     * the effect list unset.
     */
    public PagerAdapterMain(Context context, ArrayList<String> arrString) {
        this.mContext = context;
        this.arrString = arrString;
    }

    @Override
    public int getCount() {
        // The ViewPager only asks for positions 0 and 1, so the fallback return in instantiateItem
        // is not reached through it.
        return 2; // PagerAdapterMain 2 page: là equalizer và thư viện nhạc.
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches its key by
        // equality.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (position == 0) {

            // The try covers inflation and all wiring. If anything throws, the trace is printed
            // and the field is still returned. That value may be a partly wired view, or the
            // previous page 0 if fromXML itself threw.
            try {
                mSlidingBoosterAndEqualizer = ViewSlidingBoosterAndEqualizer.fromXML(mContext, container);
                mSlidingBoosterAndEqualizer.openLayout();

                if (arrString != null && arrString.size() > 0) {
                    mSlidingBoosterAndEqualizer.setArrayEffectSelect(arrString);
                }
                // Hands over the stored more-app list, so data set before page 0 existed still
                // reaches it.
                mSlidingBoosterAndEqualizer.setDataMoreAppFromAdapter(mItemMoreApps);

                // Each forwarding listener below reads its adapter field when the event fires, not
                // when it is wired. A listener set after instantiation therefore still receives
                // later events.
                mSlidingBoosterAndEqualizer.setOnClickChangeTabInViewSlide(new ViewSlidingBoosterAndEqualizer.OnClickChangeTabInViewSlide() {
                    @Override
                    public void onClickChangeTab(String idButton) {
                        onClickChangeTabInAdapter.onClickChangeTab(idButton);
                    }
                });


                mSlidingBoosterAndEqualizer.setOnEffectSelecfInSliding(new ViewSlidingBoosterAndEqualizer.OnEffectSelecfInSliding() {
                    @Override
                    public void clickEffectSliding(String title) {
                        onEffectSelecfInAdapter.clickEffectInAdapter(title);
                    }
                });

                mSlidingBoosterAndEqualizer.setOnChangeEqualizerInSlide(new ViewSlidingBoosterAndEqualizer.OnChangeEqualizerInSlide() {
                    @Override
                    public void onChangeInSliding(List<Point> listPoint, int width, int height) {
                        onChangeEqualizerInAdapter.onChangeInAdapter(listPoint, width, height);
                    }
                });

                mSlidingBoosterAndEqualizer.setOnOffChangeEqualizerInSliding(new ViewSlidingBoosterAndEqualizer.OnOffChangeEqualizerInSliding() {
                    @Override
                    public void onOffInSliding(boolean isOnOff) {
                        onOffEqualizerInAdapter.onOffInAdapter(isOnOff);
                    }
                });

                mSlidingBoosterAndEqualizer.setOnPanelChangeInViewSlide(new ViewSlidingBoosterAndEqualizer.OnPanelChangeInViewSlide() {
                    @Override
                    public void onChangeInSlideView(float slideOffset) {
                        onPanelChangeInAdapter.onChangeInAdapter(slideOffset);
                    }
                });

                mSlidingBoosterAndEqualizer.setOpenCloseVolumeOrSettingsInSliding(new ViewSlidingBoosterAndEqualizer.OpenCloseVolumeOrSettingsInSliding() {
                    @Override
                    public void openClose(String idView, boolean isOpen) {
                        openCloseVolumeOrSettingsInAdapter.openCloseView(idView, isOpen);
                    }
                });

                mSlidingBoosterAndEqualizer.setOnTouchSeekBarInSliding(new ViewSlidingBoosterAndEqualizer.OnTouchSeekBarInSliding() {
                    @Override
                    public void onTouchSeekbar(boolean isTouch) {
                        onTouchSeekBarInAdapter.onTouchSeekbar(isTouch);
                    }
                });

                mSlidingBoosterAndEqualizer.setOnClickButtonInSlideView(new ViewSlidingBoosterAndEqualizer.OnClickButtonInSlideView() {
                    @Override
                    public void onClickButton(String idButton) {
                        onClickButtonInAdapter.onClickButton(idButton);
                    }
                });

                mSlidingBoosterAndEqualizer.setOnClickButtonSlideDownInSlideView(new ViewSlidingBoosterAndEqualizer.OnClickButtonSlideDownInSlideView() {
                    @Override
                    public void onClickButonDown() {
                        onClickButtonSlideDownInAdapter.onClickButton();
                    }
                });

                // This event is not forwarded to the owner. It goes straight to page 1 and is
                // dropped if page 1 has not been built.
                mSlidingBoosterAndEqualizer.setOnUpdateListInSlideView(new ViewSlidingBoosterAndEqualizer.OnUpdateListInSlideView() {
                    @Override
                    public void onUpdateList() {
                        if (mLibraryMusic != null) {
                            mLibraryMusic.setUpdateList();
                        }
                    }
                });


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return mSlidingBoosterAndEqualizer;

        } else if (position == 1) {

            // Page 1 is built outside any try, so an exception from inflation propagates to the
            // caller.
            mLibraryMusic = LibraryMusic.fromXML(mContext, container);
            mLibraryMusic.openLayout();

            mLibraryMusic.setOnBackMusicInViewLib(new LibraryMusic.OnBackMusicInViewLib() {
                @Override
                public void onBackInViewLib(int iViewPager) {
                    // The iViewPager value is not passed on. The owner only learns that a back
                    // happened.
                    onBackMusicInAdapter.onBackInAdapter();
                }
            });

            mLibraryMusic.setOpenCloseViewSearchInLib(new LibraryMusic.OpenCloseViewSearchInLib() {
                @Override
                public void openClose(boolean isOpen) {
                    openCloseSearchViewInAdapter.openCloseSearch(isOpen);
                }
            });

            return mLibraryMusic;
        }
        return null;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the key. The page field still refers
        // to it until that position is built again.
        container.removeView((View) object);
    }





    // ----------------------- Remove Ads -------------------
    private OnClickRemoveAdsImg mOnClickRemoveAdsImg;

    /**
     * Carries two callbacks: a click on a remove-ads image, and a status string when ads load.
     */
    public interface OnClickRemoveAdsImg {
        void onClickRemoveAds();

        void onLoadAds(String status);
    }

    public void setOnClickRemoveAdsImg(OnClickRemoveAdsImg onClickRemoveAdsImg) {
        mOnClickRemoveAdsImg = onClickRemoveAdsImg;
    }
}
