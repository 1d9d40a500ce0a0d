/*
 * Lists video items for one music category or for one stored playlist, and hands a chosen video to
 * the floating player Service. initData reads the intent extras. A category key picks the header
 * and calls fetchData, which queries the remote video service through Retrofit and passes a
 * non-empty result to showVideo. The playlist flag instead loads a stored playlist from
 * Preferences and binds its items directly. Tapping a row stores the item in mItem, hides a
 * running player and passes playVideo as the callback to AdsUtil, and playVideo forwards the
 * item's fields to startService. A row's popup menu can also play the item or add mItem to a
 * stored playlist through addToPlayList.
 */
package com.renvolix.trapmix.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvevan.volume.trapbooster.ads.AdsUtil;
import com.dalvevan.volume.trapbooster.ads.Callback;
import com.bumptech.glide.Glide;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.inters.IGetDataVideo;
import com.renvolix.trapmix.models.Item;
import com.renvolix.trapmix.models.Playlist;
import com.renvolix.trapmix.models.VideoModel;
import com.renvolix.trapmix.services.Service;
import com.renvolix.trapmix.utils.Preferences;
import com.renvolix.trapmix.utils.RetrofitClient;
import com.renvolix.trapmix.utils.Vari;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Retrofit;

public class ListVideoActivity extends AppCompatActivity {
    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches it to
     * resume playback.
     */
    public static int OVERLAY_PERMISSION_REQ = 1133;
    /**
     * Category key from the "type_music" extra. It chooses the header in initData and is the query
     * that fetchData sends; it stays empty when the extra is absent, which falls to the switch's
     * default case.
     */
    private String mKeyMusic = "";
    private List<Object> data = new ArrayList<>();
    private ImageView headImage;
    private TextView headImageCenterText;
    private ImageView imgToolbar;
    private RecyclerView rcvItemVideo;
    private SlimAdapter slimAdapter;
    private Retrofit mRetrofit;
    private IGetDataVideo mIGetDataVideo;
    /**
     * Holds the fetch subscription so onDestroy can cancel it together with any other pending
     * work.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Item picked by the last row tap or menu open. playVideo and addToPlayList both read it, so
     * it has to be set before either runs.
     */
    private Item mItem;
    private FrameLayout videoFullContainer;
    private Toolbar toolbar;
    private TextView tvName, countVideo;
    private LinearLayout lnlCountVideo;
    private CollapsingToolbarLayout clsToolbar;
    private AppBarLayout appBarLayout;
    /**
     * Dialog that asks for a new playlist's name; it is built only when no playlists exist and the
     * user picks the create row.
     */
    MaterialDialog dlCreate;
    /**
     * Stored playlist whose name matched the "playlist" extra; it stays null when nothing matched
     * or the extra was absent.
     */
    private Playlist mPlaylist;
    /**
     * Set from the "is_playlist" extra: true shows a stored playlist, false fetches the category
     * from the network.
     */
    private boolean isPlayList = false;
    /**
     * Header image URL from "url_image_playlist"; it is used only in playlist mode when the key
     * matches no category.
     */
    private String urlImagePlayList = "";
    Preferences preferences = new Preferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        clsToolbar = (CollapsingToolbarLayout) findViewById(R.id.cls_toolbar);
        imgToolbar = (ImageView) findViewById(R.id.img_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headImage = (ImageView) findViewById(R.id.head_image);
        lnlCountVideo = (LinearLayout) findViewById(R.id.lnl_count_video);
        countVideo = (TextView) findViewById(R.id.count_video);
        headImageCenterText = (TextView) findViewById(R.id.head_image_center_text);
        tvName = (TextView) findViewById(R.id.tv_name);
        rcvItemVideo = (RecyclerView) findViewById(R.id.rcv_item_video);
        videoFullContainer = (FrameLayout) findViewById(R.id.video_full_container);
        rcvItemVideo.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // With no extras at all, mKeyMusic stays empty and isPlayList false, so the header is left
        // as laid out and fetchData runs with an empty query.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("type_music")) {
                mKeyMusic = extras.getString("type_music");
            }
            if (extras.containsKey("is_playlist")) {
                isPlayList = extras.getBoolean("is_playlist");
            }
            if (extras.containsKey("url_image_playlist")) {
                urlImagePlayList = extras.getString("url_image_playlist");
            }
            if (extras.containsKey("playlist")) {
                String encodeName = extras.getString("playlist");
                // The stored playlist whose name equals the "playlist" extra is chosen, and if
                // several match, the last one wins.
                List<Playlist> mPlayList = preferences.getPlayList(this);
                if (mPlayList != null && mPlayList.size() > 0) {
                    for (int i = 0; i < mPlayList.size(); i++) {
                        if (encodeName.equals(mPlayList.get(i).getName())) {
                            mPlaylist = mPlayList.get(i);
                        }
                    }
                }
            }
            // A switch on a String compares with equals, so the key must match exactly, case and
            // spaces included. Each known category sets its own drawable and title; for example
            // "trap nation house" shows R.drawable.trap_house with R.string.trap_house.
            switch (mKeyMusic) {
                case "trap nation":
                    imgToolbar.setImageDrawable(getResources().getDrawable(R.drawable.trap_music));
                    clsToolbar.setTitle(getResources().getString(R.string.app_name));
                    break;
                case "trap nation bass":
                    imgToolbar.setImageDrawable(getResources().getDrawable(R.drawable.trap_drum_bass));
                    clsToolbar.setTitle(getResources().getString(R.string.trap_drum_bass));
                    break;
                case "trap nation house":
                    imgToolbar.setImageDrawable(getResources().getDrawable(R.drawable.trap_house));
                    clsToolbar.setTitle(getResources().getString(R.string.trap_house));
                    break;
                case "trap nation edm":
                    imgToolbar.setImageDrawable(getResources().getDrawable(R.drawable.trap_edm));
                    clsToolbar.setTitle(getResources().getString(R.string.trap_edm));
                    break;
                case "trap nation remix":
                    imgToolbar.setImageDrawable(getResources().getDrawable(R.drawable.trap_mix));
                    clsToolbar.setTitle(getResources().getString(R.string.trap_remix));
                    break;
                case "trap nation workout":
                    imgToolbar.setImageDrawable(getResources().getDrawable(R.drawable.trap_workout));
                    clsToolbar.setTitle(getResources().getString(R.string.trap_workout));
                    break;

                // Any other key, the empty default included, changes the header only in playlist
                // mode: Glide loads the image from urlImagePlayList, and the title is set only if
                // a stored playlist matched.
                default:
                    if (isPlayList) {
                        Glide.with(this)
                                .load(urlImagePlayList)
                                .into(imgToolbar);
                        if (mPlaylist != null) {
                            clsToolbar.setTitle(mPlaylist.getName());
                        }
                    }

                    break;
            }

        }

        try {
            // The toolbar becomes the action bar with an up arrow; its navigation click below goes
            // back through onBackPressed.
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (NullPointerException e) {

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The shared Retrofit instance builds the IGetDataVideo client that fetchData calls.
        mRetrofit = RetrofitClient.getInstance();
        mIGetDataVideo = mRetrofit.create(IGetDataVideo.class);

        // Category mode fetches over the network. Playlist mode shows stored items without any
        // request, and if no stored playlist matched the name, the list stays empty.
        if (!isPlayList) {
            fetchData(mKeyMusic);
        } else {
            if (mPlaylist != null) {
                // Row binding is the same as in showVideo: thumbnail, title and channel name, a
                // row click that plays, and a more button that opens a popup menu.
                slimAdapter = SlimAdapter.create()
                        .register(R.layout.item_video, new SlimInjector<Item>() {
                            @Override
                            public void onInject(@NonNull Item data, IViewInjector injector) {
                                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(@NonNull ImageView view) {
                                        Glide.with(ListVideoActivity.this)
                                                .load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                                .into(view);
                                    }
                                });
                                injector.text(R.id.tv_video_name, data.getSnippet().getTitle())
                                        .clicked(R.id.item_holder, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // mItem is set before anything else because the ad
                                                // callback, and later playVideo, read it rather than
                                                // the captured item.
                                                mItem = data;
                                                // A running player is hidden before the ad action;
                                                // startService's reuse path shows it again when the
                                                // new video starts.
                                                if(isServiceRunning(Service.class)) {
                                                    Service.service.hidePlayer();
                                                }
                                                AdsUtil.showAdsFullOpenAppBeforeDoAction(ListVideoActivity.this, new Callback() {
                                                    @Override
                                                    public void callBack(Object data, int request) {
                                                        playVideo();
                                                    }
                                                });

                                            }
                                        }).clicked(R.id.lnl_ic_more, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // mItem is set as soon as the menu opens, so "add to
                                        // playlist" stores the item of the row whose button was
                                        // pressed.
                                        mItem = data;
                                        PopupMenu popup = new PopupMenu(ListVideoActivity.this, v);
                                        MenuInflater inflater = popup.getMenuInflater();
                                        inflater.inflate(R.menu.poupup_menu, popup.getMenu());

                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            public boolean onMenuItemClick(MenuItem item) {
                                                switch (item.getItemId()) {
                                                    case R.id.add_play_list:
                                                        addToPlayList();
                                                        break;
                                                    case R.id.play:
                                                        mItem = data;
                                                        if(isServiceRunning(Service.class)) {
                                                            Service.service.hidePlayer();
                                                        }
                                                        AdsUtil.showAdsFullOpenAppBeforeDoAction(ListVideoActivity.this, new Callback() {
                                                            @Override
                                                            public void callBack(Object data, int request) {
                                                                playVideo();
                                                            }
                                                        });
                                                        break;
                                                    default:

                                                        break;
                                                }
                                                // Returning true marks every menu click as handled,
                                                // ids that match no case included.
                                                return true;
                                            }
                                        });

                                        popup.show();

                                    }
                                }).text(R.id.tv_channel_name, data.getSnippet().getChannelTitle());
                            }
                        })
                        .enableDiff()
                        .attachTo(rcvItemVideo);
                // Items come straight from the stored playlist, in the order they were saved.
                slimAdapter.updateData(mPlaylist.getItem());
            }
        }

    }

    private void fetchData(String musicKey) {
        // getVideos receives "snippet", "50", the category key, "video" and Vari.DEVELOPER_KEY.
        // The call runs on the io scheduler and its result is delivered on the main thread, where
        // the adapter can touch views, and the observer is registered in mCompositeDisposable for
        // onDestroy to cancel.
        mCompositeDisposable.add(mIGetDataVideo.getVideos("snippet", "50", musicKey, "video", Vari.DEVELOPER_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoModel>() {
                    @Override
                    public void onNext(VideoModel listResult) {
                        // A null result or an empty item list leaves the list blank with no
                        // message; only a failed request shows the toast.
                        if (listResult != null && listResult.getItems() != null && listResult.getItems().size() > 0) {
                            showVideo(listResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ListVideoActivity.this, "Online Music Not Working right now, please play latter!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Each call builds a fresh SlimAdapter and attaches it to the RecyclerView, replacing any
     * adapter attached before, then loads the fetched items into it.
     */
    private void showVideo(VideoModel listResult) {
        slimAdapter = SlimAdapter.create()
                .register(R.layout.item_video, new SlimInjector<Item>() {
                    @Override
                    public void onInject(@NonNull Item data, IViewInjector injector) {
                        injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(@NonNull ImageView view) {
                                // The thumbnail comes from the item's high-quality thumbnail URL;
                                // Glide.with(activity) ties the load to this activity's lifecycle.
                                Glide.with(ListVideoActivity.this)
                                        .load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                        .into(view);
                            }
                        });
                        injector.text(R.id.tv_video_name, data.getSnippet().getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mItem = data;
                                        if(isServiceRunning(Service.class)) {
                                            Service.service.hidePlayer();
                                        }
                                        AdsUtil.showAdsFullOpenAppBeforeDoAction(ListVideoActivity.this, new Callback() {
                                            @Override
                                            public void callBack(Object data, int request) {
                                                playVideo();
                                            }
                                        });

                                    }
                                }).clicked(R.id.lnl_ic_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItem = data;
                                PopupMenu popup = new PopupMenu(ListVideoActivity.this, v);
                                MenuInflater inflater = popup.getMenuInflater();
                                inflater.inflate(R.menu.poupup_menu, popup.getMenu());

                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.add_play_list:
                                                addToPlayList();
                                                break;
                                            case R.id.play:
                                                mItem = data;
                                                if(isServiceRunning(Service.class)) {
                                                    Service.service.hidePlayer();
                                                }
                                                AdsUtil.showAdsFullOpenAppBeforeDoAction(ListVideoActivity.this, new Callback() {
                                                    @Override
                                                    public void callBack(Object data, int request) {
                                                        playVideo();
                                                    }
                                                });
                                                break;
                                            default:

                                                break;
                                        }
                                        return true;
                                    }
                                });

                                popup.show();

                            }
                        }).text(R.id.tv_channel_name, data.getSnippet().getChannelTitle());
                    }
                })
                .enableDiff()
                .attachTo(rcvItemVideo);
        slimAdapter.updateData(listResult.getItems());
    }

    /**
     * Walks every running service the ActivityManager reports, and Integer.MAX_VALUE keeps the
     * list from being cut short. It matches on the fully qualified class name, and the result
     * decides whether Service's static instance is reused or a new start is requested.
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

    /**
     * Lists the stored playlists by name. Picking one passes a new one-item Playlist, carrying
     * that name and mItem, to Preferences.addPlayList. With no playlists, the single row opens a
     * second dialog for a name instead. After a save, the playlist fragment of MainActivity is
     * refreshed when both exist.
     */
    private void addToPlayList() {
        final List<Playlist> listPlayList = preferences.getPlayList(this);
        // One row per playlist; with no playlists, a single "create new" row.
        CharSequence[] items = new CharSequence[Math.max(listPlayList.size(), 1)];
        // Example: with 0 playlists the array has length 1 and holds the create row; with 3
        // playlists it holds their 3 names in stored order.
        if (listPlayList != null && listPlayList.size() <= 0) {
            items[0] = "Create New Play List";
        } else if (listPlayList != null) {
            for (int i = 0; i < listPlayList.size(); i++) {
                items[i] = listPlayList.get(i).getName();
            }
        }

        MaterialDialog dialog = new MaterialDialog.Builder(ListVideoActivity.this)
                .title(getResources().getString(R.string.addToList))
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        Log.e("xxx", "onSelection: " + which);
                        // listPlayList was read before the dialog opened, so which indexes the
                        // names in the same order they were shown.
                        if (listPlayList.size() <= 0) {
                            if (which == 0) {
                                dlCreate = new MaterialDialog.Builder(ListVideoActivity.this).title(R.string.name_playlist)
                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                        .positiveText(R.string.create)
                                        .negativeText(R.string.cancel)
                                        .input(R.string.input_hint, R.string.input_prefill, new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                                // An empty name is rejected with a toast, and
                                                // nothing is stored.
                                                if (input.length() > 0) {
                                                    List<Item> listObj = new ArrayList<>();
                                                    listObj.add(mItem);
                                                    Playlist mPlayList = new Playlist(input.toString(), listObj);
                                                    preferences.addPlayList(ListVideoActivity.this, mPlayList);
                                                    Toast.makeText(ListVideoActivity.this, "Added to play list.", Toast.LENGTH_SHORT).show();
                                                    // getMainAct can return null, for example when that
                                                    // screen is not alive, and then the refresh is
                                                    // simply skipped.
                                                    if (MainActivity.getMainAct() != null && MainActivity.getMainAct().mPlayListFragment != null) {
                                                        MainActivity.getMainAct().mPlayListFragment.updatePlayList();
                                                    }
                                                } else {
                                                    Toast.makeText(ListVideoActivity.this, "Please Enter name play list!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }).build();
                                dlCreate.show();
                            }
                        } else {
                            List<Item> listObj = new ArrayList<>();
                            listObj.add(mItem);
                            // The new Playlist carries only the chosen name and mItem; what
                            // happens to the playlist already stored under that name is up to
                            // Preferences.addPlayList.
                            Playlist mPlayList = new Playlist(listPlayList.get(which).getName(), listObj);
                            preferences.addPlayList(ListVideoActivity.this, mPlayList);
                            Toast.makeText(ListVideoActivity.this, "Added to play list.", Toast.LENGTH_SHORT).show();
                            if (MainActivity.getMainAct() != null && MainActivity.getMainAct().mPlayListFragment != null) {
                                MainActivity.getMainAct().mPlayListFragment.updatePlayList();
                            }
                            dialog.dismiss();
                        }
                    }
                }).build();
        dialog.show();


    }

    @Override
    public void onDestroy() {
        // clear then dispose cancels a fetch still in flight, so onNext cannot bind views of a
        // destroyed activity; once disposed, the container disposes anything added to it later.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the permission screen answers with no result code: whether drawing is now allowed decides
        if (requestCode == OVERLAY_PERMISSION_REQ && Settings.canDrawOverlays(this)) {
            // mItem still holds the item chosen before the settings screen opened, so playback
            // picks up with that same video.
            playVideo();
        }
    }

    /**
     * Reads the thumbnail URL, title, channel title and video id from mItem. mItem must already be
     * set, which each caller ensures through a row tap or menu pick. The playlist id is passed as
     * null, so a single video is played.
     */
    public void playVideo() {
        String thumb = mItem.getSnippet().getThumbnails().getHigh().getUrl();
        String title = mItem.getSnippet().getTitle();
        String channelTitle = mItem.getSnippet().getChannelTitle();
        startService(mItem.getId().getVideoId(), null, thumb, title, channelTitle);

    }

    /**
     * If the service is already running, it is reused through its static methods. If not, and
     * overlay permission is missing on Android M and later, the user is sent to the settings
     * screen. In that case playback starts from onActivityResult once drawing over apps is allowed.
     */
    private void startService(String vid, String playlistId, String thumb, String title, String author) {
        if (isServiceRunning(Service.class)) {  // Service is already running
            Log.d("Service : ", "Already Running!");
            // Reuse path: the static startVid loads the new video into the live service, and
            // showPlayer brings back the player hidden when the row was tapped.
            Service.startVid(vid, playlistId, thumb, title, author);
            Service.service.showPlayer();
        } else { // Service is not running yet
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQ);
            } else {
                // The fields go as extras under fixed keys, alongside a fixed action string, and
                // the service is started with this intent; PLAYLIST_ID is null on each current
                // path.
                Intent intent = new Intent(this, Service.class);
                intent.putExtra("VID_ID", vid);
                intent.putExtra("PLAYLIST_ID", playlistId);
                intent.putExtra("THUMB", thumb);
                intent.putExtra("TITLE", title);
                intent.putExtra("AUTHOR", author);
                intent.setAction("com.renvolix.trapmix.action.playingweb");

                this.startService(intent);
            }
        }
    }

}
