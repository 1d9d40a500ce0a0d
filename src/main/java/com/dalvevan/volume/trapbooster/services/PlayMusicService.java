/*
 * Runs music playback as an Android service. It keeps one MediaPlayer with an equalizer, bass
 * boost and reverb on its audio session, a song list from the database, and a notification with
 * previous, play, next and close buttons. Commands arrive as broadcasts handled by
 * ControllPlayerReceiver, or as direct calls through the static instance. Each song change runs
 * updateTilteAndSinger, which sets the shared position and the current song's fields, then
 * playSong, which prepares asynchronously; onPrepared then starts playback, posts the notification
 * and starts a 200 ms seek-bar tick. Playback state is shared with the rest of the app through
 * ConstantMusic statics (position, repeat mode, shuffle, seek progress, click_from_notification)
 * and the static fields here. Phone calls pause playback and resume it afterwards.
 */
package com.dalvevan.volume.trapbooster.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dalvevan.volume.trapbooster.datas.Databases;
import com.dalvevan.volume.trapbooster.datas.SongDBManager;
import com.dalvevan.volume.trapbooster.model.SongGeneral;
import com.dalvevan.volume.trapbooster.model.SongsMusicStruct;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.dalvevan.volume.trapbooster.utils.PreferentUtil;
import com.dalvevan.volume.trapbooster.utils.Utilities;
import com.common.EffectFactory;
import com.renvolix.trapmix.R;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CHANGESEEKBAR;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CHANGESONG;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CLICK_NOTIFICATION;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CLICK_POSITION;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CLICK_RANDOM;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CLICK_REPEAT;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CLOSE_NOTIFICATION;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_CLOSE_NOTIFICATION_TO_BOOSTER;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_FAVOURITE;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_NEXT;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_PLAY;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_PRE;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_REPEAT;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_SHUFFLE;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_UPDATESEEKBAR;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.ACTION_UPDATE_LIST;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.click_from_notification;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.isRepeat;
import static com.dalvevan.volume.trapbooster.utils.ConstantMusic.progess;
import static com.dalvevan.volume.trapbooster.utils.Utilities.getArtworkQuick;
import static com.dalvevan.volume.trapbooster.utils.Utilities.getCroppedBitmap;

/**
 * Of the listener interfaces, onPrepared and onCompletion drive playback. onError matters through
 * its return value, and the remaining player callbacks and onClick do nothing.
 */
public class PlayMusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    private final static String TAG = PlayMusicService.class.getName();
    private static final String CHANNEL_ID = "";
    /**
     * The player lives as long as the service, except when clickPlayMusic replaces it after an
     * IllegalStateException. It is public so that holders of getInstance can reach it.
     */
    public MediaPlayer mp;
    /**
     * Assigned only in showNotification's branch for API 15 and lower, and set to null by the
     * close action; closeNotification and clickPlayMusic use it on that path.
     */
    public static NotificationManager notificationmanager;
    /**
     * The expanded notification layout, rebuilt by each showNotification call. clickPlayMusic
     * edits it in place and re-posts it, so a song must have been prepared before the play button
     * is used.
     */
    static RemoteViews bigViews;
    /**
     * Created with the service on the main thread; it runs the seek-bar tick.
     */
    private Handler mHandler = new Handler();
    private String mTitleSong;
    private String mSinger;
    private String mLinkSong;
    private Context mContext;
    /**
     * Set only when the call listener paused a song that was playing, so returning to idle resumes
     * only playback the call interrupted, not a pause the user made.
     */
    private boolean isPausedInCall = false;
    // Songs that failed to load in a row, so that playSong stops skipping once each has failed.
    private int failedSongs = 0;
    /**
     * The id under which showNotification posts, through startForeground or notify, and under
     * which closeNotification cancels.
     */
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * The play order. ConstantMusic.positionInAlbum indexes into it. It is loaded in onCreate and
     * replaced by setArrListSong.
     */
    private ArrayList<SongsMusicStruct> arrListSong = new ArrayList<>();
    /**
     * Set in onCreate and cleared by the close action, so getInstance returns null both before
     * creation and after close.
     */
    private static PlayMusicService playMusicService;
    /**
     * The album id of the current song. Zero skips the artwork lookup, so the bundled image is
     * shown.
     */
    private long idAlbum = 0;
    private long idSong;
    /**
     * A static play/pause flag for other classes. It is set by the notification's play toggle,
     * copied from the player when the notification is tapped, and cleared on close.
     */
    public static boolean statusPlay;
    NotificationCompat.Builder statusBuilder;
    /**
     * The notification built in the API 16+ branch of showNotification; clickPlayMusic re-posts it
     * after changing its views.
     */
    Notification status;
    Notification notification;
    /**
     * The effects and equalizer settings below are filled in createMedia only when the main
     * activity exists; otherwise they keep these initial values, and the getters return them as
     * they are.
     */
    private Equalizer equalizerPhone = null;
    private int minLevel;
    private int maxLevel;
    private int[] equalizerModes = new int[5];
    private BassBoost bassBoost = null;
    private PresetReverb presetReverb = null;
    private ArrayList<String> arrStringMode = new ArrayList<>();
    private AudioManager audioManager;
    float deviceVolume;
    private boolean isPlayMusic;

    public static PlayMusicService getInstance() {
        return playMusicService;
    }

    public MediaPlayer getMp() {
        return mp;
    }

    /**
     * Broadcasts ACTION_UPDATESEEKBAR and reposts itself 200 ms later, so it keeps running until
     * removeCallbacks stops it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            ConstantMusic.broadcastIntent(PlayMusicService.this, ACTION_UPDATESEEKBAR);
            mHandler.postDelayed(mUpdateTimeTask, 200);
        }
    };

    public void setArrListSong(ArrayList<SongsMusicStruct> arrListSong) {
        if (this.arrListSong != arrListSong) {
            this.arrListSong.clear();
        }
        // The field is replaced by the caller's list, so later changes made through either
        // reference are shared. The clear() empties the previous list object, unless it is the
        // one passed in, but it may be one that another holder still uses.
        this.arrListSong = arrListSong;
        Log.d("TAG", "setArrListSong: " + arrListSong.size());
    }

    public String getmLinkSong() {
        return mLinkSong;
    }

    /**
     * The service is not bound. Other code reaches it through getInstance and through the
     * broadcast actions.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * and playback moves on according to the repeat and shuffle settings.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onLowMemory() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        playMusicService = this;
        // The application context, kept for the preference write in playSong.
        mContext = this.getBaseContext().getApplicationContext();
        // The song list is loaded before the player is made, and the player and effects exist
        // before the receiver is registered, because every handled action uses them.
        initData();
        createMedia();
        IntentFilter mIntentFilterControllMusic = new IntentFilter();
        mIntentFilterControllMusic.addAction(ACTION_CLOSE_NOTIFICATION);
        mIntentFilterControllMusic.addAction(ACTION_PRE);
        mIntentFilterControllMusic.addAction(ACTION_PLAY);
        mIntentFilterControllMusic.addAction(ACTION_NEXT);
        mIntentFilterControllMusic.addAction(ACTION_SHUFFLE);
        mIntentFilterControllMusic.addAction(ACTION_REPEAT);
        mIntentFilterControllMusic.addAction(ACTION_FAVOURITE);
        mIntentFilterControllMusic.addAction(ACTION_CLICK_NOTIFICATION);
        mIntentFilterControllMusic.addAction(ACTION_CLICK_POSITION);
        mIntentFilterControllMusic.addAction(ACTION_CHANGESEEKBAR);
        // Registered for the ten control actions added above; onDestroy unregisters it.
        registerReceiver(ControllPlayerReceiver, mIntentFilterControllMusic);
        EffectFactory.startVisualizerEffect(this);
        if (MainVolumeBoosterActivity.getInstance() != null) {
            if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain() != null) {
                if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer() != null) {
                    if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster() != null) {
                        if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic() != null) {
                            if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic().getImvPlaySongLogo() != null) {
                                // The artwork is decoded off the main thread and shown in the
                                // booster view. Every link in that view chain is checked for null
                                // beforehand, and onPostExecute reads the chain again.
                                new AsyncTask<Void, Void, Bitmap>() {
                                    public Bitmap mBitmap;

                                    @Override
                                    protected Bitmap doInBackground(Void... params) {
                                        Bitmap bitmap = null;
                                        try {
                                            // No song has been chosen yet during onCreate, so
                                            // idAlbum is still 0 here and the transparent resource
                                            // is cropped and shown.
                                            if (idAlbum != 0) {
                                                mBitmap = getArtworkQuick(PlayMusicService.this, idAlbum, 300, 300);
                                            }
                                            if (mBitmap == null) {
                                                mBitmap = BitmapFactory.decodeResource(PlayMusicService.this.getResources(),
                                                        R.drawable.ic_transparent);
                                                bitmap = getCroppedBitmap(mBitmap);
                                            } else {
                                                bitmap = getCroppedBitmap(mBitmap);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        return bitmap;
                                    }

                                    @Override
                                    protected void onPostExecute(Bitmap bitmap) {
                                        super.onPostExecute(bitmap);
                                        // The view chain can be gone by now (the activity closed
                                        // during the decode), so a NullPointerException is caught.
                                        try {
                                            MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster()
                                                    .getViewEffectMusic().getImvPlaySongLogo().setImageBitmap(bitmap);
                                        } catch (NullPointerException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }.execute();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the play list from SongDBManager before anything plays.
     */
    private void initData() {
        arrListSong = SongDBManager.getAllListSong(this);
    }

    /**
     * The service becomes every listener of the new player. Each effect is made with priority 0 on
     * the player's audio session, handed to the activity, and enabled or disabled together from
     * one saved on/off setting. If one effect constructor throws, the effects after it are not
     * made, and the catch only logs the error.
     */
    private void createMedia() {
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            mp = new MediaPlayer();
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            mp.setOnBufferingUpdateListener(this);
            mp.setOnSeekCompleteListener(this);
            mp.setOnInfoListener(this);
            mp.setOnPreparedListener(this);
            if (MainVolumeBoosterActivity.getInstance() != null) {
                minLevel = MainVolumeBoosterActivity.getInstance().getMinLevel();
                maxLevel = MainVolumeBoosterActivity.getInstance().getMaxLevel();
                arrStringMode = MainVolumeBoosterActivity.getInstance().getArrStringMode();
                equalizerModes = MainVolumeBoosterActivity.getInstance().getEqualizerModes();
                equalizerPhone = new Equalizer(0, mp.getAudioSessionId());
                MainVolumeBoosterActivity.getInstance().setEqualizer(equalizerPhone);
                bassBoost = new BassBoost(0, mp.getAudioSessionId());
                presetReverb = new PresetReverb(0, mp.getAudioSessionId());
                MainVolumeBoosterActivity.getInstance().setBassBoost(bassBoost);
                MainVolumeBoosterActivity.getInstance().setPresetReverb(presetReverb);
                boolean isOnEqualizer = AppUtils.getOnOffEqualizer(this);
                equalizerPhone.setEnabled(isOnEqualizer);
                bassBoost.setEnabled(isOnEqualizer);
                presetReverb.setEnabled(isOnEqualizer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null checks cover effects that createMedia never made, for example when no activity
     * existed or a constructor threw.
     */
    private void releaseEffects() {
        if (equalizerPhone != null) {
            equalizerPhone.release();
        }
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (presetReverb != null) {
            presetReverb.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);
        try {
            // When the service was brought up from the notification, the start intent carries no
            // song to play. In that case the current playback is left alone, as it is on a sticky
            // restart, which brings no intent.
            if (intent != null && !click_from_notification) {
                // The start intent carries the song path under START_MUSIC_SONG. Its list
                // position, or 0 when the path is not in the list, becomes the current song.
                String path = intent.getStringExtra("START_MUSIC_SONG");
                updateTilteAndSinger(getPositionInArray(path));
                playSong(path);
            }
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            // A new listener is registered on every start command, in place of the earlier one,
            // and removed on destroy. Playback pauses while a call is ringing or active, and
            // resumes at idle only if this listener was the one that paused it.
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            if (mp.isPlaying()) {
                                pauseMedia();
                                isPausedInCall = true;
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            if ((mp != null) && isPausedInCall) {
                                isPausedInCall = false;
                                playMedia();
                            }

                            break;
                        default:
                            break;
                    }
                }
            };
            // Subscribes the new listener to call-state changes only.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    /**
     * Makes position_song the shared current position and copies that song's title, artist, path
     * and ids into fields. playSong(mLinkSong) and the notification built in onPrepared read these
     * fields, so this method must run first. The position must be inside the list, or get throws
     * IndexOutOfBoundsException.
     */
    private void updateTilteAndSinger(int position_song) {
        ConstantMusic.positionInAlbum = position_song;
        mTitleSong = arrListSong.get(ConstantMusic.positionInAlbum).getNameSong();
        mSinger = arrListSong.get(ConstantMusic.positionInAlbum).getNameArtist();
        mLinkSong = arrListSong.get(ConstantMusic.positionInAlbum).getSongpath();
        idSong = arrListSong.get(ConstantMusic.positionInAlbum).getIdSong();
        idAlbum = arrListSong.get(ConstantMusic.positionInAlbum).getIdAbum();
        if (MainVolumeBoosterActivity.getInstance() != null) {
            if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain() != null) {
                if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer() != null) {
                    if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster() != null) {
                        if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic() != null) {
                            if (MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic().getImvPlaySongLogo() != null) {
                                // The same artwork load as in onCreate, but the fallback is
                                // trap_house, used when idAlbum is 0 or the album has no art. If
                                // decoding throws, the bitmap is null.
                                new AsyncTask<Void, Void, Bitmap>() {
                                    public Bitmap mBitmap;

                                    @Override
                                    protected Bitmap doInBackground(Void... params) {
                                        Bitmap bitmap = null;
                                        try {
                                            if (idAlbum != 0) {
                                                mBitmap = getArtworkQuick(PlayMusicService.this, idAlbum, 300, 300);
                                            }
                                            if (mBitmap == null) {
                                                mBitmap = BitmapFactory.decodeResource(PlayMusicService.this.getResources(),
                                                        R.drawable.trap_house);
                                                bitmap = getCroppedBitmap(mBitmap);
                                            } else {
                                                bitmap = getCroppedBitmap(mBitmap);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        return bitmap;
                                    }

                                    @Override
                                    protected void onPostExecute(Bitmap bitmap) {
                                        super.onPostExecute(bitmap);
                                        // The view chain can be gone by now (the activity closed
                                        // during the decode), so a NullPointerException is caught.
                                        try {
                                            MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster()
                                                    .getViewEffectMusic().getImvPlaySongLogo().setImageBitmap(bitmap);
                                        } catch (NullPointerException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }.execute();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A linear scan with an exact path comparison, where the first match wins. For paths [a, b,
     * c], "c" gives 2, while a path not in the list, such as "x", gives 0, so the first song
     * becomes current.
     */
    private int getPositionInArray(String path) {
        for (int i = 0; i < arrListSong.size(); i++) {
            if (arrListSong.get(i).getSongpath().equals(path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Stops the tick along with the player, so seek-bar updates stop too. Nothing happens if the
     * player is not playing.
     */
    public void pauseMedia() {
        if (mp.isPlaying()) {
            mp.pause();
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    /**
     * seek is on a 0–200 scale: the target is seek × duration / 200 ms. For example, seek 50 on a
     * 180000 ms song gives 50 × 180000 / 200 = 45000 ms. The product is computed in int, so it
     * stays exact only while the duration is under about 10.7 million ms.
     */
    public void seekToMusic(int seek) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mp != null) {
            mp.seekTo(seek * mp.getDuration() / 200);
            // The tick is stopped before the seek and restarted 200 ms after it.
            mHandler.postDelayed(mUpdateTimeTask, 200);
        }
    }

    /**
     * Resumes from the paused position without preparing again, so the player must already be
     * prepared.
     */
    public void playMedia() {
        if (!mp.isPlaying()) {
            mp.start();
            mHandler.postDelayed(mUpdateTimeTask, 200);
        }
    }


    /**
     * Cancels the tick, clears the previous source, and starts an asynchronous prepare of path;
     * onPrepared carries on from there. A failure to reset is only logged, and setDataSource then
     * reports any bad state through the catch below.
     */
    public void playSong(String path) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        try {
            mp.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mp.setDataSource(path);
            // The stream type is set before the source is prepared asynchronously, and onPrepared
            // starts playback.
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepareAsync();
            // An accepted source resets the count. Errors found later, during preparation, go to
            // onError instead.
            failedSongs = 0;
            // Saves the player's audio session id under the preference key "VALUE".
            PreferentUtil.save("VALUE", mp.getAudioSessionId(), mContext);
        } catch (IOException | IllegalStateException | IllegalArgumentException ex) {
            ex.printStackTrace();
            // If the file cannot be read or set, the player moves on to the next song, until as
            // many songs as the list holds have failed in a row.
            if (++failedSongs < arrListSong.size()) {
                // Each skip calls playSong again through clickNextMusic. For three unreadable
                // songs, failures 1 and 2 skip ahead, and failure 3 reaches the list size, so the
                // count resets and playback stops trying.
                clickNextMusic();
            } else {
                failedSongs = 0;
            }
        }
        // This broadcast goes out whether or not the source was accepted, and it carries the
        // player's audio session id. A skipped song sends one broadcast for each nested playSong
        // call.
        Intent mIntentUpdate = new Intent();
        mIntentUpdate.setAction(ACTION_CHANGESONG);
        mIntentUpdate.putExtra("VALUE_MEDIA", mp.getAudioSessionId());
        getApplicationContext().sendBroadcast(mIntentUpdate);
    }

    /**
     * isRepeat 2 replays the same song, 1 loops the whole list, and 0 plays through once. For
     * three songs at position 2, mode 1 goes to 0, while mode 0 without shuffle does nothing, so
     * playback ends. Shuffle draws from the whole list and can pick the current song again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isRepeat == 2) {
            updateTilteAndSinger(ConstantMusic.positionInAlbum);
            playSong(mLinkSong);
        } else if (isRepeat == 1) {
            if (ConstantMusic.positionInAlbum < arrListSong.size() - 1) {
                updateTilteAndSinger(ConstantMusic.positionInAlbum + 1);
                playSong(mLinkSong);
            } else {
                updateTilteAndSinger(0);
                playSong(mLinkSong);
            }
        } else if (isRepeat == 0) {
            // With shuffle on a random song follows; otherwise the next one, stopping after the
            // last.
            if (ConstantMusic.isShuffle) {
                updateTilteAndSinger(new Random().nextInt(arrListSong.size()));
                playSong(mLinkSong);
            } else if (ConstantMusic.positionInAlbum < arrListSong.size() - 1) {
                updateTilteAndSinger(ConstantMusic.positionInAlbum + 1);
                playSong(mLinkSong);
            }
        }
    }

    /**
     * Runs when the asynchronous prepare finishes. It starts playback, shows the notification
     * (which also puts the service in the foreground on API 16 and up) and restarts the tick.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        mp.start();
        showNotification(getApplicationContext(), mTitleSong, mSinger, idSong);
        mHandler.postDelayed(mUpdateTimeTask, 200);
    }

    /**
     * Switches shuffle off, then cycles the mode 0 → 1 → 2 → 0; for example, 2 + 1 = 3 wraps to 0.
     * ACTION_CLICK_REPEAT reports the new mode.
     */
    public void clickRepeat() {
        if (ConstantMusic.isShuffle) {
            ConstantMusic.isShuffle = false;
        }
        isRepeat += 1;
        if (isRepeat > 2) {
            isRepeat = 0;
        }
        ConstantMusic.broadcastIntent(PlayMusicService.this, ACTION_CLICK_REPEAT);
    }

    /**
     * Toggles play and pause, and makes the notification match. Paused shows the close button and
     * the play icon; playing hides the close button and shows the pause icon. The notification is
     * posted again because changes to RemoteViews appear only when it is re-posted. On API 16+ it
     * is posted through startForeground with id 500 and the status built by showNotification.
     */
    private void clickPlayMusic() {
        try {
            if (mp.isPlaying()) {
                mp.pause();
                bigViews.setViewVisibility(R.id.status_bar_collapse, View.VISIBLE);
                statusPlay = false;
                try {
                    bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    this.startForeground(500, status);
                } else {
                    notificationmanager.notify(STATUS_BAR_NOTIFICATION, statusBuilder.build());
                }
            } else {
                bigViews.setViewVisibility(R.id.status_bar_collapse, View.INVISIBLE);
                statusPlay = true;
                try {
                    bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        this.startForeground(500, status);
                    } else {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, statusBuilder.build());
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                // The notification is updated before start. start on a player that was never
                // prepared throws IllegalStateException, which the catch below handles.
                mp.start();
            }
        } catch (IllegalStateException ex) {
            // On an illegal player state the player and its effects are released, and a whole new
            // one (listeners and effects on its own session) takes its place.
            mp.release();
            releaseEffects();
            createMedia();
            ex.printStackTrace();
        }
    }

    /**
     * The music stream volume as a fraction of its maximum; for example, 9 of 15 gives 0.6.
     */
    public float getDeviceVolume() {
        float currentVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return currentVolume / maxVolume;
    }

    /**
     * Toggling shuffle always sets repeat to 0, the only mode in which onCompletion reads the
     * shuffle flag. Together with clickRepeat, this keeps shuffle and repeat from being on at the
     * same time.
     */
    private void clickShuffle() {
        ConstantMusic.isRepeat = 0;
        ConstantMusic.isShuffle = !ConstantMusic.isShuffle;
        ConstantMusic.broadcastIntent(PlayMusicService.this, ACTION_CLICK_RANDOM);
    }

    /**
     * Sets click_from_notification so that a start command that follows does not restart the song,
     * and records whether the song is playing. FLAG_ACTIVITY_NEW_TASK is needed because the
     * activity is started from a service context.
     */
    private void ClickNotification(Context context) {
        click_from_notification = true;
        Intent intent = new Intent(context, MainVolumeBoosterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        statusPlay = mp.isPlaying();
        startActivity(intent);
    }


    /**
     * Called only on API 15 and lower, where the notification is not a foreground one. It removes
     * the notification and pauses, but the service keeps running.
     */
    private void closeNotification() {
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        if (mp != null) {
            mp.pause();
        }
    }

    /**
     * An empty list does nothing. With shuffle on, a random song plays, which may be the current
     * one. Otherwise the next song plays, wrapping after the last; for example, four songs at
     * position 3 go to 0. playSong also calls this to skip a file it cannot read.
     */
    public void clickNextMusic() {
        if (arrListSong.size() >= 1) {
            if (ConstantMusic.isShuffle) {
                updateTilteAndSinger(new Random().nextInt(arrListSong.size()));
                playSong(mLinkSong);
            } else if (ConstantMusic.positionInAlbum < arrListSong.size() - 1) {
                updateTilteAndSinger(ConstantMusic.positionInAlbum + 1);
                playSong(mLinkSong);
            } else {
                updateTilteAndSinger(0);
                playSong(mLinkSong);
            }
        }
    }

    public String getmTitleSong() {
        return mTitleSong;
    }

    public String getmSinger() {
        return mSinger;
    }

    /**
     * The list must not be empty. Without shuffle the previous song plays, and from position 0 it
     * wraps to the last; for example, four songs at position 0 go to 3.
     */
    public void clickPreMusic() {
        if (ConstantMusic.isShuffle) {
            updateTilteAndSinger(new Random().nextInt(arrListSong.size()));
            playSong(mLinkSong);
        } else if (ConstantMusic.positionInAlbum > 0) {
            updateTilteAndSinger(ConstantMusic.positionInAlbum - 1);
            playSong(mLinkSong);
        } else {
            updateTilteAndSinger(arrListSong.size() - 1);
            playSong(mLinkSong);
        }
    }

    /**
     * Decodes disk_player with default options. showNotification sets it first and then replaces
     * it with the song's cover or fallback.
     */
    public Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm;
        BitmapFactory.Options options = new BitmapFactory.Options();
        bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.disk_player, options);
        return bm;
    }

    /**
     * Reads the album art that the media store offers for this song id through its content URI.
     * The result is null when the provider has no file or decoding fails. The descriptor is closed
     * after decoding, and an IOException from closing reaches the caller.
     */
    public Bitmap getCover(Context context, long id) throws IOException {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/media/" + id + "/albumart");
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(sArtworkUri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fd);
                pfd.close();
            }
        } catch (FileNotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (IllegalStateException stateException) {
            stateException.printStackTrace();
        }
        return bitmap;
    }

    private void showNotification(Context context, String songName, String artistName, long id_song) {
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
        // Marks that a notification exists, so later start intents leave the current playback
        // alone, as onStartCommand checks.
        click_from_notification = true;
        bigViews.setImageViewBitmap(R.id.status_bar_album_art, getDefaultAlbumArt(context));
        Intent notificationIntent = new Intent(context, MainVolumeBoosterActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every PendingIntent uses request code 100, but they differ in kind (activity or
        // broadcast) and in action, so the system keeps them apart. Each button sends one of the
        // actions the receiver handles.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent preSongIntent = PendingIntent.getBroadcast(context, 100, new Intent(ACTION_PRE), 0);
        PendingIntent pauseIntent = PendingIntent.getBroadcast(context, 100, new Intent(ACTION_PLAY), 0);
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 100, new Intent(ACTION_NEXT), 0);
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, 100, new Intent(ACTION_CLOSE_NOTIFICATION), 0);
        bigViews.setOnClickPendingIntent(R.id.layout_notification, pendingNotificationIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, pauseIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, nextIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, preSongIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, closeIntent);
        // The notification is built only when a song starts, so the button shows the pause icon.
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        Bitmap b = null;
        try {
            // Reads the list entry at the shared position, which updateTilteAndSinger set to the
            // song being shown.
            b = getCover(context, arrListSong.get(ConstantMusic.positionInAlbum).getIdSong());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (b == null) {
            b = Utilities.decodeSampledBitmapFromResource(getResources(), R.drawable.trap_house, 150, 150);
        }
        bigViews.setImageViewBitmap(R.id.status_bar_album_art, b);
        bigViews.setTextViewText(R.id.status_bar_track_name, songName);
        bigViews.setTextViewText(R.id.status_bar_artist_name, artistName);
           // On API 16 and up, the notification makes the service a foreground one; before that,
           // it is posted as an ordinary notification.
           if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
               Notification.Builder builder = new Notification.Builder(context);
               // From API 26 a notification needs a channel, or the foreground start fails.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                           new NotificationChannel("com.abc.volumeboost", "Channel One", NotificationManager.IMPORTANCE_HIGH));
                   builder = new Notification.Builder(context, "com.abc.volumeboost");
               }
               // The layout, flags and small icon are set on the built Notification's public
               // fields, after build().
               status = builder.build();
               status.contentView = bigViews;
               status.flags = Notification.FLAG_AUTO_CANCEL;
               status.icon = R.drawable.img_songs;
               startForeground(STATUS_BAR_NOTIFICATION, status);
           } else {
               NotificationCompat.Builder mBuilder =
                       new NotificationCompat.Builder(context)
                               .setTicker("Music")
                               .setAutoCancel(true)
                               .setContent(bigViews);
               notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
               notificationmanager.notify(STATUS_BAR_NOTIFICATION, mBuilder.build());
           }

    }

    @Override
    public void onDestroy() {
        // The tick, the call listener, the player and its effects end with the service.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mp != null) {
            mp.release();
        }
        releaseEffects();
        unregisterReceiver(ControllPlayerReceiver);
        super.onDestroy();
    }

    /**
     * Dispatches on the action of each control broadcast. The notification buttons send PRE, PLAY,
     * NEXT and CLOSE through their PendingIntents; the other actions come from elsewhere in the
     * app.
     */
    public BroadcastReceiver ControllPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_PLAY)) {
                ConstantMusic.broadcastIntent(PlayMusicService.this, ACTION_UPDATE_LIST);
                clickPlayMusic();
            } else if (intent.getAction().equals(ACTION_NEXT)) {
                clickNextMusic();
            } else if (intent.getAction().equals(ACTION_PRE)) {
                clickPreMusic();
            } else if (intent.getAction().equals(ACTION_SHUFFLE)) {
                clickShuffle();
            } else if (intent.getAction().equals(ACTION_REPEAT)) {
                clickRepeat();
            } else if (intent.getAction().equals(ACTION_FAVOURITE)) {
                clickFavourite();
            } else if (intent.getAction().equals(ACTION_CLOSE_NOTIFICATION)) {
                ConstantMusic.broadcastIntent(PlayMusicService.this, ACTION_UPDATE_LIST);
                ConstantMusic.broadcastIntent(PlayMusicService.this, ACTION_CLOSE_NOTIFICATION_TO_BOOSTER);
                statusPlay = false;
                // On API 16+ the service is in the foreground, so it pauses and stops itself, and
                // onDestroy then releases the player and effects. Older devices only remove the
                // notification and pause.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mp.pause();
                    stopSelf();
                } else {
                    closeNotification();
                }
                // The static references are cleared so getInstance returns null, even on older
                // devices where the service keeps running.
                notificationmanager = null;
                playMusicService = null;
            } else if (intent.getAction().equals(ACTION_CLICK_NOTIFICATION)) {
                ClickNotification(PlayMusicService.this);
            } else if (intent.getAction().equals(ACTION_CLICK_POSITION)) {
                // A path that is not in the list selects position 0 through getPositionInArray.
                final String pathSong = intent.getStringExtra("SONG_PATH");
                updateTilteAndSinger(getPositionInArray(pathSong));
                playSong(mLinkSong);
            } else if (intent.getAction().equals(ACTION_CHANGESEEKBAR)) {
                // progess is the shared seek-bar value, on the 0–200 scale that seekToMusic
                // expects.
                seekToMusic(progess);
            }
        }
    };

    /**
     * Toggles the favourite flag of the current song. With no stored record, it inserts one marked
     * as a favourite and stamped with the current time; otherwise it flips the stored flag. A
     * toast reports the result. The database is initialised before each use.
     */
    private void clickFavourite() {
        SongsMusicStruct songItem = arrListSong.get(ConstantMusic.positionInAlbum);
        long idSong = songItem.getIdSong();
        Databases.getInstance().init(this);
        SongGeneral songGeneral = Databases.getInstance().getSongFromId(idSong);
        if (songGeneral == null) {
            Databases.getInstance().insertSong(songItem.getIdSong(), songItem.getSongpath(),
                    songItem.getNameSong(),
                    songItem.getNameArtist(),
                    songItem.getDurationSong(), songItem.getAlbum(), songItem.getIdAbum(), "NULL", Calendar.getInstance().getTimeInMillis(), true);
            Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        } else {
            if (songGeneral.isFavourite()) {
                Databases.getInstance().updateFavourite(idSong, false);
                Toast.makeText(this, "Removed from favorites", Toast.LENGTH_SHORT).show();
            } else {
                Databases.getInstance().updateFavourite(idSong, true);
                Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the effect objects and settings created in createMedia. They are null or initial
     * values when no activity existed then.
     */
    public Equalizer getEqualizer() {
        return equalizerPhone;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int[] getEqualizerModes() {
        return equalizerModes;
    }

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    public PresetReverb getPresetReverb() {
        return presetReverb;
    }

    public ArrayList<String> getArrStringMode() {
        return arrStringMode;
    }

    /**
     * Scales strength by 25 into BassBoost's 0–1000 strength range; for example, 20 gives 500 and
     * 40 gives 1000. Nothing changes while bass boost is disabled, and rejected or unsupported
     * values are only logged.
     */
    public void changeBassBost(int strength) {
        if (bassBoost != null) {
            if (bassBoost.getEnabled()) {
                short bassStrength = (short) (strength * 25);
                try {
                    bassBoost.setStrength(bassStrength);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets a reverb preset: strength × 0.15, truncated to a short. For example, 40 gives 6, 20
     * gives 3, and 6 gives 0.9, which truncates to 0. The reverb is enabled first if it was off,
     * and values outside PresetReverb's presets 0–6 throw IllegalArgumentException, which is only
     * logged.
     */
    public void changeVisualizer(int strength) {
        if (presetReverb != null) {
            if (!presetReverb.getEnabled()) {
                presetReverb.setEnabled(true);
            }
            short preset = (short) (strength * 0.15F);
            try {
                presetReverb.setPreset(preset);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
    }
}
