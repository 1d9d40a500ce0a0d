/*
 * Shows the user's saved playlists and lets them create, open or delete one. initView wires the
 * create button to a text-input dialog and sets up the RecyclerView. It then calls initData, which
 * reads the playlists through Preferences and binds them with a new SlimAdapter. A created
 * playlist is handed to Preferences.addPlayList, and updatePlayList then rebuilds the whole
 * adapter from storage. Each row shows the first video's thumbnail or a default icon, the name and
 * a track count. Tapping a row opens ListVideoActivity for that playlist by name, and the remove
 * icon deletes the playlist after a confirmation dialog.
 */
package com.renvolix.trapmix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.activity.ListVideoActivity;
import com.renvolix.trapmix.activity.MainActivity;
import com.renvolix.trapmix.models.Item;
import com.renvolix.trapmix.models.Playlist;
import com.renvolix.trapmix.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class PlayListFragment extends Fragment {

    private RecyclerView rcvPlayList;
    private RelativeLayout rllCreatePlayList;
    private View view;
    /**
     * Replaced on every initData call; the delete callback reaches the current adapter through
     * this field to refresh its rows.
     */
    private SlimAdapter slimAdapter;
    private RelativeLayout rllImg;
    /**
     * Created in initView before initData runs, so both the load and the create dialog's callback
     * see a non-null instance.
     */
    private Preferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the inflated layout from onCreateView, so it can only run here, after
        // findViewById has views to find.
        initView(view);
    }

    private void initView(View view){

        preferences = new Preferences();

        rllCreatePlayList = view.findViewById(R.id.rll_create_play_list);
        rllCreatePlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog; the input callback fires only when the positive
                // "create" button is pressed.
                new MaterialDialog.Builder(getContext())
                        .title(R.string.name_playlist)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText(R.string.create)
                        .negativeText(R.string.cancel)
                        .input(R.string.input_hint, R.string.input_prefill, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Only the length is checked, so "" shows the warning toast while
                                // a name of just spaces is accepted; this code does not check for
                                // duplicate names.
                                if(input.length() > 0){
                                    ArrayList<Item> items = new ArrayList<>();
                                    // A new playlist starts with an empty item list, so its row
                                    // shows the default icon and "0 musics" until tracks are
                                    // added.
                                    Playlist playlist = new Playlist(input.toString(), items);
                                    preferences.addPlayList(getContext(), playlist);
                                    Toast.makeText(getContext(),"Added to play list.", Toast.LENGTH_SHORT).show();
                                    // Reloads from Preferences rather than appending locally, so
                                    // the new playlist appears only if addPlayList stored it.
                                    updatePlayList();
                                }else {
                                    Toast.makeText(getContext(),"Please Enter name play list!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();
            }
        });

        rllImg = (RelativeLayout) view.findViewById(R.id.rll_img);
        this.view = view.findViewById(R.id.view);
        rcvPlayList = view.findViewById(R.id.rcv_play_list);
        // A LinearLayoutManager with default settings lays the playlists out as a single vertical
        // list.
        rcvPlayList.setLayoutManager(new LinearLayoutManager(getContext()));

        initData();
    }

    private void initData(){
        // Read with the main activity as context rather than getContext(). The list is final
        // because the delete callback below removes from this same list, which is also what the
        // adapter was given.
        final List<Playlist> playLists = preferences.getPlayList(MainActivity.getMainAct());

        // Every Playlist entry is bound to the item_video_recent layout; enableDiff and attachTo
        // below connect the new adapter to the RecyclerView, replacing any earlier one.
        slimAdapter = SlimAdapter.create().register(R.layout.item_video_recent, new SlimInjector<Playlist>() {
            @Override
            public void onInject(final Playlist data, IViewInjector injector) {

                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {

                    @Override
                    public void action(ImageView imageView) {
                        // The null and size guard means an empty playlist never reaches get(0);
                        // only the first item's high-resolution thumbnail URL is used.
                        if(data.getItem() != null && data.getItem().size() > 0){
                            Glide.with(getContext())
                                    .load(data.getItem().get(0).getSnippet().getThumbnails().getHigh().getUrl())
                                    .into(imageView);
                        }
                        else {
                            // Fallback icon for playlists with no items.
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_list));
                        }
                    }
                });

                // The second text field shows the item count, e.g. a playlist holding 3 items
                // reads "3 musics".
                injector.text(R.id.tv_video_name, data.getName())
                        .clicked(R.id.item_holder, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The activity receives the playlist's name, not the object, plus
                                // an is_playlist flag set to true.
                                Intent intent = new Intent(getContext(), ListVideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_playlist", true);
                                if(data.getItem() != null && data.getItem().size() > 0){
                                    // Added only when the playlist has items, so for an empty
                                    // playlist the receiver finds no url_image_playlist key.
                                    bundle.putString("url_image_playlist", data.getItem().get(0).getSnippet().getThumbnails().getHigh().getUrl());
                                }

                                bundle.putString("playlist", data.getName());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }).clicked(R.id.ic_remove, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(getContext())
                                        .title(R.string.title_delete)
                                        .content(R.string.content_delete)
                                        .positiveText(R.string.btn_delete)
                                        .negativeText(R.string.cancel)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Storage is updated first, then the in-memory list,
                                                // and only then the adapter is told to redraw.
                                                // Without the local removal, the row would stay
                                                // visible until the next reload.
                                                preferences.removePlayList(getContext(), data);
                                                playLists.remove(data);
                                                slimAdapter.notifyDataSetChanged();
                                                Toast.makeText(getContext(),"Deleted!", Toast.LENGTH_SHORT).show();
                                            }
                                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Cancelling only closes the dialog; nothing is removed.
                                        dialog.dismiss();
                                    }
                                }).show();

                            }
                        })
                        .text(R.id.tv_channel_name, data.getItem().size() + " musics");
            }
        }).enableDiff().attachTo(rcvPlayList);

        // Supplies the playlists loaded above to the freshly created adapter.
        slimAdapter.updateData(playLists);
    }

    /**
     * Rebuilds the adapter and rereads storage instead of patching the current list; it is public
     * so callers outside this class can force a refresh too.
     */
    public void updatePlayList(){
        initData();
    }

}
