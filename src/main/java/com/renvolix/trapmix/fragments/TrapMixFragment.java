/*
 * Loads videos for the fixed search "trap nation remix" and lists them in a RecyclerView, with no
 * ad rows. After the view is created, initView sets up the list, starts the spinner, builds the
 * service from the shared Retrofit client and calls fetchData. The request runs on the io
 * scheduler and its response comes back on the main thread, where a non-empty item list is handed
 * straight to a newly built adapter. Taps on items go to the host captured in onAttach, and
 * onDestroy cancels any pending request.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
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

public class TrapMixFragment extends Fragment {

    private IGetDataVideo mIGetDataVideo;
    private TubiLoadingView mTubiLoadingView;
    private Retrofit mRetrofit;
    private RecyclerView mRecyclerView;
    private IOnItemClicked mIOnItemClicked;
    private SlimAdapter slimAdapter;
    private List<Object> data = new ArrayList<>();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IOnItemClicked, otherwise this cast throws ClassCastException on
        // attach.
        mIOnItemClicked = (IOnItemClicked) context;
    }


    /**
     * Uses the same layout as the house list, so the RecyclerView and spinner ids looked up in
     * initView are the same ones.
     */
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
     * The service is created before fetchData runs, because fetchData subscribes to it at once;
     * the spinner is started first so the callbacks can stop it.
     */
    private void initView(View view){
        mRecyclerView=view.findViewById(R.id.rcv_fm_house);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRetrofit= RetrofitClient.getInstance();
        mTubiLoadingView = view.findViewById(R.id.tubiLoadingView);
        mTubiLoadingView.start();
        mIGetDataVideo=mRetrofit.create(IGetDataVideo.class);
        fetchData("trap nation remix");
    }


    private void fetchData(String key){
        // Uses the same fixed arguments as the house list and differs only in the key; results are
        // delivered on the main thread so showVideo can bind views, and the subscription is kept
        // for onDestroy.
        mCompositeDisposable.add(mIGetDataVideo.getVideos("snippet","50",key,"video",Vari.DEVELOPER_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoModel>() {
                    @Override
                    public void onNext(VideoModel videoModel) {
                        // A null or empty item list builds no adapter from this fetch, but the
                        // spinner is still stopped below.
                        if (videoModel != null && videoModel.getItems()!=null && videoModel.getItems().size()>0){
                            showVideo(videoModel);
                        }
                        // Exceptions from stopping the spinner are only printed, so they do not
                        // escape the callback.
                        try {
                            if (mTubiLoadingView != null)
                                mTubiLoadingView.stop();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user sees a toast and the spinner is stopped; no rows are added by
                        // this fetch.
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
        // Each call builds and attaches a fresh adapter with a single Item row type, replacing any
        // adapter already on the list.
        slimAdapter = SlimAdapter.create()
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
                                        if (mIOnItemClicked!=null) {
                                            // The tapped Item itself is handed to the host for
                                            // handling.
                                            mIOnItemClicked.OnClicked(view,data);
                                        }
                                    }
                                })
                                .text(R.id.tv_channel_name,data.getSnippet().getChannelTitle());
                    }
                })
                .enableDiff()
                .attachTo(mRecyclerView);
        // The response's item list is passed in directly, so the rows are the returned items in
        // the order they arrived.
        slimAdapter.updateData(videoModel.getItems());
    }



    @Override
    public void onDestroy() {
        // Clearing cancels a request still in flight so its callbacks do not run on a destroyed
        // fragment; dispose then also makes the composite dispose any work added later.
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

}
