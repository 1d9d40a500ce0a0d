/*
 * Runs one fixed search through the Retrofit-created IGetDataVideo service and lists the resulting
 * videos, with a banner-ad row inserted after the second video. onViewCreated calls initView,
 * which sets up the list and loading spinner and starts the request. The response is delivered on
 * the main thread, where onNext rebuilds the shared static list and showVideo copies it into a new
 * SlimAdapter. Row and "more" taps are forwarded to the host activity, which onAttach requires to
 * implement IOnItemClicked. showItemAds and hideItemAds toggle the banner container once it has
 * been bound, and onDestroy disposes the pending request.
 */
package com.renvolix.trapmix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeBannerAd;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.inters.IGetDataVideo;
import com.renvolix.trapmix.inters.IOnItemClicked;
import com.renvolix.trapmix.models.Item;
import com.renvolix.trapmix.models.VideoModel;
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

public class TopHitFragment extends Fragment{

    private RecyclerView mRecyclerView;
    private SlimAdapter slimAdapter;
    /**
     * Created in the constructor, so it exists before initView starts any fetch; each request's
     * subscription is collected here for disposal.
     */
    private CompositeDisposable mCompositeDisposable;
    private Retrofit mRetrofit;
    private IGetDataVideo mIGetDataVideo;
    private IOnItemClicked mIOnItemClicked;
    private TubiLoadingView mTubiLoadingView;
    /**
     * This list is static, so it outlives the fragment instance. Each successful fetch replaces
     * its contents.
     */
    private static final List<Object> data = new ArrayList<>();
    /**
     * The adapter's own copy of the static list, taken in showVideo, so later clears of the shared
     * list do not alter rows already shown.
     */
    private List<Object> currentData = null;

    /**
     * Set each time the banner row is bound, so it points at the most recently bound banner
     * container, or stays null until one is bound.
     */
    private RelativeLayout relativeLayoutAds;

    private NativeBannerAd mNativeBannerFacebookAd = null;

    public TopHitFragment() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IOnItemClicked, or this cast throws ClassCastException.
        mIOnItemClicked = (IOnItemClicked) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_hit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){

        mRecyclerView = view.findViewById(R.id.rcv_fm_house);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // One shared Retrofit instance; the service proxy is created from it in initView before
        // fetchData uses it.
        mRetrofit = RetrofitClient.getInstance();

        mTubiLoadingView = (TubiLoadingView) view.findViewById(R.id.tubiLoadingView);
        // Started before the request and stopped in either onNext or onError, so the spinner ends
        // whether the call succeeds or fails.
        mTubiLoadingView.start();

        mIGetDataVideo = mRetrofit.create(IGetDataVideo.class);
        // The search phrase is fixed, so this fragment always lists results for the same query.
        fetchData("top hit trap nation");
    }

    private void fetchData(String keySearch){

        // The call passes fixed arguments around the search phrase and the developer key.
        // subscribeOn runs the request on an RxJava IO thread, and observeOn delivers results on
        // the Android main thread, which the callbacks need because they touch views.
        mCompositeDisposable.add(mIGetDataVideo.getVideos("snippet",
                "50",
                keySearch,
                "video",
                Vari.DEVELOPER_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoModel>() {
            @Override
            public void onNext(VideoModel videoModel) {
                // Null or empty responses skip the rebuild, so whatever the adapter already shows
                // stays on screen.
                if(videoModel != null && videoModel.getItems() != null && videoModel.getItems().size() > 0){
                    // Cleared before refilling so entries from an earlier fetch, including by
                    // another instance, do not pile up in the shared list.
                    data.clear();
                    int i = 0;
                    // For a 50-item response: i=0 adds item 0, i=1 adds item 1 and then the
                    // placeholder, so the list holds 51 entries with the banner at position 2. A
                    // one-item response never reaches i == 1 and gets no banner.
                    for (i=0; i<videoModel.getItems().size(); i++) {
                        data.add(videoModel.getItems().get(i));
                        // placeholder entry for the banner ad row after the second video
                        if(i == 1){
                            data.add(new String(""));
                        }
                    }

                    // showVideo reads the static list rather than the response object, so it must
                    // run after the loop has finished filling it.
                    showVideo(videoModel);
                }
                else{
                    // Only the shared list gains a placeholder here; the adapter is untouched, and
                    // the next non-empty response clears the list before refilling it.
                    data.add(new String(""));
                }

                try {
                    // Any exception from stopping the spinner is printed and swallowed so the
                    // callback still completes.
                    if(mTubiLoadingView != null){
                        mTubiLoadingView.stop();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure is shown only as a toast; the list keeps its previous contents and
                // no retry is made.
                Toast.makeText(getContext(),"Online Music Not Working right now, please play latter!", Toast.LENGTH_SHORT).show();

                try {
                    if(mTubiLoadingView != null){
                        mTubiLoadingView.stop();
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            // Nothing to do here, since onNext has already handled the response.
            @Override
            public void onComplete() {

            }
        }));
    }

    private void showVideo(VideoModel videoModel){
        // Copies the static list so the adapter holds a snapshot that later changes to the shared
        // list do not affect.
        currentData = new ArrayList<>(data);
        // String placeholders fall to this Object-typed injector and use the banner layout, while
        // Item entries match the Item injector registered next.
        slimAdapter = SlimAdapter.create().register(R.layout.native_banner_fb, new SlimInjector<Object>() {
            @Override
            public void onInject(Object data, IViewInjector injector) {
                // Only records the banner container; its visibility is left to showItemAds and
                // hideItemAds.
                relativeLayoutAds = (RelativeLayout)injector.findViewById(R.id.rll_banner_ads);
            }
        }).register(R.layout.item_video, new SlimInjector<Item>() {
            @Override
            public void onInject(final Item data, IViewInjector injector) {

                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {

                    @Override
                    public void action(ImageView imageView) {
                        // Each video row loads its high-resolution thumbnail URL into the image
                        // view through Glide.
                        Glide.with(getContext())
                                .load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                .into(imageView);
                    }
                });

                injector.text(R.id.tv_video_name, data.getSnippet().getTitle())
                        .clicked(R.id.item_holder, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps on the row go to OnClicked, and taps on the "more" icon go
                                // to OnIconClicked, both with the tapped Item.
                                if(mIOnItemClicked != null){
                                    mIOnItemClicked.OnClicked(v, data);
                                }
                            }
                        })
                        .text(R.id.tv_channel_name, data.getSnippet().getChannelTitle())
                        .clicked(R.id.lnl_ic_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mIOnItemClicked != null){
                                    mIOnItemClicked.OnIconClicked(v, data);
                                }
                            }
                        });
            }
        }).enableDiff().attachTo(mRecyclerView);

        // Supplies the snapshot, with its placeholder row, to the newly attached adapter.
        slimAdapter.updateData(currentData);
    }

    @Override
    public void onDestroy() {
        // clear disposes the pending request so its callbacks do not run after destruction;
        // dispose then also disposes anything added to the container afterwards.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }

        super.onDestroy();
    }

    public void showItemAds(){
        // Has no effect until a banner row has been bound, because the field stays null until
        // then.
        if(relativeLayoutAds != null){
            relativeLayoutAds.setVisibility(View.VISIBLE);
        }
    }

    public void hideItemAds(){
        if(relativeLayoutAds != null){
            relativeLayoutAds.setVisibility(View.GONE);
        }
    }
}
