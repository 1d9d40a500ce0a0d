/*
 * Searches videos through a Retrofit service and lists the results. Text typed into edtSearch is
 * mirrored into the search field, and the button or the keyboard's search action passes that
 * string to fetchData. fetchData runs the request off the main thread and hands the answer to
 * showVideo on the main thread. showVideo builds an adapter for the result items; tapping one
 * stores it through Preferences and opens PlayerActivity with the video id and title. Each request
 * is held in mCompositeDisposable so onDestroy can cancel any that are still pending.
 */
package com.renvolix.trapmix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.inters.IGetDataVideo;
import com.renvolix.trapmix.inters.IOnItemClicked;
import com.renvolix.trapmix.models.Item;
import com.renvolix.trapmix.models.VideoModel;
import com.renvolix.trapmix.utils.Preferences;
import com.renvolix.trapmix.utils.RetrofitClient;
import com.renvolix.trapmix.utils.Vari;
import com.tubitv.ui.TubiLoadingView;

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

public class SearchActivity extends AppCompatActivity {
    private TubiLoadingView mTubiLoadingView;
    private EditText edtSearch;
    private ImageButton btnSearch;
    private RecyclerView rcvSearch;
    private LinearLayout lnlSearch;
    private SlimAdapter slimAdapter;
    private List<Object> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private IGetDataVideo mIGetDataVideo;
    /**
     * Collects the subscription from each fetchData call so onDestroy can dispose them all, which
     * stops late answers from reaching a destroyed activity.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Retrofit mRetrofit;
    /**
     * Latest text of edtSearch, kept current by the TextWatcher below; both search triggers read
     * this field, not the EditText. It starts as an empty string, not null.
     */
    private String search ="";
    private IOnItemClicked mIOnItemClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initView();
    }

    private void initView() {
        edtSearch = (EditText) findViewById(R.id.edt_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_search);
        mTubiLoadingView = (TubiLoadingView) findViewById(R.id.tubiLoadingView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRetrofit = RetrofitClient.getInstance();
        // The service is created once here and reused by every fetchData call.
        mIGetDataVideo = mRetrofit.create(IGetDataVideo.class);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                search = editable.toString();
            }
        });
        lnlSearch = (LinearLayout) findViewById(R.id.lnl_search);
        btnSearch = (ImageButton) findViewById(R.id.pastePin);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading view is shown and started before the request, and onNext or onError
                // stops it. The request is sent only when the loading view exists, and this path
                // sends it whatever the query holds.
                if (mTubiLoadingView != null){
                    mTubiLoadingView.setVisibility(View.VISIBLE);
                    mTubiLoadingView.start();
                    fetchData(search);

                }
            }
        });

        edtSearch.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Returns true only for IME_ACTION_SEARCH, so other editor actions keep
                        // their default handling. The search action is consumed even when the
                        // query is null or empty, in which case no request is made; this path does
                        // not show the loading view.
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (search !=  null && !search.equals("")){
                                fetchData(search);
                            }
                            handled = true;
                        }
                        return handled;
                    }
                });
    }

    private void fetchData(String search) {
        // The query comes from the parameter, which shadows the field.
        // subscribeOn(Schedulers.io()) runs the call on a background thread, and
        // observeOn(mainThread) moves onNext and onError to the UI thread, where showVideo and the
        // Toast touch views. subscribeWith returns the observer itself, and that is what gets
        // added to mCompositeDisposable.
        mCompositeDisposable.add(mIGetDataVideo.getVideos("snippet",
                "50", search, "video", Vari.DEVELOPER_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoModel>() {

                    @Override
                    public void onNext(VideoModel videoModel) {
                        // An answer with no items shows this query's empty result.
                        if (videoModel != null) {
                            showVideo(videoModel);
                        }
                        // Any exception from stopping the loading view is printed and dropped, so
                        // the callback still finishes.
                        try {
                            if (mTubiLoadingView != null){
                                mTubiLoadingView.stop();
                            }
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a short Toast and stops the loading view;
                        // the list from the previous search stays on screen.
                        Toast.makeText(SearchActivity.this,
                                "Online Music Not Working right now, please play latter!",
                                Toast.LENGTH_SHORT).show();
                        try {
                            if (mTubiLoadingView != null){
                                mTubiLoadingView.stop();
                            }
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Each call creates a new SlimAdapter, attaches it to mRecyclerView in place of the previous
     * search's adapter, and then feeds it the answer's items. For each Item the injector binds the
     * "high" thumbnail URL through Glide, the title and the channel name.
     */
    private void showVideo(VideoModel videoModel) {
        slimAdapter = SlimAdapter.create()
                .register(R.layout.item_video, new SlimInjector<Item>() {
                    @Override
                    public void onInject(final Item data, IViewInjector injector) {
                        injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(SearchActivity.this)
                                                .load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_video_name, data.getSnippet().getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The item is recorded in Preferences before
                                        // PlayerActivity starts. The extras "idVideo" and "title"
                                        // carry the video id and title to the player.
                                        new Preferences().addRecently(SearchActivity.this, data);
                                        Intent intent = new Intent(SearchActivity.this, PlayerActivity.class);
                                        String idVideo = data.getId().getVideoId();
                                        String titleVideo = data.getSnippet().getTitle();
                                        intent.putExtra("idVideo", idVideo);
                                        intent.putExtra("title", titleVideo);
                                        startActivity(intent);
                                    }
                                })
                                .text(R.id.tv_channel_name, data.getSnippet().getChannelTitle());
                    }
                }).enableDiff().attachTo(mRecyclerView);
        slimAdapter.updateData(videoModel.getItems());
    }


    @Override
    public void onDestroy() {
        // clear() disposes the held subscriptions; dispose() then makes the container dispose
        // anything added afterwards at once.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
