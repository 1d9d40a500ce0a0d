/*
 * Shows two fixed lists of chart tiles, each built from hard-coded Charts entries that pair a
 * title with a drawable. onViewCreated binds the views first, then fills the chart list and the
 * editor-choice list. Each fill clears its backing list, adds the entries in display order, copies
 * them and hands the copy to a new SlimAdapter attached to its RecyclerView. Glide loads each
 * tile's image, and the title goes into the tile's text view.
 */
package com.renvolix.trapmix.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.models.Charts;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class ChartFragment extends Fragment {


    private LinearLayout rllTopTracks;
    private LinearLayout lnlTitleTop1;
    private TextView tvNameTop1;
    private TextView tvChannelNameTop1;
    private RecyclerView rcvCharts;
    private RecyclerView rcvEditorChoice;
    private SlimAdapter slimAdapterChart;
    private SlimAdapter slimAdapterChartEditorChoice;
    /**
     * Snapshot passed to slimAdapterChart; it is replaced with a new copy on each initDataChart
     * call.
     */
    private List<Object> currentDataChart = null;
    /**
     * Snapshot passed to slimAdapterChartEditorChoice; it is replaced with a new copy on each
     * initDataEditorChoice call.
     */
    private List<Object> currentDataEditorChoice = null;
    private ImageView imgTop1;
    private ImageView imgTop2;
    private ImageView imgTop3;
    private ImageView imgTop4;
    /**
     * These lists are filled again on each onViewCreated. The fields outlive a view recreation,
     * so each fill clears them first.
     */
    private List<Object> data = new ArrayList<>();
    private List<Object> dataEditorChoice = new ArrayList<>();
    public ChartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the two fills attach their adapters to rcvCharts and
        // rcvEditorChoice, and those stay null until initView looks them up.
        initView(view);
        initDataChart();
        initDataEditorChoice();
    }

    private void initDataEditorChoice() {
        dataEditorChoice.clear();
        // Insertion order is display order, so Brazilia comes first and Indonesian last among the
        // six entries.
        dataEditorChoice.add(new Charts("Brazilia", R.drawable.img_choice_0));
        dataEditorChoice.add(new Charts("Russian", R.drawable.img_choice_1));
        dataEditorChoice.add(new Charts("German", R.drawable.img_choice_2));
        dataEditorChoice.add(new Charts("Thai Song", R.drawable.img_choice_3));
        dataEditorChoice.add(new Charts("Italian", R.drawable.img_choice_4));
        dataEditorChoice.add(new Charts("Indonesian", R.drawable.img_choice_5));

        // Copied so the adapter works on its own list, separate from dataEditorChoice.
        currentDataEditorChoice = new ArrayList<>(dataEditorChoice);
        // A new adapter is made on each call, so a recreated view gets one bound to its new
        // RecyclerView. With enableDiff, updateData compares the new list with the previous one
        // and redraws only the rows that changed.
        slimAdapterChartEditorChoice = SlimAdapter.create()
                .register(R.layout.item_editor_choice, new SlimInjector<Charts>() {
                    @Override
                    public void onInject(final Charts data, IViewInjector injector) {
                        injector.with(R.id.img_chart, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(final ImageView view) {
                                        // The image comes from the Charts source, which is set
                                        // above from an R.drawable id, so Glide loads a local
                                        // resource.
                                        Glide.with(getContext())
                                                .load(data.getSource())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_chart, data.getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                    }
                }).enableDiff().attachTo(rcvEditorChoice);
        slimAdapterChartEditorChoice.updateData(currentDataEditorChoice);
    }

    private void initDataChart() {
        data.clear();
        // Display order follows insertion. KKBOX uses img_chart_7 and Japan Oricon uses
        // img_chart_6, so the drawable numbers do not match list positions.
        data.add(new Charts("Trap Nation", R.drawable.img_chart_1));
        data.add(new Charts("Billboard", R.drawable.img_chart_0));
        data.add(new Charts("Spotify", R.drawable.img_chart_2));
        data.add(new Charts("UK Top", R.drawable.img_chart_3));
        data.add(new Charts("Kpop Melon", R.drawable.img_chart_4));
        data.add(new Charts("France NRJ", R.drawable.img_chart_5));
        data.add(new Charts("KKBOX", R.drawable.img_chart_7));
        data.add(new Charts("Japan Oricon", R.drawable.img_chart_6));
        currentDataChart = new ArrayList<>(data);
        // Built like the editor-choice adapter, but it uses item_charts as the row layout and
        // rcvCharts as the target.
        slimAdapterChart = SlimAdapter.create()
                .register(R.layout.item_charts, new SlimInjector<Charts>() {
                    @Override
                    public void onInject(final Charts data, IViewInjector injector) {
                        injector.with(R.id.img_chart, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(final ImageView view) {
                                        Glide.with(getContext())
                                                .load(data.getSource())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_chart, data.getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                    }
                }).enableDiff().attachTo(rcvCharts);
        slimAdapterChart.updateData(currentDataChart);
    }

    /**
     * Binds every field from the view passed to onViewCreated. The RecyclerViews are the only
     * fields the fills depend on.
     */
    private void initView(View view) {
        rllTopTracks = (LinearLayout) view.findViewById(R.id.rll_top_tracks);
        imgTop1 = (ImageView) view.findViewById(R.id.img_top1);
        lnlTitleTop1 = (LinearLayout) view.findViewById(R.id.lnl_title_top1);
        tvNameTop1 = (TextView) view.findViewById(R.id.tv_name_top1);
        tvChannelNameTop1 = (TextView) view.findViewById(R.id.tv_channel_name_top1);
        imgTop2 = (ImageView) view.findViewById(R.id.img_top2);
        imgTop3 = (ImageView) view.findViewById(R.id.img_top3);
        imgTop4 = (ImageView) view.findViewById(R.id.img_top4);
        rcvCharts = (RecyclerView) view.findViewById(R.id.rcv_charts);
        rcvEditorChoice = (RecyclerView) view.findViewById(R.id.rcv_editor_choice);
    }
}
