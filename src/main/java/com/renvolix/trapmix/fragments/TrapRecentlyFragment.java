/*
 * Shows the recent items saved in Preferences instead of fetching from the network, and gives each
 * row a remove button. initView sets up the list and the spinner and calls fetchData, which reads
 * the saved Items, builds and attaches a new adapter, and stops the spinner right away. Removing a
 * row deletes it from preferences and from the in-memory list before a full redraw. updateFMRecent
 * lets code outside the fragment rebuild the list from storage.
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
import com.renvolix.trapmix.activity.MainActivity;
import com.renvolix.trapmix.inters.IGetDataVideo;
import com.renvolix.trapmix.inters.IOnItemClicked;
import com.renvolix.trapmix.models.Item;
import com.renvolix.trapmix.utils.Preferences;
import com.renvolix.trapmix.utils.RetrofitClient;
import com.tubitv.ui.TubiLoadingView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Retrofit;

public class TrapRecentlyFragment extends Fragment {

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
     * The spinner started here is stopped at the end of fetchData within the same call, since
     * reading the saved list returns directly.
     */
    private void initView(View view){
        mRecyclerView=view.findViewById(R.id.rcv_fm_house);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRetrofit= RetrofitClient.getInstance();
        mTubiLoadingView = view.findViewById(R.id.tubiLoadingView);
        mTubiLoadingView.start();
        mIGetDataVideo=mRetrofit.create(IGetDataVideo.class);
        fetchData();
    }


    /**
     * Each call creates a new Preferences helper and a new adapter, so rerunning it drops the
     * previous adapter and shows the list as it is stored at that moment.
     */
    private void fetchData(){
        Preferences preferences = new Preferences();
        // The saved list is read through the activity returned by MainActivity.getMainAct, not
        // through this fragment's own context.
        final List<Item> items = preferences.getRecentlys(MainActivity.getMainAct());
        slimAdapter = SlimAdapter.create()
                .register(R.layout.item_video_recent, new SlimInjector<Item>() {
                    @Override
                    public void onInject(final Item data, IViewInjector injector) {
                        /**
                         * injector.with(int), if the view is not a common view in android,
                         * for example some view library exists a lot of custom views( like CornerImageView ),
                         * and it is then cast to the found view,finally run the action with the found view.
                         *
                         * @param viewId view id
                         * @param action perform the action on the view
                         * @param <V>    the type of the found view
                         * @return IViewInjector
                         */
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
                                            mIOnItemClicked.OnClicked(view,data);
                                        }
                                    }
                                })
                                .clicked(R.id.ic_remove, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Removal runs against stored preferences first and then
                                        // against the local items list, and notifyDataSetChanged
                                        // redraws every row instead of computing a diff.
                                        preferences.removeRecently(getContext(),data);
                                        items.remove(data);
                                        slimAdapter.notifyDataSetChanged();
                                        Toast.makeText(getContext(), "Deleted!", Toast.LENGTH_SHORT).show();

                                    }
                                })
                                .text(R.id.tv_channel_name,data.getSnippet().getChannelTitle());
                    }
                })
                .enableDiff()
                .attachTo(mRecyclerView);
        // Binds the list read above; if the saved list is empty, no rows are shown.
        slimAdapter.updateData(items);
        if (mTubiLoadingView != null)
            mTubiLoadingView.stop();
    }


    /**
     * Public entry for reloading from preferences; it rebuilds the adapter on the RecyclerView
     * found in initView, so it needs the view to have been created first.
     */
    public void updateFMRecent() {
        fetchData();
    }
}
