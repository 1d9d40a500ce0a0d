/*
 * A full-screen panel that lists the songs stored in the song database and lets the user filter,
 * sort and play them. fromXML inflates it without a parent and passes the host group through
 * setTag, which openLayout later attaches the panel to. onFinishInflate wires the search view to
 * the adapter's filter, the list's sort spinner to in-place sorts, and song taps to playback. A
 * tap first goes through a full-screen ad, then either starts PlayMusicBoosterService with the
 * song path or, when a service instance already exists, broadcasts the path to it. The host
 * receives back and search open or close events through two listener interfaces.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.ads.AdsUtil;
import com.dalvevan.volume.trapbooster.ads.Callback;
import com.dalvevan.volume.trapbooster.datas.SongDBManager;
import com.dalvevan.volume.trapbooster.model.SongsMusicStruct;
import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.adapters.ListViewSongAdapter;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.dalvevan.volume.trapbooster.utils.GATracking;
import com.dalvevan.volume.trapbooster.viewcustom.ListViewScroll;
import com.renvolix.trapmix.R;

import java.util.ArrayList;
import java.util.Collections;

public class LibraryMusic extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = LibraryMusic.class.getName();
    private Context mContext;
    private ImageView imgLibraryMusicSearch;
    private ImageView imgLibraryMusicBack;
    private TextView tvLibraryMusicTextNoSong;
    private TextView tvLibraryMusicTextMusic;
    private ListViewScroll lvLibraryMusicListMusic;
    /**
     * Replaced by the database result in onFinishInflate; that same reference is given to the
     * adapter and later to the running service, and the sort callback reorders it in place.
     */
    private ArrayList<SongsMusicStruct> arrListSong = new ArrayList<>();
    private ListViewSongAdapter mListViewSongAdapter;
    private OnBackMusicInViewLib onBackMusicInViewLib;
    private OpenCloseViewSearchInLib openCloseViewSearchInLib;
    private RelativeLayout rltLibraryMusicParentViewSearch;
    private ViewSearchSing mViewSearchSing;
    /**
     * Starts true and is cleared the first time the list is handed to an already running service;
     * nothing in this class sets it back.
     */
    private boolean checkOneRun = true;
    /**
     * Host container taken from the tag set by fromXML; it is still null while onFinishInflate
     * runs, because inflation finishes before fromXML calls setTag.
     */
    private ViewGroup mRootView;

    public LibraryMusic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    /**
     * The parent check keeps a second call from adding a view that already has a parent, which
     * addView would reject; mRootView must already be set through fromXML or setTag.
     */
    public void openLayout() {
        if (getParent() == null) {
            mRootView.addView(this);
        }
    }

    /**
     * Inflating with a null parent leaves the panel detached, so it only appears once openLayout
     * adds it to the given group.
     */
    public static LibraryMusic fromXML(Context context, ViewGroup group) {
        LibraryMusic libraryMusic = (LibraryMusic) LayoutInflater.from(context).inflate(R.layout.library_music, null);
        libraryMusic.setTag(group);
        return libraryMusic;
    }

    /**
     * Only a ViewGroup tag updates mRootView; any other tag is stored by the superclass and leaves
     * the host unchanged.
     */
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
        // The song list is read once, when the layout is inflated; an empty result shows the
        // no-song text instead of hiding it.
        arrListSong = SongDBManager.getAllListSong(getContext());
        imgLibraryMusicBack = findViewById(R.id.img_library_music_back);
        imgLibraryMusicSearch = findViewById(R.id.img_library_music_search);
        lvLibraryMusicListMusic = findViewById(R.id.lv_library_music__list_music);
        rltLibraryMusicParentViewSearch = findViewById(R.id.rlt_library_music__parent_view_search);
        tvLibraryMusicTextMusic = findViewById(R.id.tv_library_music__text_music);
        tvLibraryMusicTextNoSong = findViewById(R.id.tv_library_music__text_no_song);
        if (arrListSong.size() > 0) {
            tvLibraryMusicTextNoSong.setVisibility(GONE);
        } else {
            tvLibraryMusicTextNoSong.setVisibility(VISIBLE);
        }
        tvLibraryMusicTextMusic.setTypeface(null, Typeface.BOLD);

        mViewSearchSing = ViewSearchSing.fromXML(mContext, rltLibraryMusicParentViewSearch);
        mViewSearchSing.setOnTextChangeListener(new ViewSearchSing.OnTextChangeListener() {
            @Override
            public void textChangeInSearchView(CharSequence textInput) {
                // The adapter is created further down, but this callback only fires on typing,
                // after inflation has completed.
                mListViewSongAdapter.getFilter().filter(textInput);
            }
        });
        mViewSearchSing.setOnClickCancelInViewSearch(new ViewSearchSing.OnClickCancelInViewSearch() {
            @Override
            public void onClickCancel() {
                // Cancelling the search brings back the search icon that onClick hid when the
                // search was opened.
                imgLibraryMusicSearch.setVisibility(VISIBLE);
            }
        });
        mViewSearchSing.setOpenCloseSearchView(new ViewSearchSing.OpenCloseSearchView() {
            @Override
            public void openCloseViewSearch(boolean openClose) {
                // Called without a null check, so the host must set the listener before the search
                // view can open or close.
                openCloseViewSearchInLib.openClose(openClose);
            }
        });

        mListViewSongAdapter = new ListViewSongAdapter(arrListSong, mContext);
        lvLibraryMusicListMusic.setAdapter(mListViewSongAdapter);

        lvLibraryMusicListMusic.setDivider(null);
        lvLibraryMusicListMusic.setDividerHeight(0);



        lvLibraryMusicListMusic.setOnChangerSpinnerInListView(new ListViewScroll.OnChangerSpinnerInListView() {
            @Override
            public void onChangeSortBy(int value) {
                // Spinner value 0 sorts by name and 1 by duration; any other value leaves the
                // order unchanged. Each sort reorders arrListSong in place and then refreshes the
                // adapter.
                if (value == 0) {
                    Collections.sort(arrListSong, SongsMusicStruct.mComparatorByName);
                    mListViewSongAdapter.notifyDataSetChanged();
                } else if (value == 1) {
                    Collections.sort(arrListSong, SongsMusicStruct.mComparatorByDuration);
                    mListViewSongAdapter.notifyDataSetChanged();
                }
            }
        });


        lvLibraryMusicListMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mListViewSongAdapter.setOnClickItemListView(new ListViewSongAdapter.OnClickItemListView() {
            @Override
            public void onClickItem(final String namePathSong, long id) {
                // Playback steps run only inside the ad callback, so nothing plays until AdsUtil
                // invokes it.
                AdsUtil.showAdsFullBeforeDoAction(getContext(), new Callback() {
                    @Override
                    public void callBack(Object input, int numberWhere) {
                        // Reports 0 to the host, where the back button reports -1; this call has
                        // no null check, so the listener must already be set.
                        onBackMusicInViewLib.onBackInViewLib(0);
                        mViewSearchSing.animationTranslateXGoneStart();
                        ConstantMusic.click_from_notification = false;
                        ConstantMusic.isPlayingMedia = true;
                        // With no running service, the path travels as the START_MUSIC_SONG extra
                        // of a start intent; otherwise it goes out in an ACTION_CLICK_POSITION
                        // broadcast under SONG_PATH.
                        if (PlayMusicBoosterService.getInstance() == null) {
                            Log.e("TAG", "onClickItem:  Service null");
                            Intent intent = new Intent(mContext, PlayMusicBoosterService.class);
                            intent.putExtra("START_MUSIC_SONG", namePathSong);
                            mContext.startService(intent);
                        } else {
                            // the song list is handed to the running service only once
                            if (checkOneRun) {
                                PlayMusicBoosterService.getInstance().setArrListSong(arrListSong);
                                checkOneRun = false;
                            }
                            Log.e("TAG", "onClickItem:  Service Không null");
                            // The list is handed to the service before this broadcast is sent.
                            Intent intent = new Intent();
                            intent.setAction(ConstantMusic.ACTION_CLICK_POSITION);
                            intent.putExtra("SONG_PATH", namePathSong);
                            mContext.sendBroadcast(intent);


                        }
                        // Redraws the rows after the shared playback flags above have changed.
                        mListViewSongAdapter.notifyDataSetChanged();

                    }
                });
            }
        });

        imgLibraryMusicBack.setOnClickListener(this);
        imgLibraryMusicSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_library_music_back:
                // Back reports -1 to the host and is tracked only when a listener is set; a search
                // click opens the search view and hides its icon until cancel shows it again.
                if (onBackMusicInViewLib != null) {
                    GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen",
                            "Music Screen", "Click Back Top");

                    onBackMusicInViewLib.onBackInViewLib(-1);
                }
                break;
            case R.id.img_library_music_search:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen",
                        "Music Screen", "Click Search");
                mViewSearchSing.animationTranslateXVisiableStart();
                imgLibraryMusicSearch.setVisibility(GONE);
                break;
        }
    }

    public void setOnBackMusicInViewLib(OnBackMusicInViewLib onBackMusicInViewLib) {
        this.onBackMusicInViewLib = onBackMusicInViewLib;
    }

    public interface OnBackMusicInViewLib {
        void onBackInViewLib(int number);
    }

    public void setRandomInLibMusic() {
        lvLibraryMusicListMusic.setRandomInLibMusicView();
    }

    /**
     * The adapter exists only after inflation, so calls made before that do nothing.
     */
    public void setUpdateList() {
        if (mListViewSongAdapter != null) {
            mListViewSongAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Passes the flag to the list, which shows or hides its native banner ad.
     */
    public void showNativeAd(boolean isShow) {
        if (lvLibraryMusicListMusic != null) {
            lvLibraryMusicListMusic.showNativeBannerAds(isShow);
        }
    }

    public void setOpenCloseViewSearchInLib(OpenCloseViewSearchInLib openCloseViewSearchInLib) {
        this.openCloseViewSearchInLib = openCloseViewSearchInLib;
    }

    public interface OpenCloseViewSearchInLib {
        void openClose(boolean view);
    }
}
