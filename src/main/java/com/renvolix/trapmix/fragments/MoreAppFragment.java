/*
 * Inflates the more-apps screen and prepares its list. onViewCreated looks up the RecyclerView and
 * the notice TextView, then gives the list a LinearLayoutManager built with the fragment's
 * context.
 */
package com.renvolix.trapmix.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import net.idik.lib.slimadapter.SlimAdapter;

public class MoreAppFragment extends Fragment {


    private RecyclerView rcvMoreApp;
    private TextView tvNoty;
    private SlimAdapter slimAdapter;

    public MoreAppFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more_app, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        rcvMoreApp = (RecyclerView) view.findViewById(R.id.rcv_more_app);
        tvNoty = (TextView) view.findViewById(R.id.tv_noty);
        // A LinearLayoutManager lays items out vertically by default. A RecyclerView without a
        // layout manager lays out no items, so this must be set before any adapter is expected to
        // show rows.
        rcvMoreApp.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
