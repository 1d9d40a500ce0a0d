/*
 * A self-inflating player panel with a circular seek bar, track title and artist, play/pause,
 * previous, next, repeat and shuffle buttons, and an audio visualizer. fromXML inflates the layout
 * and hands over the root ViewGroup through setTag. openLayout and closeLayout add the panel to
 * that root and remove it, and the two fade animations wrap those calls. Button taps and seek bar
 * moves go out as ConstantMusic broadcasts. Display state is read back from the
 * PlayMusicBoosterService singleton and the ConstantMusic static fields, mostly through
 * updateSeekBarSingAndSong, which is meant to be called repeatedly. If the library visualizer
 * cannot be set up, the bar visualizer is shown instead, and it is fed by a session id broadcast.
 */
package com.dalvevan.volume.trapbooster.view;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.dalvevan.volume.trapbooster.utils.GATracking;
import com.dalvevan.volume.trapbooster.viewcustom.CircleSeekBar;
import com.dalvevan.volume.trapbooster.viewcustom.ImageViewCircle;
import com.dalvevan.volume.trapbooster.viewcustom.MyRelativeLayout;
import com.dalvevan.volume.trapbooster.viewcustom.ViewVisualizer;
import com.dalvevan.volume.trapbooster.visualizer.CircleBarVisualizer;
import com.renvolix.trapmix.R;

import iplay.visualplayer.effect.LogoBeatEffect;

/**
 * Implements OnClickListener itself, so the five player buttons share a single onClick that
 * dispatches on the view id.
 */
public class ViewEffectMusic extends RelativeLayout implements View.OnClickListener {
    /**
     * The constructor's context, used to register the receiver, resolve colors, load animations
     * and send every ConstantMusic broadcast.
     */
    public Context mContext;

    private ViewVisualizer visualizerSurfaceView;

    /**
     * Assigned only if onFinishInflate gets past the cast; it stays null when the fallback path is
     * taken, which is why later code checks it for null.
     */
    private LogoBeatEffect mVisualizerSurfaceViewEffect;

    private ImageView imvPlaySongPlayPause;
    private ImageView imvPlaySongLogo;
    private TextView txvPlaySongTittle;
    private TextView txvPlaySongArtist;
    private CircleSeekBar skbPlaySongEfect1;
    private ImageView imvPlaySongRepeat;
    private ImageView imvPlaySongBackSong;
    private RelativeLayout rlVisualizerLib;
    private RelativeLayout rlVisulizerGithub;
    private MyRelativeLayout myRelativeLayout;
    private ImageView imvPlaySongNextSong;
    private ImageView imvPlaySongShuffle;
    private Animation mAnimationAlphaZeroToOne;
    private Animation mAnimationAlphaOneToZero;
    /**
     * Starts true so the first updateSeekBarSingAndSong call resumes and shows the visualizer
     * once; onStopViewEffectMusic clears it so that first-call step is skipped.
     */
    private boolean checkDestroy = true;
    /**
     * Set through setDestroySevice; while true, the next updateSeekBarSingAndSong resumes and
     * shows the visualizer once and then resets it to false.
     */
    private boolean isDestroySevice = false;
    private ImageViewCircle ivcViewEffectMusicAvatar;
    private CircleBarVisualizer circleBarVisualizer;
    /**
     * Guards the fallback receiver so setPlayer is called at most once until setDestroySevice
     * resets it.
     */
    private boolean isCheckAdd = false;

    /**
     * Created only in the fallback path of onFinishInflate; closeLayout unregisters it when it is
     * non-null.
     */
    private BroadcastReceiver mReceiver;
    private BroadcastReceiver receiver;

    /**
     * Two-argument constructor required for inflation from XML; children are not bound yet here,
     * that happens in onFinishInflate.
     */
    public ViewEffectMusic(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ImageView getImvPlaySongLogo() {
        return imvPlaySongLogo;
    }

    /**
     * Inflates with a null parent, so the panel is not attached to anything yet. onFinishInflate
     * has already bound the children when setTag triggers initData; callers then use openLayout or
     * alphaAnimationZeroToOne to show it.
     */
    public static ViewEffectMusic fromXML(Context context, ViewGroup mRootView) {
        ViewEffectMusic view = (ViewEffectMusic) LayoutInflater.from(context).inflate(R.layout.view_effectmusic, null);
        view.setTag(mRootView);
        return view;
    }

    /**
     * Only a ViewGroup tag is taken as the root and runs initData; any other tag is stored by the
     * superclass and nothing more. Each new ViewGroup tag replaces the root and reruns initData.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
            initData();
        }
    }

    /**
     * Null until setTag receives a ViewGroup; openLayout needs it set, and closeLayout does
     * nothing while it is null.
     */
    public ViewGroup mRootView;

    private void initData() {
        // The 200 maximum must match the 200 used to scale playback position in
        // updateSeekBarSingAndSong.
        skbPlaySongEfect1.setMaxProcess(200);
    }

    /**
     * Adds the panel only while it has no parent, so repeated calls do not hit addView's error for
     * a child that already has a parent.
     */
    public void openLayout() {
        if (getParent() == null) {
            mRootView.addView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imvPlaySongPlayPause = findViewById(R.id.imv_play_song__play_pause);
        imvPlaySongLogo = findViewById(R.id.imv_play_song__logo);
        txvPlaySongTittle = findViewById(R.id.txv_play_song__tittle);
        txvPlaySongArtist = findViewById(R.id.txv_play_song__artist);
        skbPlaySongEfect1 = findViewById(R.id.skb_play_song_efect_1);
        imvPlaySongRepeat = findViewById(R.id.imv_play_song__repeat);
        imvPlaySongBackSong = findViewById(R.id.imv_play_song__back_song);
        myRelativeLayout = findViewById(R.id.rll_play_song__view_touch_error);
        imvPlaySongNextSong = findViewById(R.id.imv_play_song__next_song);
        imvPlaySongShuffle = findViewById(R.id.imv_play_song__shuffle);
        visualizerSurfaceView = findViewById(R.id.view_visualizer);
        rlVisualizerLib = findViewById(R.id.rl_visualizer_lib);
        circleBarVisualizer = findViewById(R.id.vsv_view_effectmusic__effect);
        rlVisulizerGithub = findViewById(R.id.rl_visualizer_github);

        try {

            // Any exception from these three setup lines sends control to the fallback branch
            // below.
            visualizerSurfaceView.setEffectById(0);

            // Throws ClassCastException if effect 0 is not a LogoBeatEffect, which also lands in
            // the fallback branch.
            mVisualizerSurfaceViewEffect = (LogoBeatEffect) visualizerSurfaceView.getEffect();
            mVisualizerSurfaceViewEffect.setKeyCol(Color.parseColor("#1C9B9B9B"));

        } catch (Exception e) {
            // fall back to the bar visualizer fed with the player's session id
            rlVisualizerLib.setVisibility(GONE);
            rlVisulizerGithub.setVisibility(VISIBLE);
            circleBarVisualizer.setColor(ContextCompat.getColor(mContext, R.color.color_21BF8E));

            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The value is -1 when the intent carries no "VALUE" extra, and it is still
                    // passed to setPlayer.
                    int sessionId = intent.getIntExtra("VALUE", -1);
                    // The player is attached to the bar visualizer once per player; later
                    // broadcasts of the same player are ignored.
                    if (!isCheckAdd) {
                        circleBarVisualizer.setPlayer(sessionId);
                        isCheckAdd = true;
                    }
                }
            };
            // Registered on mContext and unregistered in closeLayout. An exception from
            // unregistering there, for example after an earlier close, is caught and printed.
            mContext.registerReceiver(mReceiver, new IntentFilter("VALUE_MEDIA"));
        }


        // Loaded once and reused; the fade methods replace their listeners on every call.
        mAnimationAlphaZeroToOne = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_zero_to_one);
        mAnimationAlphaOneToZero = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_one_to_zero);

        // Touch-conflict changes are forwarded to the listener set by
        // setTouchSeekbarViewEffectMusic and dropped while none is set.
        skbPlaySongEfect1.setOnTouchChangeConflict(new CircleSeekBar.OnTouchChangeConflict() {
            @Override
            public void onConflict(boolean touch) {
                if (touchSeekbarViewEffectMusic != null) {
                    touchSeekbarViewEffectMusic.touchChange(touch);
                }
            }
        });
        skbPlaySongEfect1.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int currentValue) {
                // Stored in the static field before the broadcast goes out, so whoever handles
                // ACTION_CHANGESEEKBAR reads the new 0..200 value from ConstantMusic.
                ConstantMusic.progess = currentValue;
                ConstantMusic.broadcastIntent(mContext, ConstantMusic.ACTION_CHANGESEEKBAR);
            }
        });

        // isRepeat has three states: 0 shows the off icon, 1 the on icon, and any other value the
        // repeat-one icon; clickRandomOrRepeat uses the same mapping.
        imvPlaySongRepeat.setImageResource(ConstantMusic.isRepeat == 0 ? R.drawable.ic_repeat_off_music
                : (ConstantMusic.isRepeat == 1 ? R.drawable.ic_repeat_on_music : R.drawable.ic_repeat_one));
        imvPlaySongShuffle.setImageResource(ConstantMusic.isShuffle ? R.drawable.ic_random_on_music
                : R.drawable.ic_random_off_music);

        if (mVisualizerSurfaceViewEffect != null) {
            mVisualizerSurfaceViewEffect.setScaleBeat(false);
            mVisualizerSurfaceViewEffect.setSizeLogo(1.0f);
            mVisualizerSurfaceViewEffect.setSensitivity(0.5f);
        }

        // The listener is attached after the icons are set, so the first frame already matches the
        // stored repeat and shuffle state.
        imvPlaySongPlayPause.setOnClickListener(this);
        imvPlaySongBackSong.setOnClickListener(this);
        imvPlaySongNextSong.setOnClickListener(this);
        imvPlaySongRepeat.setOnClickListener(this);
        imvPlaySongShuffle.setOnClickListener(this);

    }

    /**
     * Stores the flag for the next updateSeekBarSingAndSong call; the bar visualizer is released
     * whatever value is passed.
     */
    public void setDestroySevice(boolean check) {
        isDestroySevice = check;
        // The player is gone: the fallback visualizer takes the next player's session.
        circleBarVisualizer.release();
        isCheckAdd = false;
    }

    /**
     * Expects PlayMusicBoosterService.getInstance() and its player to be non-null, since both are
     * dereferenced without checks. The visualizer is resumed first when checkDestroy or
     * isDestroySevice asks for it, then the icon, progress and texts are refreshed.
     */
    public void updateSeekBarSingAndSong() {
        if (checkDestroy) {
            setVisiableVisualizer(false, true);
            checkDestroy = false;
        }
        if (PlayMusicBoosterService.getInstance().getMp().isPlaying()) {
            imvPlaySongPlayPause.setImageResource(R.drawable.ic_pause_music);
        } else {
            imvPlaySongPlayPause.setImageResource(R.drawable.ic_play_music);
        }

        if (isDestroySevice) {
            setVisiableVisualizer(false, true);
            isDestroySevice = false;
        }
        int curPos = PlayMusicBoosterService.getInstance().getMp().getCurrentPosition();
        int dur = PlayMusicBoosterService.getInstance().getMp().getDuration();
        // A zero duration, for example before a track is prepared, skips the progress update
        // instead of dividing by zero, and the seek bar keeps its last value.
        if (dur != 0) {
            // Progress is scaled to the 0..200 range set in initData, e.g. 30000 ms of 120000 ms
            // gives 50. The product is taken as a long, so long tracks do not overflow it.
            int progess = (int) ((long) curPos * 200 / dur);
            skbPlaySongEfect1.setCurProcess(progess);
        }
        // Artist and title are reread on every call, so a track change shows up on the next
        // refresh.
        txvPlaySongArtist.setText(PlayMusicBoosterService.getInstance().getmSinger());
        txvPlaySongTittle.setText(PlayMusicBoosterService.getInstance().getmTitleSong());

    }

    /**
     * isHide true pauses the visualizer, false resumes it, and isRel additionally sets its
     * visibility. Resuming happens only while a service instance exists. Any exception swaps the
     * visible container to the bar visualizer one.
     */
    public void setVisiableVisualizer(boolean isHide, boolean isRel) {
        try {
            if (visualizerSurfaceView != null) {
                if (isHide) {
                    visualizerSurfaceView.onPause();
                    if (isRel) {
                        visualizerSurfaceView.setVisibility(View.GONE);
                    }
                    Log.e("TAG", "setVisiableVisualizer: AAAAAAAAAAAAAAAAAAA");
                } else {
                    if (PlayMusicBoosterService.getInstance() != null) {
                        visualizerSurfaceView.onResume();
                        if (isRel) {
                            visualizerSurfaceView.setVisibility(View.VISIBLE);
                            Log.e("TAG", "setVisiableVisualizer2: BBBBBBBBBBBBBBBBBB");
                        }
                    }
                }
            }
        } catch (Exception e) {
            rlVisualizerLib.setVisibility(GONE);
            rlVisulizerGithub.setVisibility(VISIBLE);
        }

    }

    /**
     * Rereads ConstantMusic.isRepeat and isShuffle and redraws both icons with the same mapping as
     * onFinishInflate.
     */
    public void clickRandomOrRepeat(String action) {
        imvPlaySongRepeat.setImageResource(ConstantMusic.isRepeat == 0 ? R.drawable.ic_repeat_off_music
                : (ConstantMusic.isRepeat == 1 ? R.drawable.ic_repeat_on_music : R.drawable.ic_repeat_one));
        imvPlaySongShuffle.setImageResource(ConstantMusic.isShuffle ? R.drawable.ic_random_on_music
                : R.drawable.ic_random_off_music);
    }

    /**
     * Each case disables its button, then posts the broadcast 300 ms later and re-enables the
     * button after sending it, so taps during that window are ignored. The Handler is created on
     * the calling thread, which is the UI thread for clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //previous
            case R.id.imv_play_song__back_song:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Prev Song");
                imvPlaySongBackSong.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ConstantMusic.broadcastIntent(mContext, ConstantMusic.ACTION_PRE);
                            imvPlaySongBackSong.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                break;
            case R.id.imv_play_song__play_pause:
                // With no service instance, the tap is handed to the main activity's pager adapter
                // and no broadcast is sent.
                if (PlayMusicBoosterService.getInstance() == null) {
                    MainVolumeBoosterActivity.getInstance().mPagerAdapterMain.clickButtonAdwordsInAdapter("rlt_main_booster__button_music");
                    return;
                }
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Icon Song");
                imvPlaySongPlayPause.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ConstantMusic.broadcastIntent(mContext, ConstantMusic.ACTION_PLAY);
                            imvPlaySongPlayPause.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                break;
            case R.id.imv_play_song__next_song:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Next Song");
                imvPlaySongNextSong.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ConstantMusic.broadcastIntent(mContext, ConstantMusic.ACTION_NEXT);
                            imvPlaySongNextSong.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                break;
            case R.id.imv_play_song__repeat:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Random Song");
                imvPlaySongRepeat.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ConstantMusic.broadcastIntent(mContext, ConstantMusic.ACTION_REPEAT);
                            imvPlaySongRepeat.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                break;
            case R.id.imv_play_song__shuffle:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Random Song");
                imvPlaySongShuffle.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ConstantMusic.broadcastIntent(mContext, ConstantMusic.ACTION_SHUFFLE);
                            imvPlaySongShuffle.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                break;
        }
    }

    /**
     * Compares the fully qualified class name with each running service that ActivityManager
     * reports, and returns on the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing until a root has been set; otherwise it removes the panel, unregisters the
     * fallback receiver if one was created, and pauses the library visualizer.
     */
    public void closeLayout() {
        if (mRootView != null) {
            mRootView.removeView(this);
            try {
                if (mReceiver != null) {
                    mContext.unregisterReceiver(mReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                visualizerSurfaceView.onPause();
            } catch (Exception e) {
                rlVisualizerLib.setVisibility(GONE);
                rlVisulizerGithub.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Attaches the panel before starting the fade-in so the animation runs on a view that is in
     * the hierarchy; the listener does nothing.
     */
    public void alphaAnimationZeroToOne() {
        openLayout();
        mAnimationAlphaZeroToOne.setAnimationListener(new Animation.AnimationListener() {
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
        startAnimation(mAnimationAlphaZeroToOne);
    }

    /**
     * When the fade-out ends, the finish callback runs first and closeLayout runs after it, so the
     * callback still sees the panel attached.
     */
    public void alphaAnimationOneToZero() {
        mAnimationAlphaOneToZero.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (onFinishAnimationOneToZero != null)
                    onFinishAnimationOneToZero.onFinishAnimation();
                closeLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(mAnimationAlphaOneToZero);
    }

    /**
     * Clearing checkDestroy stops the first-call resume in updateSeekBarSingAndSong from
     * restarting the visualizer after a stop.
     */
    public void onStopViewEffectMusic() {
        checkDestroy = false;
        try {
            visualizerSurfaceView.onPause();
        } catch (Exception e) {
            rlVisualizerLib.setVisibility(GONE);
            rlVisulizerGithub.setVisibility(VISIBLE);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    /**
     * Counterpart of onStopViewEffectMusic; a failing resume swaps the visible container to the
     * bar visualizer one.
     */
    public void onRunViewEffectMusic() {
        try {
            visualizerSurfaceView.onResume();
        } catch (Exception e) {
            rlVisualizerLib.setVisibility(GONE);
            rlVisulizerGithub.setVisibility(VISIBLE);
        }

    }

    /**
     * Optional receiver for seek bar touch conflicts; null means they are ignored.
     */
    private TouchSeekbarViewEffectMusic touchSeekbarViewEffectMusic;

    public void setTouchSeekbarViewEffectMusic(TouchSeekbarViewEffectMusic touchSeekbarViewEffectMusic) {
        this.touchSeekbarViewEffectMusic = touchSeekbarViewEffectMusic;
    }

    /**
     * Set by setVisualizerSplash to record whether the splash state last hid the visualizer.
     */
    private boolean isSplashShow = false;

    // Sent when play/pause is pressed elsewhere (notification) or the player closes.
    public void updatePlayPause() {
        // Checks the service instance before using it, so with no service the play icon is shown.
        if (PlayMusicBoosterService.getInstance() != null && PlayMusicBoosterService.getInstance().getMp().isPlaying()) {
            imvPlaySongPlayPause.setImageResource(R.drawable.ic_pause_music);
        } else {
            imvPlaySongPlayPause.setImageResource(R.drawable.ic_play_music);
        }
    }

    /**
     * "CO_SPLASH" pauses and hides the visualizer, "KO_SPLASH" resumes and shows it, and any other
     * string changes nothing; a null action throws from equals.
     */
    public void setVisualizerSplash(String action) {
        if (action.equals("CO_SPLASH")) {
            setVisiableVisualizer(true, true);
            isSplashShow = true;
        } else if (action.equals("KO_SPLASH")) {
            setVisiableVisualizer(false, true);
            isSplashShow = false;
        }
    }

    /**
     * Implemented by the host to receive the seek bar's touch-conflict flag.
     */
    public interface TouchSeekbarViewEffectMusic {
        void touchChange(boolean check);
    }

    private OnFinishAnimationOneToZero onFinishAnimationOneToZero;

    /**
     * Called at the end of the fade-out, just before the panel is removed from its root.
     */
    public interface OnFinishAnimationOneToZero {
        void onFinishAnimation();
    }

    public void setOnFinishAnimationOneToZero(OnFinishAnimationOneToZero onFinishAnimationOneToZero) {
        this.onFinishAnimationOneToZero = onFinishAnimationOneToZero;
    }

}
