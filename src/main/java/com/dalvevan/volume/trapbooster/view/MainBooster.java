/*
 * Builds the main booster screen as a custom RelativeLayout that hosts four sub-views: a music
 * visualizer, a booster dial, a volume panel and a settings panel. It reacts to music-service
 * broadcasts by cross-fading between the music and booster views and by updating the song title. A
 * press on the booster button either opens BoosterActivity or, through run() and the handler,
 * animates the dial from 0 to 100 and then raises every stream to its maximum. Setup happens in
 * this order: the constructor registers the receiver, onFinishInflate wires the child views and
 * starts billing, and setTag (called from fromXML) stores the root and the AudioManager. Host code
 * supplies behaviour through the listener setters, and several of those listeners are called
 * without null checks.
 */
package com.dalvevan.volume.trapbooster.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dalvevan.volume.trapbooster.ads.AdsUtil;
import com.dalvevan.volume.trapbooster.ads.Callback;
import com.dalvevan.volume.trapbooster.controllers.MyConstants;
import com.dalvevan.volume.trapbooster.dialog_booster_finish.BoosterFinishDialog;
import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.activities.BoosterActivity;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.dalvevan.volume.trapbooster.utils.GATracking;
import com.dalvevan.volume.trapbooster.view.controltabequalizer.ChangeVolume;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements Runnable so that a Thread can drive the dial sweep in run(), and OnClickListener so
 * that one onClick can dispatch every button by view id.
 */
public class MainBooster extends RelativeLayout implements View.OnClickListener, Runnable {
    private static final String PRODUCT_ID = "com.anjlab.test.iab.s2.p5";
    private static final String MERCHANT_ID = null;
    private static final String LICENSE_KEY = null;
    private static final String SUBSCRIPTION_ID = "com.anjlab.test.iab.subs1";
    /**
     * Message code that run() sends and the handler matches, so that other messages fall through
     * to its default branch.
     */
    private static final int WHAT_KEY = 1;

    private ViewGroup mRootView;
    private ImageView imgMainBoosterSettings;
    private ImageView imgMainBoosterVolume;
    private TextView tvMainBoosterBooster;
    private TextView tvMainBoosterNameSong;
    private ImageView imgMainBoosterRemoveAds;

    private ViewEffectMusic viewEffectMusic;
    private ViewEffectBooster viewEffectBooster;
    private Animation mAnimationAlphaZeroToOne;
    private Animation mAnimationAlphaOneToZero;

    private BoosterFinishDialog boosterFinishDialog;
    private ChangeVolume mChangeVolume;
    private ViewSettings mViewSettings;
    private RelativeLayout rltMainBoosterButtonBooster;
    private TextView tvMainBoosterTextBooster;

    private AudioManager audioManager;

    private OpenCloseSettingsAndVolumeInBooster openCloseSettingsAndVolumeInBooster;
    private OnTouchSeekbarInBooster onTouchSeekbarInBooster;
    private OnFinishBooster onFinishBooster;
    private OnMoveSeekbarInBooster onMoveSeekbarInBooster;
    private OnClickButtonInMainBooster onClickButtonInMainBooster;
    private OnClickRemoveAdsImg mOnClickRemoveAdsImg;
    /**
     * Becomes true once the layout has switched from the booster dial to the music visualizer, so
     * that repeated seek-bar broadcasts start the cross-fade only once. The close-notification
     * broadcast sets it back to false.
     */
    private boolean isOpenMusic = false;
    private boolean isDismissed = false;
    private OnUpdateListInMainBooster onUpdateListInMainBooster;
    private OnClickChangeTabInMainBooster onClickChangeTabInMainBooster;

    private Context mContext;
    /**
     * Set only in onBillingInitialized; until then, taps on the remove-ads icon run the listener
     * but do not start a purchase.
     */
    private boolean readyToPurchase = false;
    private BillingProcessor bp;

    /**
     * Runs on the main thread for the six actions added in the constructor and updates the music
     * UI to match the service state.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConstantMusic.ACTION_UPDATESEEKBAR)) {
                // Seek updates are ignored when the service singleton is gone, so the layout does
                // not switch to music mode for a stopped service.
                if (PlayMusicBoosterService.getInstance() != null) {
                    updateSeekBarSingAndSongLayoutEffect();
                }
            } else if (intent.getAction().equals(ConstantMusic.ACTION_CHANGESONG)) {
                // Both the service instance and onUpdateListInMainBooster can be null here; the
                // catch swallows that, and the label switch that came before it stays in place.
                try {
                    tvMainBoosterBooster.setVisibility(GONE);
                    tvMainBoosterNameSong.setVisibility(VISIBLE);
                    tvMainBoosterNameSong.setText(PlayMusicBoosterService.getInstance().getmTitleSong());
                    onUpdateListInMainBooster.onUpdateList();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(ConstantMusic.ACTION_CLOSE_NOTIFICATION_TO_BOOSTER)) {

                // Returns to booster mode: shows the booster label, hides the visualizer, fades
                // music out and the dial in, and clears isOpenMusic so that the next seek update
                // fades music back in.
                tvMainBoosterBooster.setVisibility(VISIBLE);
                tvMainBoosterNameSong.setVisibility(GONE);
                viewEffectMusic.setVisiableVisualizer(true, true);
                alphaAnimationBoosterVisibility();
                viewEffectMusic.setDestroySevice(true);
                isOpenMusic = false;

            } else if (intent.getAction().equals(ConstantMusic.ACTION_CLICK_REPEAT)) {
                // mContext must be a MainVolumeBoosterActivity here, because the cast lets the
                // pager adapter redraw its shuffle and repeat image.
                viewEffectMusic.clickRandomOrRepeat(ConstantMusic.ACTION_CLICK_REPEAT);
                ((MainVolumeBoosterActivity) mContext).getmPagerAdapterMain().setRanDomImageInAdapter();
            } else if (intent.getAction().equals(ConstantMusic.ACTION_CLICK_RANDOM)) {
                viewEffectMusic.clickRandomOrRepeat(ConstantMusic.ACTION_CLICK_RANDOM);
                ((MainVolumeBoosterActivity) mContext).getmPagerAdapterMain().setRanDomImageInAdapter();
            } else if (intent.getAction().equals(ConstantMusic.ACTION_UPDATE_LIST)) {
                // Guards against this broadcast arriving before onFinishInflate has created the
                // music view.
                if (viewEffectMusic != null) {
                    viewEffectMusic.updatePlayPause();
                }
            }
        }
    };


    /**
     * Registers the receiver once per instance; it is released in onDetachedFromWindow.
     */
    public MainBooster(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantMusic.ACTION_UPDATESEEKBAR);
        filter.addAction(ConstantMusic.ACTION_CHANGESONG);
        filter.addAction(ConstantMusic.ACTION_CLOSE_NOTIFICATION_TO_BOOSTER);
        filter.addAction(ConstantMusic.ACTION_CLICK_REPEAT);
        filter.addAction(ConstantMusic.ACTION_CLICK_RANDOM);
        filter.addAction(ConstantMusic.ACTION_UPDATE_LIST);
        mContext.registerReceiver(broadcastReceiver, filter);
    }

    public static MainBooster fromXML(Context context, ViewGroup root) {
        // Inflating with a null parent returns the view unattached. setTag then records the root
        // and loads the AudioManager, so that openLayout can add the view later.
        MainBooster view = (MainBooster) LayoutInflater.from(context).inflate(R.layout.main_booster, null);
        view.setTag(root);
        return view;
    }

    /**
     * Only a ViewGroup tag is treated as the root and triggers initData; any other tag is just
     * stored as usual.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
            initData();
        }
    }

    private void initData() {
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // ViewSettings
        RelativeLayout rltSettings = (RelativeLayout) this.findViewById(R.id.rlt_main_booster__layout_settings);
        RelativeLayout rltVolume = (RelativeLayout) this.findViewById(R.id.rlt_main_booster__layout_volume);

        // init view
        imgMainBoosterSettings = (ImageView) this.findViewById(R.id.img_main_booster__settings);
        imgMainBoosterVolume = (ImageView) this.findViewById(R.id.img_main_booster__volume);

        //Init view Effect Booster
        RelativeLayout rltEffectBooster = (RelativeLayout) this.findViewById(R.id.rlt_main_booster__parenteffectandbooster);
        rltMainBoosterButtonBooster = (RelativeLayout) this.findViewById(R.id.rlt_main_booster__button_booster);
        // Scales the button down to 0.8 over 200 ms on press and back to 1 on release. The booster
        // action is triggered at the end of the release animation, not by a click.
        rltMainBoosterButtonBooster.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        ObjectAnimator onActionDownOfScaleX = ObjectAnimator.ofFloat(rltMainBoosterButtonBooster, "scaleX", 0.8f);
                        ObjectAnimator onActionDownOfScaleY = ObjectAnimator.ofFloat(rltMainBoosterButtonBooster, "scaleY", 0.8f);
                        onActionDownOfScaleX.setDuration(200);
                        onActionDownOfScaleY.setDuration(200);
                        AnimatorSet onActionDownAnimatorSet = new AnimatorSet();
                        onActionDownAnimatorSet.play(onActionDownOfScaleX).with(onActionDownOfScaleY);
                        onActionDownAnimatorSet.start();

                        break;
                    // Because onTouch returns true for every event, the button's own click
                    // handling never runs on a tap. Only DOWN and UP are handled, so other actions
                    // are consumed with no animation.
                    case MotionEvent.ACTION_UP:

                        ObjectAnimator onActionUpOfScaleX = ObjectAnimator.ofFloat(rltMainBoosterButtonBooster, "scaleX", 1f);
                        ObjectAnimator onActionUpOfScaleY = ObjectAnimator.ofFloat(rltMainBoosterButtonBooster, "scaleY", 1f);
                        onActionUpOfScaleX.setDuration(200);
                        onActionUpOfScaleY.setDuration(200);
                        AnimatorSet onActionUpAnimatorSet = new AnimatorSet();
                        onActionUpAnimatorSet.play(onActionUpOfScaleX).with(onActionUpOfScaleY);
                        onActionUpAnimatorSet.start();

                        // The listener is added right after start() but still receives
                        // onAnimationEnd, because the set runs across later frames.
                        onActionUpAnimatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Booster Screen");
                                // If any of the seven streams is below its maximum,
                                // BoosterActivity opens right away. Only when all of them are
                                // already at maximum does a full-screen ad come first, and the
                                // callback then opens the same activity.
                                if (!isVolumeMaxOnPhone()) {
                                    Intent intent = new Intent(mContext, BoosterActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The more-apps list from setDataMoreAppFromSlide travels to
                                    // BoosterActivity under this key. Its result returns to the
                                    // host activity with request code BOOSTER_FINISH_OK.
                                    bundle.putParcelableArrayList("KEY_MORE_APP", mItemMoreApps);
                                    intent.putExtras(bundle);
                                    ((Activity) mContext).startActivityForResult(intent, MyConstants.BOOSTER_FINISH_OK);
                                } else {
                                    AdsUtil.showAdsFullBeforeDoAction(mContext, new Callback() {
                                        @Override
                                        public void callBack(Object object, int configId) {
                                            clickButtonAdwords("rlt_main_booster__button_booster");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                        break;
                }
                return true;
            }
        });
        RelativeLayout rltMainBoosterMusic = (RelativeLayout) this.findViewById(R.id.rlt_main_booster__button_music);
        RelativeLayout rltMainBoosterStore = (RelativeLayout) this.findViewById(R.id.rlt_main_booster__button_store);
        tvMainBoosterBooster = (TextView) this.findViewById(R.id.tv_main_booster__booster);
        tvMainBoosterBooster.setTypeface(null, Typeface.BOLD);
        tvMainBoosterNameSong = (TextView) this.findViewById(R.id.tv_main_booster__name_song);
        tvMainBoosterTextBooster = (TextView) this.findViewById(R.id.tv_main_booster__text_booster);
        tvMainBoosterTextBooster.setTypeface(null, Typeface.BOLD);
        imgMainBoosterRemoveAds = findViewById(R.id.img_remove_ads);
        imgMainBoosterRemoveAds.setOnClickListener(this);
        // The dial is placed in its own container, while the music, volume and settings views all
        // share rltSettings.
        viewEffectBooster = ViewEffectBooster.fromXML(mContext, rltEffectBooster);
        mAnimationAlphaZeroToOne = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_zero_to_one);
        mAnimationAlphaOneToZero = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_one_to_zero);
        // onFinishInflate runs before fromXML calls setTag, so audioManager is still null at this
        // point. The caught exception makes this call return 0, and the result is not used.
        getDataVolumeSetSeekBar();

        viewEffectMusic = ViewEffectMusic.fromXML(mContext, rltSettings);
        // Starts in music mode, with the dial closed and the visualizer fading in, even before any
        // seek broadcast arrives.
        viewEffectBooster.closeLayout();
        viewEffectMusic.openLayout();

        viewEffectMusic.startAnimation(mAnimationAlphaZeroToOne);
        viewEffectMusic.setTouchSeekbarViewEffectMusic(new ViewEffectMusic.TouchSeekbarViewEffectMusic() {
            @Override
            public void touchChange(boolean isTouching) {
                // onTouchSeekbarInBooster must be set before the user touches the music seek bar,
                // because it is called without a null check.
                onTouchSeekbarInBooster.onTouchSeekbar(isTouching);
            }
        });

        mChangeVolume = ChangeVolume.fromXML(mContext, rltSettings);
        mChangeVolume.setOnMoveSeekbarInViewVolume(new ChangeVolume.OnMoveSeekbarInViewVolume() {
            @Override
            public void onMoveSeekbar(int percentToChange, int numberModeVolume) {
                onMoveSeekbarInBooster.onMoveSeekBar(percentToChange, numberModeVolume);
                // Re-reads the music stream percentage and maps it onto the dial: final degrees
                // equal the percent, and scan degrees are the percent times 2.7. For example, 60
                // gives 60 and 162, and 100 gives 270.
                viewEffectBooster.getWlvViewEffectBooster().setFinalDegrees(getDataVolumeSetSeekBar());
                viewEffectBooster.getWlvViewEffectBooster().setScanDegrees((int) (getDataVolumeSetSeekBar() * 2.7));
            }
        });
        mChangeVolume.setOpenCloseViewSettings(new ChangeVolume.OpenCloseViewVolume() {
            @Override
            public void openCloseView(String viewName, boolean isOpen) {
                openCloseSettingsAndVolumeInBooster.openCloseView(viewName, isOpen);
            }
        });
        mChangeVolume.setOnBackViewChangeVolume(new ChangeVolume.OnBackViewChangeVolume() {
            @Override
            public void onBackVolume() {
                //Nếu như dịch vụ bật lên
                if (PlayMusicBoosterService.getInstance() != null) {
                    // Brings the visualizer back when the volume panel closes, but only while the
                    // music service exists.
                    viewEffectMusic.setVisiableVisualizer(false, true);
                }
            }
        });

        mViewSettings = ViewSettings.fromXML(mContext, rltSettings);
        mViewSettings.setOpenCloseViewSettings(new ViewSettings.OpenCloseViewSettings() {
            @Override
            public void openCloseView(String viewName, boolean isOpen) {
                openCloseSettingsAndVolumeInBooster.openCloseView(viewName, isOpen);
            }
        });
        mViewSettings.setOnBackSettings(new ViewSettings.OnBackSettings() {
            @Override
            public void onBack() {
                //Nếu như dịch vụ bật lên
                if (PlayMusicBoosterService.getInstance() != null) {
                    viewEffectMusic.setVisiableVisualizer(false, true);
                }
            }
        });

        // rltSettings is registered too, but it has no case in onClick, so its taps are absorbed
        // without any action.
        imgMainBoosterSettings.setOnClickListener(this);
        imgMainBoosterVolume.setOnClickListener(this);
        rltMainBoosterButtonBooster.setOnClickListener(this);
        rltMainBoosterMusic.setOnClickListener(this);
        rltMainBoosterStore.setOnClickListener(this);
        rltSettings.setOnClickListener(this);

        imgMainBoosterVolume.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                displayToastAboveButton(imgMainBoosterVolume, "Volume");
                return true;
            }
        });
        imgMainBoosterSettings.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                displayToastAboveButton(imgMainBoosterSettings, "Settings");

                return true;
            }
        });
        // If music was already playing when the view was built, the song title replaces the
        // booster label immediately, instead of waiting for a change-song broadcast.
        if (PlayMusicBoosterService.getInstance() != null) {
            tvMainBoosterBooster.setVisibility(GONE);
            tvMainBoosterNameSong.setVisibility(VISIBLE);
            tvMainBoosterNameSong.setText(PlayMusicBoosterService.getInstance().getmTitleSong());
        }

        // bp stays null until this point, which is why handleActivityResult checks it for null.
        inAppPurchase();
    }

    public ViewEffectMusic getViewEffectMusic() {
        return viewEffectMusic;
    }

    /**
     * Looks up the MediaStore music row whose DATA column equals the file's absolute path, then
     * appends that row's album id as the last segment of the album-art content URI. It returns
     * Uri.EMPTY when there is no cursor or no match, and it closes the cursor on both paths.
     */
    public Uri getArtUriFromMusicFile(File song) {
        Uri fileloc = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] proj = { MediaStore.Audio.Media.ALBUM_ID };
        String clause = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.DATA + " = ?";
        String[] clauseArgs = { song.getAbsolutePath() };
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(fileloc, proj, clause, clauseArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int albumIdC = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
            long albumId = cursor.getLong(albumIdC);
            Uri artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            cursor.close();
            return artworkUri;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return Uri.EMPTY;
        }
    }

    /**
     * Places a custom toast near the given button. The offsets are measured from the screen
     * centre, because the toast uses Gravity.CENTER.
     */
    private void displayToastAboveButton(View button, String title) {
        Rect location = new Rect();
        int screenOffset = 0;
        int verticalOffset = 0;
        // Height of the button's parent, used to lift the toast above the button's row.
        int height = ((View) button.getParent()).getHeight();
        if (button.getGlobalVisibleRect(location)) {
            View rootView = button.getRootView();
            // These hold half the root view's width and height, that is, the screen centre,
            // despite their names.
            int screenWidth = rootView.getRight() / 2;
            int screenHeight = rootView.getBottom() / 2;
            int middleX = (location.right - location.left) / 2 + location.left;
            int middlyY = (location.bottom - location.top) / 2 + location.top;

            // Example: on a 1080 by 1920 root, the centre is at 540 and 960. A button spanning 900
            // to 1000 horizontally and 100 to 200 vertically has its middle at 950 and 150. With a
            // parent height of 200, verticalOffset is -(960 - 150) - 200 = -1010, and screenOffset
            // is 950 - 540 = 410.
            if (middlyY <= screenHeight) {
                verticalOffset = -(screenHeight - middlyY) - height;
            } else {
                verticalOffset = (middlyY - screenHeight) - height;
            }
            if (middleX < screenWidth) {
                screenOffset = -(screenWidth - middleX);
            }
            if (middleX >= screenWidth) {
                screenOffset = middleX - screenWidth;
            }
        }
        // If getGlobalVisibleRect returned false, both offsets stay 0 and the toast appears at the
        // centre, shifted down by the toast's default y offset plus 50.
        Toast toast = new Toast(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflatedView = inflater.inflate(R.layout.view_custom_toast, null);
        TextView textView = inflatedView.findViewById(R.id.tv_view_custom_toast);
        textView.setText(title);
        toast.setView(inflatedView);
        toast.setGravity(Gravity.CENTER, screenOffset, verticalOffset + toast.getYOffset() + 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The two Animation objects are shared with alphaAnimationBoosterVisibility, so each call
     * replaces both listeners. Clearing the fade-in listener here stops it from running an end
     * action left by the other direction.
     */
    private void alphaAnimationMusicVisibility() {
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
        mAnimationAlphaOneToZero.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps the layouts only after the dial has fully faded out, then fades the
                // visualizer in.
                viewEffectBooster.closeLayout();
                viewEffectMusic.openLayout();
                viewEffectMusic.startAnimation(mAnimationAlphaZeroToOne);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewEffectBooster.startAnimation(mAnimationAlphaOneToZero);
    }

    /**
     * Mirror of alphaAnimationMusicVisibility: fades the visualizer out, then opens the dial and
     * fades it in.
     */
    private void alphaAnimationBoosterVisibility() {
        mAnimationAlphaOneToZero.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewEffectMusic.closeLayout();
                viewEffectBooster.openLayout();
                viewEffectBooster.startAnimation(mAnimationAlphaZeroToOne);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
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
        viewEffectMusic.startAnimation(mAnimationAlphaOneToZero);
    }

    /**
     * Public entry point for seek updates. The first call after booster mode triggers the
     * cross-fade to music, and every call refreshes the song and seek bar.
     */
    public void updateSeekBarSingAndSongLayoutEffect() {
        //Animation
        if (!isOpenMusic) {
            //Alpha
            alphaAnimationMusicVisibility();
            isOpenMusic = true;
        }

        //Update service music and seekbar
        if (viewEffectMusic != null) {
            viewEffectMusic.updateSeekBarSingAndSong();
        }
    }

    public void setVisiableVisualazerInBoosterView(boolean isHide, boolean isRel) {
        if (viewEffectMusic != null) {
            viewEffectMusic.setVisiableVisualizer(isHide, isRel);
        }
    }

    /**
     * Every branch except remove-ads runs behind a full-screen ad. The actual action is carried
     * out in the ad callback through clickButtonAdwords, or, for the store, by starting
     * MainActivity in a new task.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_main_booster__settings:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Settings Screen");
                AdsUtil.showAdsFullBeforeDoAction(mContext, new Callback() {
                    @Override
                    public void callBack(Object object, int configId) {
                        clickButtonAdwords("img_main_booster__settings");
                    }
                });
                break;
            case R.id.img_main_booster__volume:
                AdsUtil.showAdsFullBeforeDoAction(mContext, new Callback() {
                    @Override
                    public void callBack(Object object, int configId) {
                        clickButtonAdwords("img_main_booster__volume");
                    }
                });
                break;
            case R.id.rlt_main_booster__button_music:
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Main Screen", "Click Music Screen");
                AdsUtil.showAdsFullBeforeDoAction(mContext, new Callback() {
                    @Override
                    public void callBack(Object object, int configId) {
                        clickButtonAdwords("rlt_main_booster__button_music");
                    }
                });
                break;
            case R.id.rlt_main_booster__button_store:
                GATracking.getInstance(mContext).trackingScreen(mContext,"Main Screen","Main Screen","Click Store Screen");
                AdsUtil.showAdsFullBeforeDoAction(mContext, new Callback() {
                    @Override
                    public void callBack(Object object, int configId) {
                        Intent launchIntent = new Intent(mContext, MainActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(launchIntent);
                    }
                });
                break;
            case R.id.img_remove_ads:
                // mOnClickRemoveAdsImg must be set, because it is called before the billing check.
                // The purchase flow starts only once billing has initialized.
                mOnClickRemoveAdsImg.onClickRemoveAds();
                if (readyToPurchase) {
                    bp.purchase((Activity) mContext, PRODUCT_ID);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches by name rather than by view id, so that ad callbacks and the booster button can
     * share one action table. Unknown names do nothing, and the last two names both only set
     * isDismissed.
     */
    public void clickButtonAdwords(String name) {
        if (name.equals("rlt_main_booster__button_booster")) {
            Intent intent = new Intent(mContext, BoosterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_MORE_APP", mItemMoreApps);
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, MyConstants.BOOSTER_FINISH_OK);
        } else if (name.equals("rlt_main_booster__button_music")) {
            onClickChangeTabInMainBooster.onClickMusicInViewBooster("tab_music");
        } else if (name.equals("rlt_main_booster__button_store")) {
            onClickChangeTabInMainBooster.onClickMusicInViewBooster("tab_store");
        } else if (name.equals("img_main_booster__settings")) {
            // The visualizer is hidden before the settings or volume panel slides in; the panels'
            // back callbacks show it again while the service exists.
            viewEffectMusic.setVisiableVisualizer(true, true);
            mViewSettings.setTranslateVisiable();
        } else if (name.equals("img_main_booster__volume")) {
            viewEffectMusic.setVisiableVisualizer(true, true);
            mChangeVolume.setTranslateVisiable();
        } else if (name.equals("Khong hien dialog")) {
            isDismissed = true;
        } else if (name.equals("Co hien dialog")){
            isDismissed = true;
        }
    }

    /**
     * Returns the music stream volume as an integer percentage of its maximum. For example, 7 out
     * of 15 gives 700 / 15 = 46. Any exception, such as a null audioManager or a zero maximum, is
     * caught and gives 0.
     */
    private int getDataVolumeSetSeekBar() {
        int volume = 0;
        try {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volume = currentVolume * 100 / maxVolume;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volume;
    }

    /**
     * The seven streams checked by isVolumeMaxOnPhone.
     */
    private int[] modeAudios = new int[]{AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};

    /**
     * Returns false at the first stream that is not at its maximum, and true only when all seven
     * match. An exception also yields true, which sends the booster button down its ad path.
     */
    private boolean isVolumeMaxOnPhone() {
        try {
            for (int i = 0; i < modeAudios.length; i++) {
                if (audioManager.getStreamMaxVolume(modeAudios[i]) != audioManager.getStreamVolume(modeAudios[i])) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Slides the settings or volume panel in or out by name; any other name is ignored. Call it
     * only after inflation, because both panels are created in onFinishInflate.
     */
    public void setTranslateVisiabilityInMainBooster(String name, boolean isVisiblity) {
        if (name.equals("view_settings")) {
            if (isVisiblity) {
                mViewSettings.setTranslateVisiable();
            } else {
                mViewSettings.setTranslateGone();
            }
        } else if (name.equals("view_volume")) {
            if (isVisiblity) {
                mChangeVolume.setTranslateVisiable();
            } else {
                mChangeVolume.setTranslateGone();
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view. This
     * lets run() post from a worker thread while the dial updates on that looper's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_KEY:
                    // Each step moves the dial by the message value: arg1 of 50 gives final
                    // degrees of 50 and scan degrees of 135.
                    if (viewEffectBooster.getWlvViewEffectBooster() != null) {
                        viewEffectBooster.getWlvViewEffectBooster().setmPostDelayed(5);
                        viewEffectBooster.getWlvViewEffectBooster().setFinalDegrees(msg.arg1);
                        viewEffectBooster.getWlvViewEffectBooster().setScanDegrees((int) (msg.arg1 * 2.7));
                    }
                    // The last step, 100, restores the slower redraw delay and sets six streams to
                    // their maximum. Voice call, which isVolumeMaxOnPhone checks, is not raised
                    // here. The step then reports "booster_finish", so onFinishBooster must be
                    // set.
                    if (msg.arg1 == 100) {
                        rltMainBoosterButtonBooster.setClickable(true);
                        viewEffectBooster.getWlvViewEffectBooster().setmPostDelayed(60);
                        boosterAllVolume(AudioManager.STREAM_ALARM);
                        boosterAllVolume(AudioManager.STREAM_DTMF);
                        boosterAllVolume(AudioManager.STREAM_MUSIC);
                        boosterAllVolume(AudioManager.STREAM_NOTIFICATION);
                        boosterAllVolume(AudioManager.STREAM_SYSTEM);
                        boosterAllVolume(AudioManager.STREAM_RING);
                        onFinishBooster.onFinish("booster_finish");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends 101 messages for the values 0 to 100, about 30 ms apart, so the sweep lasts roughly
     * three seconds. An interrupted sleep is logged and the loop goes on.
     */
    @Override
    public void run() {
        for (int i = 0; i <= 100; i++) {
            Message message = new Message();
            message.what = WHAT_KEY;
            message.arg1 = i;
            handler.sendMessage(message);
            try {
                Thread.sleep(30);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the visualizer reports that its fade-out has finished, this starts the dial's own
     * fade-in.
     */
    private ViewEffectMusic.OnFinishAnimationOneToZero onFinishAnimationOneToZero = new ViewEffectMusic.OnFinishAnimationOneToZero() {
        @Override
        public void onFinishAnimation() {
            viewEffectBooster.alphaAnimationZeroToOne();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // remove the receiver whenever we go out
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the single registration in the constructor.
        mContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Both lifecycle forwards use viewEffectMusic without a null check, so they must come after
     * onFinishInflate.
     */
    public void onStopMainBooster() {
        viewEffectMusic.onStopViewEffectMusic();
    }

    public void onRunMainBooster() {
        viewEffectMusic.onRunViewEffectMusic();
    }

    /**
     * Flags 0 changes the volume without showing the system volume UI or playing a sound.
     */
    private void boosterAllVolume(int mode) {
        int maxVolume = audioManager.getStreamMaxVolume(mode);
        audioManager.setStreamVolume(mode, maxVolume, 0);
    }

    public interface OnFinishBooster {
        void onFinish(String name);
    }

    /**
     * The parent check prevents adding the view twice. mRootView must have been set through
     * setTag, normally by fromXML.
     */
    public void openLayout() {
        if (getParent() == null) {
            mRootView.addView(this);
        }
    }

    public interface OpenCloseSettingsAndVolumeInBooster {
        void openCloseView(String viewName, boolean isOpen);
    }

    public interface OnTouchSeekbarInBooster {
        void onTouchSeekbar(boolean isTouching);
    }

    public interface OnMoveSeekbarInBooster {
        void onMoveSeekBar(int percentToChange, int numberModeVolume);
    }

    public interface OnClickButtonInMainBooster {
        void onClickButton(String name);
    }

    public void setOpenCloseSettingsAndVolumeInBooster(OpenCloseSettingsAndVolumeInBooster listener) {
        openCloseSettingsAndVolumeInBooster = listener;
    }

    public void setOnTouchSeekbarInBooster(OnTouchSeekbarInBooster listener) {
        onTouchSeekbarInBooster = listener;
    }

    public void setOnFinishBooster(OnFinishBooster onFinishBooster) {
        this.onFinishBooster = onFinishBooster;
    }

    public void setOnMoveSeekbarInBooster(OnMoveSeekbarInBooster onMoveSeekbarInBooster) {
        this.onMoveSeekbarInBooster = onMoveSeekbarInBooster;
    }

    public void setOnClickButtonInMainBooster(OnClickButtonInMainBooster listener) {
        this.onClickButtonInMainBooster = listener;
    }

    public interface OnUpdateListInMainBooster {
        void onUpdateList();
    }

    public void setOnUpdateListInMainBooster(OnUpdateListInMainBooster listener) {
        this.onUpdateListInMainBooster = listener;
    }

    public interface OnClickChangeTabInMainBooster {
        void onClickMusicInViewBooster(String name);
    }

    public void setOnClickChangeTabInMainBooster(OnClickChangeTabInMainBooster onClickChangeTabInMainBooster) {
        this.onClickChangeTabInMainBooster = onClickChangeTabInMainBooster;
    }

    /**
     * Always refreshes the volume panel. The getDataVolumeSetSeekBar result is not used. Only the
     * key "120" reports the boost as finished and pins the dial to full, with final degrees of 100
     * and scan degrees of 270, which equals 100 times 2.7.
     */
    public void updateVolumeChange(String key) {
        if (mChangeVolume != null) {
            mChangeVolume.updateVolumeAll();
        }
        getDataVolumeSetSeekBar();
        if (key.equals("120")) {
            onFinishBooster.onFinish("booster_finish");
            viewEffectBooster.getWlvViewEffectBooster().setFinalDegrees(100);
            viewEffectBooster.getWlvViewEffectBooster().setScanDegrees(270);
            mChangeVolume.setMaximumMedia();
        }
    }

    private ArrayList<ItemMoreApp> mItemMoreApps = new ArrayList<>();

    /**
     * Stores the caller's list by reference; it is passed to BoosterActivity on the next booster
     * launch.
     */
    public void setDataMoreAppFromSlide(ArrayList<ItemMoreApp> mItemMoreApps) {
        this.mItemMoreApps = mItemMoreApps;
    }

    /**
     * A true value shows the remove-ads icon and a false value hides it. Billing calls it with
     * false once the product is owned or has just been bought.
     */
    public void updateIconRemoveAds(boolean isOrder) {
        if (isOrder) {
            imgMainBoosterRemoveAds.setVisibility(View.VISIBLE);
        } else {
            imgMainBoosterRemoveAds.setVisibility(View.GONE);
        }
    }

    public interface OnClickRemoveAdsImg {
        void onClickRemoveAds();

        void onLoadAds(String message);
    }

    public void setOnClickRemoveAdsImg(OnClickRemoveAdsImg listener) {
        mOnClickRemoveAdsImg = listener;
    }

    /**
     * Creates the billing processor. Its callbacks hide the remove-ads icon after a purchase, and
     * on initialization they enable purchasing and hide the icon if the product is already owned.
     */
    private void inAppPurchase() {
        bp = new BillingProcessor(mContext, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                updateIconRemoveAds(false);
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
                // Checks ownership only after initialization, since readyToPurchase and the owned
                // state are known from this point on.
                if (bp.isPurchased(PRODUCT_ID)) {
                    updateIconRemoveAds(false);
                }
            }
        });
    }

    /**
     * The host activity should pass its results here. It returns false before billing exists, and
     * otherwise returns whatever the billing processor reports about handling the result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return bp != null && bp.handleActivityResult(requestCode, resultCode, data);
    }

}
