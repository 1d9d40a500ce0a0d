/*
 * Loads videos for the fixed search "trap nation house" and lists them in a RecyclerView, with one
 * ad row placed after the second video. Once the view exists, initView sets up the list, starts
 * the loading spinner, builds the service from the shared Retrofit client and calls fetchData. The
 * request runs on the io scheduler and its response returns on the main thread. A non-empty result
 * refills the static list with a blank placeholder inserted, and showVideo then snapshots that
 * list and attaches a new adapter. The ad row's container is kept in a field so showItemAds and
 * hideItemAds can toggle it, and onDestroy cancels any pending request.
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

public class TrapHouseFragment extends Fragment {

    private IGetDataVideo mIGetDataVideo;
    private TubiLoadingView mTubiLoadingView;
    private Retrofit mRetrofit;
    private RecyclerView mRecyclerView;
    private IOnItemClicked mIOnItemClicked;
    private SlimAdapter slimAdapter;
    /**
     * Container of the banner row, set only when the adapter binds that row; it stays null until
     * then, so showItemAds and hideItemAds do nothing before the first bind.
     */
    private RelativeLayout relativeLayoutAds;
    /**
     * Holds the in-flight request so that onDestroy can cancel it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Static, so it is shared by every instance of this fragment; each successful fetch replaces
     * its contents.
     */
    private static final List<Object> data = new ArrayList<>();
    /**
     * Snapshot of the static list that is handed to the adapter; a fresh copy is made on each
     * successful fetch, so later clears of the shared list do not change the list being displayed.
     */
    private List<Object> currentData = null;
    private NativeBannerAd mNativeBannerFacebookAd = null;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IOnItemClicked, otherwise this cast throws ClassCastException on
        // attach.
        mIOnItemClicked = (IOnItemClicked) context;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trap_house, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Order matters: the service must exist before fetchData subscribes to it, and the spinner is
     * started before the request so that either callback can stop it.
     */
    private void initView(View view){
        mRecyclerView=view.findViewById(R.id.rcv_fm_house);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRetrofit= RetrofitClient.getInstance();
        mTubiLoadingView = view.findViewById(R.id.tubiLoadingView);
        mTubiLoadingView.start();
        mIGetDataVideo=mRetrofit.create(IGetDataVideo.class);
        fetchData("trap nation house");
    }



    private void fetchData(String key){
        // Subscribes on the io scheduler to keep the network call off the main thread and observes
        // on the main thread so the callbacks can touch views; the observer goes into the
        // composite so onDestroy can cancel it.
        mCompositeDisposable.add(mIGetDataVideo.getVideos("snippet","50",key,"video",Vari.DEVELOPER_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoModel>() {
                    @Override
                    public void onNext(VideoModel videoModel) {
                        // Only a non-null response with at least one item replaces the list and
                        // redraws; for an empty response the static list just gains a blank entry
                        // and the rows on screen stay as they were.
                        if (videoModel != null && videoModel.getItems()!=null && videoModel.getItems().size()>0){
                            // Cleared first so that repeated fetches replace the shared list
                            // rather than append to it.
                            data.clear();
                            // Example: items A, B, C become A, B, "", C; with a single item the
                            // loop never reaches index 1, so no placeholder row is added.
                            for(int i = 0; i < videoModel.getItems().size(); i++) {
                                data.add(videoModel.getItems().get(i));
                                // placeholder row for the native banner ad
                                if (i==1)
                                    data.add(new String(""));
                            }
                            showVideo(videoModel);
                        }
                        else
                            data.add(new String(""));
                        // The spinner is stopped on every response, whether or not any rows were
                        // shown.
                        try {
                            if (mTubiLoadingView != null)
                                mTubiLoadingView.stop();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the user gets a short toast and the spinner is
                        // stopped, leaving any rows that are already displayed.
                        Toast.makeText(getContext(),"Online Music Not Working right now, please play latter!", Toast.LENGTH_SHORT).show();
                        try {
                            if (mTubiLoadingView != null)
                                mTubiLoadingView.stop();
                        }catch (Exception ea){
                            ea.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void showVideo(final VideoModel videoModel){
        currentData=new ArrayList<>(data);
        // A new adapter is built and attached on every successful fetch, replacing the one already
        // on the RecyclerView; the Object-typed injector binds the banner layout and the
        // Item-typed one binds the video rows.
        slimAdapter = SlimAdapter.create()
                .register(R.layout.native_banner_fb, new SlimInjector<Object>() {
                    @Override
                    public void onInject(final Object data, IViewInjector injector) {
                        // Only captures the banner container; nothing is filled into it here, and
                        // its visibility is left to showItemAds and hideItemAds.
                        relativeLayoutAds=(RelativeLayout)injector.findViewById(R.id.rll_banner_ads);
                    }
                })
                .register(R.layout.item_video, new SlimInjector<Item>() {
                    @Override
                    public void onInject(final Item data, IViewInjector injector) {
                        injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(getContext())
                                                .load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_video_name,data.getSnippet().getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The bound Item itself, not its position, is passed to
                                        // the host captured in onAttach.
                                        if (mIOnItemClicked!=null) {
                                            mIOnItemClicked.OnClicked(view,data);
                                        }
                                    }
                                })
                                .text(R.id.tv_channel_name,data.getSnippet().getChannelTitle());
                    }
                })
                .enableDiff()
                .attachTo(mRecyclerView);
        slimAdapter.updateData(currentData);
    }



    @Override
    public void onDestroy() {
        // Clearing cancels a request still in flight so its callbacks cannot touch views after
        // destruction; dispose then also makes the composite dispose anything added to it later.
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Both toggles act only on the banner container that was bound most recently.
     */
    public void showItemAds() {
        if (relativeLayoutAds!= null)
            relativeLayoutAds.setVisibility(View.VISIBLE);
    }

    public void hideItemAds() {
        if (relativeLayoutAds!= null)
            relativeLayoutAds.setVisibility(View.GONE);

    }



}
