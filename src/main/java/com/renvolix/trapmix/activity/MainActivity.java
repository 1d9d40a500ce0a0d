/*
 * Hosts the Trap Mix tabs in a pager and receives their taps through IOnItemClicked and
 * IOnCategoryClicked. A video tap stores the item in the recent list through Preferences,
 * refreshes the recent tab and hides any running floating player. After the full-screen ad step
 * reports back, playVideo plays mItem. Playback reuses the running Service, or asks for overlay
 * permission and retries in onActivityResult, or starts the Service with the video extras. The
 * overflow icon can add the item to a playlist, which is saved through Preferences and refreshes
 * the playlist tab.
 */
package com.renvolix.trapmix.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvevan.volume.trapbooster.ads.AdsUtil;
import com.dalvevan.volume.trapbooster.ads.Callback;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.adapters.ViewPagerAdapter;
import com.renvolix.trapmix.fragments.DiscoverFragment;
import com.renvolix.trapmix.fragments.MoreAppFragment;
import com.renvolix.trapmix.fragments.PlayListFragment;
import com.renvolix.trapmix.fragments.TopHitFragment;
import com.renvolix.trapmix.fragments.TrapDrumBassFragment;
import com.renvolix.trapmix.fragments.TrapEdmFragment;
import com.renvolix.trapmix.fragments.TrapHouseFragment;
import com.renvolix.trapmix.fragments.TrapMixFragment;
import com.renvolix.trapmix.fragments.TrapRecentlyFragment;
import com.renvolix.trapmix.inters.IOnCategoryClicked;
import com.renvolix.trapmix.inters.IOnItemClicked;
import com.renvolix.trapmix.models.Item;
import com.renvolix.trapmix.models.Playlist;
import com.renvolix.trapmix.services.Service;
import com.renvolix.trapmix.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the Trap Mix section: the tab fragments in a pager. Tabs report taps back here: a video
 * is played in the floating player and recorded as recently watched, a category opens its list.
 */
public class MainActivity extends AppCompatActivity implements IOnItemClicked, IOnCategoryClicked {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that instance, so an
     * older activity being destroyed never wipes a newer one's reference.
     */
    private static MainActivity mainAct;
    public PlayListFragment mPlayListFragment;
    private TrapRecentlyFragment mTrapRecentlyFragment;
    private DiscoverFragment mDiscoverFragment;
    /**
     * The last tapped item, read later by playVideo after the ad callback or after the overlay
     * permission screen returns, so it must be set before either of them.
     */
    private Item mItem;
    private Preferences preferences = new Preferences();

    public static MainActivity getMainAct() {
        return mainAct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published first, so getMainAct answers with this instance from here until onDestroy.
        mainAct = this;
        setContentView(R.layout.activity_trap_mix_main);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_trap_mix);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_trap_mix);
        findViewById(R.id.tv_open_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
            }
        });

        // These three fragments are kept in fields because this activity calls them directly: the
        // recent tab after a tap, the playlist tab after a save and the discover tab on a category
        // tap.
        mPlayListFragment = new PlayListFragment();
        mTrapRecentlyFragment = new TrapRecentlyFragment();
        mDiscoverFragment = new DiscoverFragment();
        ViewPagerAdapter mAdapterPage = new ViewPagerAdapter(getSupportFragmentManager());
        mAdapterPage.addFragment(new TopHitFragment(), getString(R.string.tm_tab_top_hits));
        mAdapterPage.addFragment(new TrapHouseFragment(), getString(R.string.trap_house));
        mAdapterPage.addFragment(new TrapMixFragment(), getString(R.string.trap_remix));
        mAdapterPage.addFragment(new TrapEdmFragment(), getString(R.string.trap_edm));
        mAdapterPage.addFragment(new TrapDrumBassFragment(), getString(R.string.trap_drum_bass));
        mAdapterPage.addFragment(mDiscoverFragment, getString(R.string.tm_tab_discover));
        mAdapterPage.addFragment(mTrapRecentlyFragment, getString(R.string.tm_tab_recently));
        mAdapterPage.addFragment(mPlayListFragment, getString(R.string.tm_tab_playlists));
        mAdapterPage.addFragment(new MoreAppFragment(), getString(R.string.tm_tab_more_apps));
        // every page stays alive: the tab fragments load once and are never re-created by the pager
        viewPager.setOffscreenPageLimit(mAdapterPage.getCount() - 1);
        viewPager.setAdapter(mAdapterPage);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null view check skips the refresh when the fragment has no view yet, since
        // updateFMRecent would have nothing to update.
        if (mTrapRecentlyFragment.getView() != null) {
            mTrapRecentlyFragment.updateFMRecent();
        }
    }

    @Override
    protected void onDestroy() {
        if (mainAct == this) {
            mainAct = null;
        }
        super.onDestroy();
    }

    @Override
    public void OnClicked(View view, Item item) {
        mItem = item;
        // Recorded before the ad step, so the item appears in the recent list even if playback
        // never starts.
        preferences.addRecently(this, item);
        if (mTrapRecentlyFragment.getView() != null) {
            mTrapRecentlyFragment.updateFMRecent();
        }
        // A running floating player is hidden and its web view paused while the ad step runs;
        // playVideo shows it again.
        if (isServiceRunning(Service.class)) {
            Service.service.hidePlayer();
        }
        // playVideo runs only from this callback, so playback waits until the ad step reports
        // back.
        AdsUtil.showAdsFullOpenAppBeforeDoAction(this, new Callback() {
            @Override
            public void callBack(Object data, int request) {
                playVideo();
            }
        });
    }

    @Override
    public void OnIconClicked(final View view, final Item item) {
        // The menu offers adding to a playlist or playing; Play goes through OnClicked, so it also
        // records the item as recent and passes through the ad step.
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.add_play_list) {
                    addToPlayList(item);
                } else if (menuItem.getItemId() == R.id.play) {
                    OnClicked(view, item);
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void OnClicked(View view) {
        // Category taps are handed to the discover tab, which reacts to the tapped view.
        mDiscoverFragment.onCategoryClick(view);
    }

    /**
     * Lists the playlists to add the item to; with none yet, offers to create one holding it.
     */
    private void addToPlayList(final Item item) {
        final List<Playlist> listPlayList = preferences.getPlayList(this);
        List<String> names = new ArrayList<>();
        for (Playlist playlist : listPlayList) {
            names.add(playlist.getName());
        }
        // With no playlists there is a single create entry, and listPlayList stays empty, which is
        // how the selection callback tells the two cases apart.
        if (names.isEmpty()) {
            names.add(getString(R.string.tm_create_playlist));
        }
        new MaterialDialog.Builder(this)
                .title(R.string.addToList)
                .items(names)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // names was built from listPlayList in order, so which indexes both. For
                        // example, with playlists A and B, a tap on B gives which 1 and saves
                        // under B.
                        if (listPlayList.size() > 0) {
                            savePlayList(listPlayList.get(which).getName(), item);
                            return;
                        }
                        new MaterialDialog.Builder(MainActivity.this).title(R.string.name_playlist)
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .positiveText(R.string.create)
                                .negativeText(R.string.cancel)
                                .input(R.string.input_hint, R.string.input_prefill, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // An empty name saves nothing and only shows a message.
                                        if (input.length() > 0) {
                                            savePlayList(input.toString(), item);
                                        } else {
                                            Toast.makeText(MainActivity.this, "Please Enter name play list!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).show();
                    }
                }).show();
    }

    /**
     * Builds a playlist named name that holds only this item; what happens when that name already
     * exists is up to Preferences.addPlayList. The playlist tab is refreshed afterwards.
     */
    private void savePlayList(String name, Item item) {
        List<Item> listObj = new ArrayList<>();
        listObj.add(item);
        preferences.addPlayList(this, new Playlist(name, listObj));
        Toast.makeText(this, "Added to play list.", Toast.LENGTH_SHORT).show();
        mPlayListFragment.updatePlayList();
    }

    private void playVideo() {
        // The id, high thumbnail URL, title and channel of mItem are what the floating player
        // shows.
        String vid = mItem.getId().getVideoId();
        String thumb = mItem.getSnippet().getThumbnails().getHigh().getUrl();
        String title = mItem.getSnippet().getTitle();
        String author = mItem.getSnippet().getChannelTitle();
        // Three cases. A running player loads the new video and is shown again. On Android 6 and
        // later without overlay permission, the settings screen opens and onActivityResult
        // retries. Otherwise the service is started.
        if (isServiceRunning(Service.class)) {
            Service.startVid(vid, null, thumb, title, author);
            Service.service.showPlayer();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // The package URI opens the overlay setting for this app directly.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), ListVideoActivity.OVERLAY_PERMISSION_REQ);
        } else {
            // The extra keys and the action must match what Service.onStartCommand reads, or the
            // service starts with no video loaded.
            Intent intent = new Intent(this, Service.class);
            intent.putExtra("VID_ID", vid);
            intent.putExtra("THUMB", thumb);
            intent.putExtra("TITLE", title);
            intent.putExtra("AUTHOR", author);
            intent.setAction(Service.ACTION_PLAYING_WEB);
            startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the permission screen answers with no result code: whether drawing is now allowed decides
        if (requestCode == ListVideoActivity.OVERLAY_PERMISSION_REQ && Settings.canDrawOverlays(this)) {
            playVideo();
        }
    }

    /**
     * True when the system's running-service list has an entry whose class name equals
     * serviceClass's. Callers then use Service.service, which that service sets in onCreate.
     */
    private boolean isServiceRunning(Class<Service> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
