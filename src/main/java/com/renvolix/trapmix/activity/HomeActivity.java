/*
 * Sets up the home screen. The window is made to draw behind a transparent status bar, then the
 * layout is inflated and its views are looked up. The search field becomes a plain button that
 * opens SearchActivity, and one ChartFragment is put into the ViewPager. onCreate must run
 * initView, initData and initPager in that order: initData uses views that initView finds, and
 * initPager adds the fragment that initView creates.
 */
package com.renvolix.trapmix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renvolix.trapmix.R;
import com.renvolix.trapmix.adapters.ViewPagerAdapter;
import com.renvolix.trapmix.fragments.ChartFragment;
import com.renvolix.trapmix.views.CustomView_EditTextLightItalic;

/**
 * The activity is its own click listener, and only the search field is registered with it, so
 * onClick never needs to check which view was tapped.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rllFrmContentContentView;
    private LinearLayout frlFrmContentHeaderView;
    private RelativeLayout lnlFrgMainHeaderContent;
    private ImageView imgFrgMainSetting;
    private  CustomView_EditTextLightItalic imgFrgMainImgSearch;
    private ImageView imgFrgMainImgRemoveAds;
    private  ViewPager viewpage;
    private RadioGroup rdbGroup;
    private  RadioButton rdbTracks;
    private RadioButton rdbPlaylist;
    private RadioButton rdbAlbum;
    private RadioButton rdbArtists;
    private RadioButton rdbFolder;
    private ChartFragment mChartFragment;
    private ViewPagerAdapter mAdapterPage;
    private LinearLayout bannerActivityMainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout-stable plus layout-fullscreen lets content extend under the status bar; these
        // flags exist only from API 16, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            (this.getWindow().getDecorView()).setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // setStatusBarColor exists only from API 21; on older devices the status bar keeps the
        // theme's colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (this.getWindow()).setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_home);

        initView();
        initData();
        initPager();
    }

    private void initPager() {
        mAdapterPage = new ViewPagerAdapter(getSupportFragmentManager());

        // The pager holds a single page, the ChartFragment created in initView, under the title
        // "PlaylistEnity".
        mAdapterPage.addFragment(mChartFragment, "PlaylistEnity");

        viewpage.setAdapter(mAdapterPage);
    }

    /**
     * The search view is an edit text made unfocusable and stripped of its touch listener, so a
     * tap does not bring up the keyboard and only fires the click that opens SearchActivity.
     */
    private void initData() {
        imgFrgMainImgSearch.setOnClickListener(this);
        imgFrgMainImgSearch.clearFocus();
        imgFrgMainImgSearch.setFocusableInTouchMode(false);
        imgFrgMainImgSearch.setFocusable(false);
        imgFrgMainImgSearch.setOnTouchListener(null);
        // Tracks is the radio button checked when the screen opens.
        rdbTracks.setChecked(true);
    }

    private void initView() {
        // The fragment is created here, before the pager exists, so initPager has an instance to
        // add.
        mChartFragment = new ChartFragment();
        rllFrmContentContentView = (RelativeLayout) findViewById(R.id.rll_frm_content__content_view);
        frlFrmContentHeaderView = (LinearLayout) findViewById(R.id.frl_frm_content__header_view);
        lnlFrgMainHeaderContent = (RelativeLayout) findViewById(R.id.lnl_frg_main_header__content);
        imgFrgMainSetting = (ImageView) findViewById(R.id.img_frg_main__setting);
        imgFrgMainImgRemoveAds = (ImageView) findViewById(R.id.img_frg_main__img_remove_ads);
        imgFrgMainImgSearch = (CustomView_EditTextLightItalic) findViewById(R.id.img_frg_main__img_search);
        rdbGroup = (RadioGroup) findViewById(R.id.rdbGroup);
        rdbPlaylist = (RadioButton) findViewById(R.id.rdbPlaylist);
        rdbTracks = (RadioButton) findViewById(R.id.rdbTracks);
        rdbAlbum = (RadioButton) findViewById(R.id.rdbAlbum);
        rdbArtists = (RadioButton) findViewById(R.id.rdbArtists);
        rdbFolder = (RadioButton) findViewById(R.id.rdbFolder);
        viewpage = (ViewPager) findViewById(R.id.viewpage);
        bannerActivityMainContainer = (LinearLayout) findViewById(R.id.banner_activity_main__container);
    }

    @Override
    public void onClick(View v) {
        // Any click starts SearchActivity, since the search field is the only view wired to this
        // listener.
        startActivity(new Intent(this, SearchActivity.class));
    }
}
