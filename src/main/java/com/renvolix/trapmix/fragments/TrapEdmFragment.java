/*
 * Fetches videos for one fixed search through the Retrofit-created IGetDataVideo service and shows
 * them as a vertical list. After the view is created, initView prepares the RecyclerView and
 * spinner and starts the request. The result comes back on the main thread, and a non-empty one is
 * bound by showVideo through a new SlimAdapter. Taps on a row are sent to the host activity, which
 * onAttach requires to implement IOnItemClicked. onDestroy cancels whatever request is still
 * pending.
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

public class TrapEdmFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private SlimAdapter slimAdapter;
    /**
     * Set up in the constructor so fetchData can add its subscription as soon as initView runs;
     * onDestroy clears and disposes it.
     */
    private CompositeDisposable mCompositeDisposable;
    private Retrofit mRetrofit;
    private IGetDataVideo mIGetDataVideo;
    private IOnItemClicked mIOnItemClicked;
    private TubiLoadingView mTubiLoadingView;

    private List<Object> data = new ArrayList<>();

    /**
     * Only the disposable container is created here; everything that needs a context or views
     * waits for onAttach and onViewCreated.
     */
    public TrapEdmFragment() {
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
        return inflater.inflate(R.layout.fragment_trap_house, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){

        // Uses the same fragment_trap_house layout and list id as TrapDrumBassFragment; only the
        // search phrase differs.
        mRecyclerView = view.findViewById(R.id.rcv_fm_house);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRetrofit = RetrofitClient.getInstance();

        mTubiLoadingView = (TubiLoadingView) view.findViewById(R.id.tubiLoadingView);
        // The spinner runs from here until the request ends in onNext or onError.
        mTubiLoadingView.start();
        mIGetDataVideo = mRetrofit.create(IGetDataVideo.class);
        // The search phrase is fixed, so this fragment always lists the same query's results.
        fetchData("trap nation edm");
    }

    private void fetchData(String keySearch){

        // The request runs on an RxJava IO thread via subscribeOn, and observeOn delivers the
        // result on the Android main thread, which is needed because showVideo and the toast touch
        // the UI.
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
                // Null or empty results skip binding and leave the list empty, but the spinner
                // below is still stopped.
                if(videoModel != null && videoModel.getItems() != null && videoModel.getItems().size() > 0){
                    showVideo(videoModel);
                }

                try {
                    if(mTubiLoadingView != null){
                        // Stopping the spinner is wrapped so any exception is printed rather than
                        // thrown out of the callback.
                        mTubiLoadingView.stop();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors produce only a toast; the request is not retried.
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

            // Left empty because onNext already handles the single result.
            @Override
            public void onComplete() {

            }
        }));
    }

    private void showVideo(VideoModel videoModel){
        // Registers only Item rows on item_video; every showVideo call builds and attaches a fresh
        // adapter.
        slimAdapter = SlimAdapter.create().register(R.layout.item_video, new SlimInjector<Item>() {
            @Override
            public void onInject(final Item data, IViewInjector injector) {

                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {

                    @Override
                    public void action(ImageView imageView) {
                        // Glide fetches the video's high-resolution thumbnail URL into the row's
                        // image view.
                        Glide.with(getContext())
                                .load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                .into(imageView);
                    }
                });

                injector.text(R.id.tv_video_name, data.getSnippet().getTitle())
                        .clicked(R.id.item_holder, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the row itself forwards taps, as OnClicked with the tapped
                                // Item.
                                if(mIOnItemClicked != null){
                                    mIOnItemClicked.OnClicked(v, data);
                                }
                            }
                        })
                        .text(R.id.tv_channel_name, data.getSnippet().getChannelTitle());
            }
        }).enableDiff().attachTo(mRecyclerView);

        // Binds the response's item list directly.
        slimAdapter.updateData(videoModel.getItems());
    }

    @Override
    public void onDestroy() {
        // clear cancels the pending request so no callback runs after the fragment is destroyed;
        // dispose also disposes anything added to the container later.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }

        super.onDestroy();
    }
}
