/*
 * Shows six genre cards and routes their clicks. A card click reaches onClick, which passes the
 * view to the host's IOnCategoryClicked captured in onAttach. onCategoryClick maps a card id to a
 * search phrase and opens ListVideoActivity with that phrase in the "type_music" extra. It builds
 * the intent with the Context that onAttach also saves.
 */
package com.renvolix.trapmix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvolix.trapmix.R;
import com.renvolix.trapmix.activity.ListVideoActivity;
import com.renvolix.trapmix.inters.IOnCategoryClicked;

/**
 * Genre tiles. Clicks are forwarded to the hosting activity through IOnCategoryClicked instead of
 * being handled here.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {


    private CardView cvRenvoLix;
    private CardView cvTrapDrumBass;
    private CardView cvTrapHouse;
    private CardView cvTrapEdm;
    private CardView cvTrapWorkout;
    private CardView cvTrapMix;
    private IOnCategoryClicked mIOnCategoryClicked;
    /**
     * Saved in onAttach and used to build the intents in onCategoryClick.
     */
    private Context mContext;

    public DiscoverFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IOnCategoryClicked; otherwise attaching throws
        // ClassCastException.
        mIOnCategoryClicked = (IOnCategoryClicked)context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // The card with id cv_trap_music is held in cvRenvoLix; in onCategoryClick it maps to
        // "trap nation".
        cvRenvoLix = (CardView) view.findViewById(R.id.cv_trap_music);
        cvTrapDrumBass = (CardView) view.findViewById(R.id.cv_trap_drum_bass);
        cvTrapHouse = (CardView) view.findViewById(R.id.cv_trap_house);
        cvTrapEdm = (CardView) view.findViewById(R.id.cv_trap_edm);
        cvTrapWorkout = (CardView) view.findViewById(R.id.cv_trap_workout);
        cvTrapMix = (CardView) view.findViewById(R.id.cv_trap_mix);

        // All six cards share this fragment as their listener, so onClick tells them apart only by
        // the view it passes on.
        cvRenvoLix.setOnClickListener(this);
        cvTrapDrumBass.setOnClickListener(this);
        cvTrapHouse.setOnClickListener(this);
        cvTrapEdm.setOnClickListener(this);
        cvTrapWorkout.setOnClickListener(this);
        cvTrapMix.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This is null only before onAttach has run, and then the click is dropped.
        if(mIOnCategoryClicked != null){
            mIOnCategoryClicked.OnClicked(view);
        }
    }

    /**
     * Public, so the host can call it with the forwarded view. The card id picks the phrase: for
     * example, cv_trap_edm gives type_music = "trap nation edm". An id that matches none of the
     * six cards starts nothing. startActivity on a support Fragment throws IllegalStateException
     * if the fragment is not attached.
     */
    public void onCategoryClick(View view) {
        switch (view.getId()){
            case R.id.cv_trap_music:
                Intent intent0 = new Intent(mContext, ListVideoActivity.class);
                intent0.putExtra("type_music", "trap nation");
                startActivity(intent0);
                break;
            case R.id.cv_trap_house:
                Intent intent1 = new Intent(mContext, ListVideoActivity.class);
                intent1.putExtra("type_music", "trap nation house");
                startActivity(intent1);
                break;
            case R.id.cv_trap_drum_bass:
                Intent intent2 = new Intent(mContext, ListVideoActivity.class);
                intent2.putExtra("type_music", "trap nation bass");
                startActivity(intent2);
                break;
            case R.id.cv_trap_workout:
                Intent intent3 = new Intent(mContext, ListVideoActivity.class);
                intent3.putExtra("type_music", "trap nation workout");
                startActivity(intent3);
                break;
            case R.id.cv_trap_edm:
                Intent intent4 = new Intent(mContext, ListVideoActivity.class);
                intent4.putExtra("type_music", "trap nation edm");
                startActivity(intent4);
                break;
            case R.id.cv_trap_mix:
                Intent intent5 = new Intent(mContext, ListVideoActivity.class);
                intent5.putExtra("type_music", "trap nation remix");
                startActivity(intent5);
                break;
        }
    }
}
