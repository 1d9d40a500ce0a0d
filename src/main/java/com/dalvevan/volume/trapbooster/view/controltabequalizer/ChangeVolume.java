/*
 * Shows five seek bars, each mirroring one Android audio stream as a percentage: music, system,
 * notification, ring and alarm, matched by index in arrSeekBar and arrMode. Inflation reads each
 * stream's volume into its bar. After that, any progress change writes the rounded volume back to
 * AudioManager and reports the percentage and index to onMoveSeekbarInViewVolume. The panel
 * attaches to the container it was tagged with and slides in or out with loaded animations,
 * telling openCloseViewVolume on each move and onBackViewChangeVolume before removal. onMeasure
 * forces the panel to the container's exact size.
 */
package com.dalvevan.volume.trapbooster.view.controltabequalizer;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvolix.trapmix.R;

public class ChangeVolume extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "com.dalvevan.volume.trapbooster.view.controltabequalizer.ChangeVolume";
    private SeekBar sbViewChangevolumeMedia;
    private SeekBar sbViewChangevolumeSystem;
    private SeekBar sbViewChangevolumeNotify;
    private SeekBar sbViewChangevolumeRing;
    private SeekBar sbViewChangevolumeAlarm;
    private RelativeLayout ibtnViewChangevolumeBack;
    private TextView tvViewChangevolumeTextVolume;
    private View vwViewChangevolumeBackLayout;
    private LinearLayout lnlViewChangevolumeLayoutParentSeekbar;

    private OpenCloseViewVolume openCloseViewVolume;
    private Animation mAnimationVisiable;
    private Animation mAnimationGone;

    private Context mContext;

    private OnBackViewChangeVolume onBackViewChangeVolume;
    /**
     * Paired by index with arrMode: bar i controls stream arrMode[i], and i is the index
     * onMoveSeekbar reports.
     */
    private SeekBar arrSeekBar[];

    private int arrMode[];

    /**
     * Inflates without a parent and stores the container as the tag; setTag keeps it as mRootView,
     * which openLayout, closeLayout and onMeasure use.
     */
    public static ChangeVolume fromXML(Context context, ViewGroup viewGroup){
        ChangeVolume changeVolume = (ChangeVolume) LayoutInflater.from(context).inflate(R.layout.view_changevolume,null);
        changeVolume.setTag(viewGroup);
        return changeVolume;
    }

    private ViewGroup mRootView;
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup){
            mRootView = (ViewGroup)tag;
        }
    }

    /**
     * Attaches only while unattached, so setTranslateVisiable can run while the panel is already
     * shown.
     */
    public void openLayout(){
        if (getParent()==null&&mRootView!=null){
            mRootView.addView(this);
        }
    }

    public void closeLayout(){
        if (mRootView!=null){
            mRootView.removeView(this);
        }
    }


    private AudioManager audioManager;

    public ChangeVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fetched first because the read loop below uses it.
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        sbViewChangevolumeMedia = this.findViewById(R.id.sb_view_changevolume__media);
        sbViewChangevolumeSystem = this.findViewById(R.id.sb_view_changevolume__system);
        sbViewChangevolumeNotify = this.findViewById(R.id.sb_view_changevolume__notify);
        sbViewChangevolumeRing = this.findViewById(R.id.sb_view_changevolume__ring);
        sbViewChangevolumeAlarm = this.findViewById(R.id.sb_view_changevolume__alarm);
        ibtnViewChangevolumeBack = this.findViewById(R.id.ibtn_view_changevolume__back);
        tvViewChangevolumeTextVolume = this.findViewById(R.id.tv_view_changevolume__text_volume);
        tvViewChangevolumeTextVolume.setTypeface(null, Typeface.BOLD);
        vwViewChangevolumeBackLayout = this.findViewById(R.id.vw_view_changevolume__back_layout);

        mAnimationVisiable = AnimationUtils.loadAnimation(mContext, R.anim.anim_translate_visiable);
        mAnimationGone = AnimationUtils.loadAnimation(mContext, R.anim.anim_translate_gone);

        lnlViewChangevolumeLayoutParentSeekbar = this.findViewById(R.id.lnl_view_changevolume__layout_parent_seekbar);
        lnlViewChangevolumeLayoutParentSeekbar.setOnClickListener(this);
        vwViewChangevolumeBackLayout.setOnClickListener(this);
        ibtnViewChangevolumeBack.setOnClickListener(this);

        arrSeekBar = new SeekBar[]{sbViewChangevolumeMedia, sbViewChangevolumeSystem, sbViewChangevolumeNotify, sbViewChangevolumeRing, sbViewChangevolumeAlarm};
        arrMode = new int[]{AudioManager.STREAM_MUSIC, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};

        // The bars are filled before their listeners exist, so this first sync neither sets any
        // stream volume nor calls onMoveSeekbar.
        for (int i = 0; i < 5; i++) {
            getDataVolumeSetSeekBar(i, arrSeekBar[i]);
        }

        for (int i = 0; i < 5; i++) {
            final int finalI = i;
            arrSeekBar[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored, so changes from updateVolumeAll or setMaximumMedia also
                    // set the stream volume and call the callback. The callback must be set by
                    // then or a NullPointerException follows.
                    setVolumeForPhone(finalI, progress);
                    onMoveSeekbarInViewVolume.onMoveSeekbar(progress, finalI);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    public void setTranslateVisiable() {
        // openCloseViewVolume must be set first. The panel is attached before the slide-in starts
        // so the animation has an attached view to run on.
        openCloseViewVolume.openCloseView("view_volume", true);
        openLayout();
        mAnimationVisiable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(mAnimationVisiable);
    }

    public void setTranslateGone() {

        // The panel stays attached during the slide-out. onBackVolume and the removal happen only
        // when the animation ends, and onBackViewChangeVolume must be set by then.
        openCloseViewVolume.openCloseView("view_volume", false);



        mAnimationGone.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onBackViewChangeVolume.onBackVolume();
                closeLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(mAnimationGone);
    }

    @Override
    public void onClick(View view) {
        // Clicks on the seek bar parent layout also arrive here but match neither branch, so they
        // do nothing.
        if (view == ibtnViewChangevolumeBack) {
            setTranslateGone();
        } else if (view == vwViewChangevolumeBackLayout) {
            setTranslateGone();
        }
    }

    private void getDataVolumeSetSeekBar(int numberMode, SeekBar seekBar) {
        try {
            int maxVolume = audioManager.getStreamMaxVolume(arrMode[numberMode]);
            int currentVolume = audioManager.getStreamVolume(arrMode[numberMode]);
            // Integer percent, e.g. 7 of 15 gives 46. A maximum of 0 throws ArithmeticException,
            // which the catch logs, and the bar is left unchanged.
            int percentageOfCurrenVolume = currentVolume * 100 / maxVolume;
            seekBar.setProgress(percentageOfCurrenVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVolumeForPhone(int numberMode, int percentageToChange) {
        int maxVolume = audioManager.getStreamMaxVolume(arrMode[numberMode]);
        // Rounded, e.g. 46% of 15 gives 7, so a read-back and write-back keeps the volume.
        int current = Math.round(percentageToChange * maxVolume / 100f);
        // Flags 0 sets the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(arrMode[numberMode], current, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Re-reads all streams. The listeners are attached by now, so each bar whose value changes
     * also writes its rounded volume back and calls onMoveSeekbar.
     */
    public void updateVolumeAll() {
        for (int i = 0; i < 5; i++) {
            getDataVolumeSetSeekBar(i, arrSeekBar[i]);
        }
    }

    /**
     * Goes through the media bar's listener: unless the bar is already at 100, STREAM_MUSIC is set
     * to its maximum and onMoveSeekbar gets 100 and index 0.
     */
    public void setMaximumMedia() {
        sbViewChangevolumeMedia.setProgress(100);
    }

    public interface OnMoveSeekbarInViewVolume {
        void onMoveSeekbar(int percentToChange, int numberModeVolume);
    }

    private OnMoveSeekbarInViewVolume onMoveSeekbarInViewVolume;

    public void setOnMoveSeekbarInViewVolume(OnMoveSeekbarInViewVolume onMoveSeekbarInViewVolume) {
        this.onMoveSeekbarInViewVolume = onMoveSeekbarInViewVolume;
    }

    public interface OpenCloseViewVolume {
        void openCloseView(String nameView, boolean isOpen);
    }

    public void setOpenCloseViewSettings(OpenCloseViewVolume openCloseViewVolume) {
        this.openCloseViewVolume = openCloseViewVolume;
    }

    public interface OnBackViewChangeVolume {
        void onBackVolume();
    }

    public void setOnBackViewChangeVolume(OnBackViewChangeVolume onBackViewChangeVolume) {
        this.onBackViewChangeVolume = onBackViewChangeVolume;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored and both sizes come exactly from mRootView. The view must
        // be tagged with a container before measuring, or a NullPointerException follows.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(mRootView.getWidth(),MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mRootView.getHeight(),MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
