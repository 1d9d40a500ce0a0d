/*
 * Plays songs from the on-device song list in a started service. Each song goes through one
 * MediaPlayer, whose audio session also carries equalizer, bass boost and reverb effects, and a
 * custom notification offers previous, play/pause, next and close buttons. The list comes from
 * SongDBManager, and ConstantMusic's static fields (positionInAlbum, isRepeat, isShuffle,
 * click_from_notification, progess) are state shared with other code. A song is chosen by a start
 * command or an ACTION_CLICK_POSITION broadcast, then updateTilteAndSinger, playSong and
 * onPrepared run in turn. onPrepared starts playback, posts the notification and starts a 200 ms
 * seekbar tick. onCompletion and the notification buttons, which come back as broadcasts to the
 * registered receiver, move along the list, and a phone-call listener pauses and resumes playback.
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
import android.graphics.Color;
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
import com.dalvevan.volume.trapbooster.utils.Utilities;
import com.common.EffectFactory;
import com.renvolix.trapmix.R;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * A started service that also serves as listener for every player event. onBind returns null, so
 * clients reach it through the static getInstance() rather than through binding.
 */
@SuppressWarnings("all")
public class PlayMusicBoosterService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    private static final String TAG = PlayMusicBoosterService.class.getName();
    /**
     * Set in onCreate and onStartCommand, and cleared in onDestroy and on
     * ACTION_CLOSE_NOTIFICATION, so getInstance() can return null.
     */
    private static PlayMusicBoosterService playMusicBoosterService;
    /**
     * One id is used for startForeground, notify and cancel, so each of them acts on the same
     * notification.
     */
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    /**
     * Assigned only in showNotification's branch for API 15 and below, and nulled on close; it is
     * null on newer versions.
     */
    public static NotificationManager notificationmanager;
    /**
     * Created in createMedia and replaced there after an IllegalStateException in clickPlayMusic;
     * the effects are bound to this player's audio session id.
     */
    public MediaPlayer mp;
    /**
     * Set true when play resumes, false on pause or close, and to mp.isPlaying() when the
     * notification body is clicked.
     */
    public static boolean statusPlay;
    private AudioManager audioManager;
    private float deviceVolume;
    /**
     * Kept so clickPlayMusic can post the compat notification again on API 15 and below.
     */
    private NotificationCompat.Builder statusBuilder;
    /**
     * Built in showNotification and handed to startForeground again by clickPlayMusic so that
     * edits to bigViews show.
     */
    private Notification status;
    private long idSong;
    private boolean isPlayMusic;
    private static final String CHANNEL_ID = "";
    private Context mContext;

    private Notification notification;
    /**
     * The notification's view, rebuilt on each showNotification; it stays null until the first
     * song is prepared, which is why clickPlayMusic wraps its edits in try blocks.
     */
    private static RemoteViews bigViews;

    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;

    /**
     * Created with the service, so it posts to the thread that created the service; it drives
     * mUpdateTimeTask.
     */
    private Handler mHandler = new Handler();
    /**
     * Marks that the call listener itself paused playback, so that only that pause is undone when
     * the call ends.
     */
    private boolean isPausedInCall = false;
    // Songs that failed to load in a row, so that playSong stops skipping once each has failed.
    private int failedSongs = 0;
    /**
     * Every position in ConstantMusic.positionInAlbum indexes this list.
     */
    private ArrayList<SongsMusicStruct> arrListSong = new ArrayList<>();
    private String mTitleSong;
    private String mSinger;
    /**
     * Zero means no album, which makes both logo loaders skip the artwork lookup and use a bundled
     * drawable.
     */
    private long idAlbum = 0;
    /**
     * Path of the current song; the navigation methods call updateTilteAndSinger and then pass
     * this to playSong.
     */
    private String mLinkSong;

    /**
     * The effect fields stay at these defaults unless MainVolumeBoosterActivity's instance exists
     * when createMedia runs.
     */
    private Equalizer equalizerPhone = null;
    private int minLevel;
    private int maxLevel;
    private int[] equalizerModes = new int[5];
    private BassBoost bassBoost = null;
    private PresetReverb mPresetReverb = null;
    private ArrayList<String> arrStringMode = new ArrayList<>();

    public static PlayMusicBoosterService getInstance() {
        return playMusicBoosterService;
    }

    public MediaPlayer getMp() {
        return mp;
    }

    /**
     * Clears the old list object and then keeps the caller's list by reference, so later changes
     * made by the caller are seen here, and any other holder of the old list sees it emptied.
     */
    public void setArrListSong(ArrayList<SongsMusicStruct> song) {
        arrListSong.clear();
        arrListSong = song;
        Log.d("TAG", "setArrListSong: " + arrListSong.size());
    }

    public String getmLinkSong() {
        return mLinkSong;
    }

    /**
     * initData must run before anything indexes arrListSong, and createMedia must run before the
     * receiver is registered, since its actions use mp. On a fresh instance idAlbum is still 0, so
     * the logo task loads the transparent drawable.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set at once, so other code can reach the service as soon as it exists, before any start
        // command.
        playMusicBoosterService = PlayMusicBoosterService.this;
        // The application context is kept for the VALUE_MEDIA broadcasts.
        mContext = this.getBaseContext().getApplicationContext();

        initData();
        createMedia();
        try {
            IntentFilter media = new IntentFilter();
            media.addAction(ConstantMusic.ACTION_CLOSE_NOTIFICATION);
            media.addAction(ConstantMusic.ACTION_PRE);
            media.addAction(ConstantMusic.ACTION_PLAY);
            media.addAction(ConstantMusic.ACTION_NEXT);
            media.addAction(ConstantMusic.ACTION_SHUFFLE);
            media.addAction(ConstantMusic.ACTION_REPEAT);
            media.addAction(ConstantMusic.ACTION_FAVOURITE);
            media.addAction(ConstantMusic.ACTION_CLICK_NOTIFICATION);
            media.addAction(ConstantMusic.ACTION_CLICK_POSITION);
            media.addAction(ConstantMusic.ACTION_CHANGESEEKBAR);
            // A failure here is only logged; the service keeps running without the notification
            // and app controls.
            registerReceiver(controllPlayerReceiver, media);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once per creation, after the player and receiver are set up.
        EffectFactory.startVisualizerEffect(PlayMusicBoosterService.this);


        // Each link of the chain is checked so the image task only starts when the logo view
        // exists.
        if (MainVolumeBoosterActivity.getInstance() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster() != null


                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain()
                .getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain()
                .getmSlidingBoosterAndEqualizer().getmMainBooster()
                .getViewEffectMusic().getImvPlaySongLogo() != null) {
            // Decodes and crops the bitmap on a background thread; onPostExecute then sets it on
            // the view from the main thread.
            new AsyncTask<Void, Void, Bitmap>() {
                Bitmap mBitmap;

                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap mBitmapCut = null;
                    try {
                        if (idAlbum != 0) {
                            mBitmap = Utilities.getArtworkQuick(PlayMusicBoosterService.this, idAlbum, 300, 300);
                        }
                        // Both branches pass the chosen bitmap through Utilities.getCroppedBitmap;
                        // only the source differs.
                        if (mBitmap == null) {
                            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_transparent);
                            mBitmapCut = (Utilities.getCroppedBitmap(mBitmap));
                        } else {
                            mBitmapCut = (Utilities.getCroppedBitmap(mBitmap));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return mBitmapCut;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // The activity or its views may be gone by the time the task ends, so a
                    // NullPointerException is caught and logged.
                    try {
                        MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer()
                                .getmMainBooster().getViewEffectMusic().getImvPlaySongLogo().setImageBitmap(bitmap);

                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }


                }
            }.execute();
        }
    }

    /**
     * Receives the actions registered in onCreate, including the implicit broadcasts that the
     * notification buttons send, and dispatches on the action string.
     */
    public BroadcastReceiver controllPlayerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConstantMusic.ACTION_PLAY)) {
                // ACTION_UPDATE_LIST goes out before the toggle, so listeners refresh while the
                // player state is still the old one.
                ConstantMusic.broadcastIntent(PlayMusicBoosterService.this, ConstantMusic.ACTION_UPDATE_LIST);
                clickPlayMusic();

            } else if (intent.getAction().equals(ConstantMusic.ACTION_NEXT)) {

                clickNextMusic();

            } else if (intent.getAction().equals(ConstantMusic.ACTION_PRE)) {

                clickPreMusic();

            } else if (intent.getAction().equals(ConstantMusic.ACTION_SHUFFLE)) {

                clickShuffle();

            } else if (intent.getAction().equals(ConstantMusic.ACTION_REPEAT)) {

                clickRepeat();

            } else if (intent.getAction().equals(ConstantMusic.ACTION_FAVOURITE)) {

                clickFavourite();

            } else if (intent.getAction().equals(ConstantMusic.ACTION_CLOSE_NOTIFICATION)) {
                ConstantMusic.broadcastIntent(PlayMusicBoosterService.this, ConstantMusic.ACTION_UPDATE_LIST);
                ConstantMusic.broadcastIntent(PlayMusicBoosterService.this, ConstantMusic.ACTION_CLOSE_NOTIFICATION_TO_BOOSTER);
                statusPlay = false;
                // ICE_CREAM_SANDWICH_MR1 is API 15, so this branch holds from API 16. There
                // stopSelf leads to onDestroy, which releases the player. Below that, the
                // notification is cancelled and the paused service keeps running.
                if (Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 < Build.VERSION.SDK_INT) {
                    mp.pause();
                    stopSelf();
                } else {
                    closeNotification();
                }
                // Both static references are cleared in either branch, so getInstance() returns
                // null until the next start command sets it again.
                notificationmanager = null;
                playMusicBoosterService = null;


            } else if (intent.getAction().equals(ConstantMusic.ACTION_CLICK_NOTIFICATION)) {
                ClickNotification(PlayMusicBoosterService.this);
            } else if (intent.getAction().equals(ConstantMusic.ACTION_CLICK_POSITION)) {
                String songPath = intent.getStringExtra("SONG_PATH");
                // Without this check an unknown path would map to position 0 in
                // getPositionInArray, so the first song's title would be shown while the given
                // path plays.
                if (!containsSongPath(songPath)) {
                    return;
                }
                updateTilteAndSinger(getPositionInArray(songPath));
                playSong(songPath);
                // Other components learn the player's audio session id from this VALUE_MEDIA
                // broadcast, sent right after the new song is queued.
                Intent value = new Intent();
                value.setAction("VALUE_MEDIA");
                value.putExtra("VALUE", mp.getAudioSessionId());
                mContext.sendBroadcast(value);
                Log.e(TAG, "playSongggggggg: " + "  SonNM: " + mp.getAudioSessionId() + " songPath: " + songPath);
            } else if (intent.getAction().equals(ConstantMusic.ACTION_CHANGESEEKBAR)) {
                // The progress value is read from the static ConstantMusic.progess, not from the
                // intent extras.
                seekToMusic(ConstantMusic.progess);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set again here because ACTION_CLOSE_NOTIFICATION nulls it while, below API 16, the
        // service itself keeps running.
        playMusicBoosterService = PlayMusicBoosterService.this;
        try {

            // When the activity was opened from the notification, the current song keeps playing
            // instead of restarting from the intent extra. A sticky restart brings no intent and
            // plays nothing.
            if (intent != null && !ConstantMusic.click_from_notification) {
                // A path missing from the list gives position 0 in getPositionInArray, and the
                // first song's metadata is paired with that path.
                String songPath = intent.getStringExtra("START_MUSIC_SONG");

                updateTilteAndSinger(getPositionInArray(songPath));

                playSong(songPath);
                Intent value = new Intent();
                value.setAction("VALUE_MEDIA");
                value.putExtra("VALUE", mp.getAudioSessionId());
                mContext.sendBroadcast(value);
            }


            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The earlier listener is detached before its replacement, so only one listener reacts
            // to call changes.
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                        case TelephonyManager.CALL_STATE_RINGING:
                            // Only an actual pause sets isPausedInCall, so a call during a paused
                            // song does not start it afterwards.
                            if (mp.isPlaying()) {
                                pauseMedia();
                                isPausedInCall = true;
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            // Playback resumes only if this listener paused it; a song the user
                            // paused stays paused.
                            if (mp != null) {
                                if (isPausedInCall) {
                                    isPausedInCall = false;
                                    playMedia();
                                }
                            }
                            break;
                    }
                }
            };
            // A new listener is registered on every start command, in place of the earlier one.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY makes the system restart the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    /**
     * Writes the shared position first and then copies five fields from that list entry; the
     * position must lie in 0..size-1, or get throws IndexOutOfBoundsException. The logo refresh
     * matches onCreate's, except that missing art falls back to img_songs.
     */
    private void updateTilteAndSinger(int position) {
        ConstantMusic.positionInAlbum = position;
        mTitleSong = arrListSong.get(ConstantMusic.positionInAlbum).getNameSong();
        mSinger = arrListSong.get(ConstantMusic.positionInAlbum).getNameArtist();
        mLinkSong = arrListSong.get(ConstantMusic.positionInAlbum).getSongpath();
        idSong = arrListSong.get(ConstantMusic.positionInAlbum).getIdSong();
        idAlbum = arrListSong.get(ConstantMusic.positionInAlbum).getIdAbum();

        if (MainVolumeBoosterActivity.getInstance() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster() != null

                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain()
                .getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic() != null
                && MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain()
                .getmSlidingBoosterAndEqualizer().getmMainBooster()
                .getViewEffectMusic().getImvPlaySongLogo() != null) {
            new AsyncTask<Void, Void, Bitmap>() {
                Bitmap mBitmap;

                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap mBitmapCut = null;
                    try {
                        if (idAlbum != 0) {
                            mBitmap = Utilities.getArtworkQuick(PlayMusicBoosterService.this, idAlbum, 300, 300);
                        }
                        if (mBitmap == null) {
                            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_songs);
                            mBitmapCut = (Utilities.getCroppedBitmap(mBitmap));
                        } else {
                            mBitmapCut = (Utilities.getCroppedBitmap(mBitmap));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return mBitmapCut;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    try {
                        MainVolumeBoosterActivity.getInstance().getmPagerAdapterMain().getmSlidingBoosterAndEqualizer()
                                .getmMainBooster().getViewEffectMusic().getImvPlaySongLogo().setImageBitmap(bitmap);

                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }


                }
            }.execute();
        }
    }

    /**
     * A null path gives false; otherwise the paths are compared one by one with equals.
     */
    private boolean containsSongPath(String songPath) {
        if (songPath == null) {
            return false;
        }
        for (SongsMusicStruct song : arrListSong) {
            if (songPath.equals(song.getSongpath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first matching index. Zero is also returned when nothing matches, so "not found"
     * and "index 0" look the same to callers.
     */
    private int getPositionInArray(String songPath) {
        for (int i = 0; i < arrListSong.size(); i++) {
            if (arrListSong.get(i).getSongpath().equals(songPath)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Replaces the list reference with the full song list from SongDBManager.
     */
    private void initData() {
        arrListSong = SongDBManager.getAllListSong(PlayMusicBoosterService.this);
    }

    /**
     * Registers this service for all six player callbacks. The equalizer, bass boost and reverb
     * are made with priority 0 on this player's session and handed to the activity, so the UI
     * changes the same effect objects. All three are enabled from one stored on/off setting. An
     * exception is only logged, which can leave later effects null.
     */
    private void createMedia() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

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
                mPresetReverb = new PresetReverb(0, mp.getAudioSessionId());
                MainVolumeBoosterActivity.getInstance().setBassBoost(bassBoost);
                MainVolumeBoosterActivity.getInstance().setPresetReverb(mPresetReverb);
                boolean isOnOffEqualizer = AppUtils.getOnOffEqualizer(PlayMusicBoosterService.this);
                equalizerPhone.setEnabled(isOnOffEqualizer);
                bassBoost.setEnabled(isOnOffEqualizer);
                mPresetReverb.setEnabled(isOnOffEqualizer);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each effect is released only if it was created; the fields keep their references afterwards.
     */
    private void releaseEffects() {
        if (equalizerPhone != null) {
            equalizerPhone.release();
        }
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (mPresetReverb != null) {
            mPresetReverb.release();
        }
    }

    /**
     * Returning false makes MediaPlayer call onCompletion after an error, so a failed song moves
     * on according to the repeat and shuffle modes.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * The seekbar tick stops only when playback was running and has actually paused.
     */
    public void pauseMedia() {
        if (mp.isPlaying()) {
            mp.pause();
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }


    /**
     * The callbacks are removed first so that exactly one tick loop runs after the seek. Example:
     * progress 50 on a 240000 ms track seeks to 50 * 240000 / 200 = 60000 ms. The product is
     * computed in int, so it stays exact only while progress times duration fits in an int.
     */
    public void seekToMusic(int process) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mp != null) {
            // progress is on a 0..200 scale of the track duration
            mp.seekTo(process * mp.getDuration() / 200);
            mHandler.postDelayed(mUpdateTimeTask, 200);
        }
    }

    /**
     * Starts the player and the tick only when it was not already playing, so no second tick loop
     * is started.
     */
    public void playMedia() {
        if (!mp.isPlaying()) {
            mp.start();
            mHandler.postDelayed(mUpdateTimeTask, 200);
        }
    }


    /**
     * The tick is removed first and restarted by onPrepared once the new source is ready.
     * failedSongs is reset as soon as the source is queued, before preparation succeeds. Example:
     * with 3 songs whose files all fail, failures 1 and 2 each call clickNextMusic, which calls
     * this method again; failure 3 fails the 3 < 3 test and resets the count. Because the calls
     * are nested, ACTION_CHANGESONG goes out three times.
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
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepareAsync();
            failedSongs = 0;

        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            // A missing or bad file or player state skips straight to the next song, until as
            // many songs as the list holds have failed in a row.
            if (++failedSongs < arrListSong.size()) {
                clickNextMusic();
            } else {
                failedSongs = 0;
            }
        }
        // ACTION_CHANGESONG is broadcast for the song tried last, also when it failed.
        ConstantMusic.broadcastIntent(PlayMusicBoosterService.this, ConstantMusic.ACTION_CHANGESONG);

    }

    /**
     * Broadcasts ACTION_UPDATESEEKBAR and reposts itself every 200 ms until removeCallbacks stops
     * it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            ConstantMusic.broadcastIntent(PlayMusicBoosterService.this, ConstantMusic.ACTION_UPDATESEEKBAR);
            mHandler.postDelayed(mUpdateTimeTask, 200);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * isRepeat 2 replays the current entry and 1 loops the list. Example: with 5 songs at position
     * 4, mode 1 goes to 0, while mode 0 without shuffle plays nothing more. updateTilteAndSinger
     * refreshes mLinkSong before each playSong call.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (ConstantMusic.isRepeat == 2) {
                updateTilteAndSinger(ConstantMusic.positionInAlbum);
                playSong(mLinkSong);
            } else if (ConstantMusic.isRepeat == 1) {
                if (ConstantMusic.positionInAlbum < arrListSong.size() - 1) {
                    updateTilteAndSinger(ConstantMusic.positionInAlbum + 1);
                    playSong(mLinkSong);
                } else {
                    updateTilteAndSinger(0);
                    playSong(mLinkSong);
                }
            } else if (ConstantMusic.isRepeat == 0) {
                // With shuffle on a random song follows; otherwise the next one, stopping after
                // the last.
                if (ConstantMusic.isShuffle) {
                    int rand = new Random().nextInt(arrListSong.size());
                    updateTilteAndSinger(rand);
                    playSong(mLinkSong);
                } else if (ConstantMusic.positionInAlbum < arrListSong.size() - 1) {
                    updateTilteAndSinger(ConstantMusic.positionInAlbum + 1);
                    playSong(mLinkSong);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The notification uses the title, artist and id that updateTilteAndSinger stored before
     * playSong, so it shows the song that was just prepared.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        mp.start();

        showNotification(getApplicationContext(), mTitleSong, mSinger, idSong);

        mHandler.postDelayed(mUpdateTimeTask, 200);

    }

    /**
     * Cycles isRepeat 0 → 1 → 2 → 0 (2 is incremented to 3 and wrapped to 0) and switches shuffle
     * off, so repeat and shuffle never stay on together.
     */
    public void clickRepeat() {
        if (ConstantMusic.isShuffle) {
            ConstantMusic.isShuffle = false;
        }
        ConstantMusic.isRepeat++;
        if (ConstantMusic.isRepeat > 2) {
            ConstantMusic.isRepeat = 0;
        }
        ConstantMusic.broadcastIntent(PlayMusicBoosterService.this, ConstantMusic.ACTION_CLICK_REPEAT);
    }

    /**
     * Toggles playback. On pause, the notification gets the play icon and shows the close button;
     * on resume, the pause icon, the close button hidden, and then mp.start(). The notification is
     * posted again because status.contentView is bigViews, and edits appear only after the next
     * post.
     */
    private void clickPlayMusic() {

        try {
            if (mp.isPlaying()) {
                mp.pause();
                statusPlay = false;
                try {
                    // bigViews is static and null until showNotification has run, so a failure
                    // here is caught and playback still toggles.
                    bigViews.setViewVisibility(R.id.status_bar_collapse, View.VISIBLE);
                    bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same branch as in showNotification: from API 16 the notification is posted
                // again in the foreground (on 26+ after its channel), below that the compat one.
                if (Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 < Build.VERSION.SDK_INT) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        String NOTIFICATION_CHANNEL_ID = "com.abc.volumeboost";
                        String channelName = "Channel One";

                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.setShowBadge(true);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    startForeground(STATUS_BAR_NOTIFICATION, status);
                } else {
                    // Uses the builder from showNotification, so it must have run first; otherwise
                    // notificationmanager or statusBuilder is null.
                    notificationmanager.notify(STATUS_BAR_NOTIFICATION,
                            statusBuilder.build());
                }
            } else {
                statusPlay = true;
                try {
                    bigViews.setViewVisibility(R.id.status_bar_collapse, View.INVISIBLE);
                    bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 < Build.VERSION.SDK_INT) {

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            String NOTIFICATION_CHANNEL_ID = "com.abc.volumeboost";
                            String channelName = "Channel One";

                            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(Color.RED);
                            notificationChannel.setShowBadge(true);
                            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                        startForeground(STATUS_BAR_NOTIFICATION, status);

                    } else {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, statusBuilder.build());
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Resume starts the player only after the notification has been posted again.
                mp.start();
            }
        } catch (IllegalStateException e) {
            // The broken player and its effects are released, and a whole new one (listeners and
            // effects on its own session) takes its place.
            mp.release();
            releaseEffects();
            createMedia();
            e.printStackTrace();
        }

    }

    /**
     * Casting to float before dividing gives a fraction in 0..1; for example, volume 7 of a
     * maximum 15 returns about 0.47.
     */
    public float getDeviceVolume() {
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }

    /**
     * Resets repeat to 0 and flips shuffle, the mirror of clickRepeat clearing shuffle.
     */
    private void clickShuffle() {
        ConstantMusic.isRepeat = 0;
        ConstantMusic.isShuffle = !ConstantMusic.isShuffle;
        ConstantMusic.broadcastIntent(PlayMusicBoosterService.this, ConstantMusic.ACTION_CLICK_RANDOM);
    }

    /**
     * click_from_notification makes the next onStartCommand keep the current song.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context.
     */
    private void ClickNotification(Context context) {
        ConstantMusic.click_from_notification = true;
        Intent intent = new Intent(context, MainVolumeBoosterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        statusPlay = mp.isPlaying();
        startActivity(intent);
    }

    /**
     * Reached only from the API 15-and-below branch of the close action, where showNotification
     * has set notificationmanager.
     */
    private void closeNotification() {
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        if (mp != null) {
            mp.pause();
        }
    }


    /**
     * Shuffle picks any index, possibly the current one; otherwise playback moves forward and
     * wraps around. Example: with 3 songs at position 2, it goes to 0. An empty list does nothing.
     */
    public void clickNextMusic() {
        try {
            if (arrListSong.size() >= 1) {
                if (ConstantMusic.isShuffle) {
                    Random rand = new Random();
                    int randomNum = rand.nextInt(arrListSong.size());
                    updateTilteAndSinger(randomNum);
                    playSong(mLinkSong);
                } else if (ConstantMusic.positionInAlbum < (arrListSong.size() - 1)) {
                    updateTilteAndSinger(ConstantMusic.positionInAlbum + 1);
                    playSong(mLinkSong);
                } else {
                    updateTilteAndSinger(0);
                    playSong(mLinkSong);
                }
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    public String getmTitleSong() {
        return mTitleSong;
    }

    public String getmSinger() {
        return mSinger;
    }


    /**
     * Without shuffle, playback moves backward and wraps to the last song; for example, position 0
     * of 4 goes to 3. Unlike clickNextMusic, there is no size test here.
     */
    public void clickPreMusic() {

        if (ConstantMusic.isShuffle) {
            Random rand = new Random();
            int randomNum = rand.nextInt(arrListSong.size());
            updateTilteAndSinger(randomNum);
            playSong(mLinkSong);
        } else if (ConstantMusic.positionInAlbum > 0) {
            updateTilteAndSinger(ConstantMusic.positionInAlbum - 1);
            playSong(mLinkSong);
        } else {
            updateTilteAndSinger(arrListSong.size() - 1);
            playSong(mLinkSong);
        }
    }

    public int mediaSessionId() {
        return mp.getAudioSessionId();
    }

    /**
     * Decodes the bundled disk image with default options; showNotification sets it first and
     * replaces it with the cover or fallback art.
     */
    public Bitmap getDefaultAlbumArt(final Context context) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        bm = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.disk_player, options);
        return bm;
    }


    /**
     * Builds a media-store URI from the track id and opens it read-only. The cover is decoded at
     * full size and the descriptor is closed. A missing file or null descriptor gives null, which
     * showNotification replaces with a fallback image.
     */
    public Bitmap getCover(final Context context, final long trackId) throws IOException {
        Uri uri;
        final Bitmap[] cover = {null};

        try {
            uri = Uri.parse("content://media/external/audio/media/" + trackId + "/albumart");
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            if (pfd != null) {

                FileDescriptor fd = pfd.getFileDescriptor();
                cover[0] = BitmapFactory.decodeFileDescriptor(fd);
                pfd.close();

            }

            return cover[0];
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return cover[0];
    }

    /**
     * Rebuilds the notification view on every call with the current song's art, title and artist.
     * Setting click_from_notification here means later start commands keep the current song while
     * the flag stays true.
     */
    private void showNotification(Context context, String title, String artist, long currentSongId) {
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
        ConstantMusic.click_from_notification = true;

        Bitmap defaultArt = getDefaultAlbumArt(context);
        bigViews.setImageViewBitmap(R.id.status_bar_album_art, defaultArt);
        Intent notificationIntent = new Intent(context, MainVolumeBoosterActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // All four broadcasts share request code 100 but have different actions, so the system
        // keeps them as separate PendingIntents; the receiver registered in onCreate handles them.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pPrevious = PendingIntent.getBroadcast(context, 100, new Intent(ConstantMusic.ACTION_PRE), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pPlay = PendingIntent.getBroadcast(context, 100, new Intent(ConstantMusic.ACTION_PLAY), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pNext = PendingIntent.getBroadcast(context, 100, new Intent(ConstantMusic.ACTION_NEXT), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pDelete = PendingIntent.getBroadcast(context, 100, new Intent(ConstantMusic.ACTION_CLOSE_NOTIFICATION), PendingIntent.FLAG_IMMUTABLE);

        bigViews.setOnClickPendingIntent(R.id.layout_notification, pendingNotificationIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, pPlay);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, pNext);
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, pPrevious);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pDelete);

        // The pause icon is shown because this method runs from onPrepared, just as playback
        // starts.
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);

        Bitmap mAlbumArt = null;
        try {
            // The cover is looked up by the song id at the shared position; when it is missing, a
            // 150 by 150 sampled copy of img_songs is used instead.
            mAlbumArt = getCover(context, arrListSong.get(ConstantMusic.positionInAlbum).getIdSong());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (mAlbumArt == null) {
            mAlbumArt = Utilities.decodeSampledBitmapFromResource(getResources(), R.drawable.img_songs, 150, 150);
        }
        bigViews.setImageViewBitmap(R.id.status_bar_album_art, mAlbumArt);
        bigViews.setTextViewText(R.id.status_bar_track_name, title);
        bigViews.setTextViewText(R.id.status_bar_artist_name, artist);

        // From API 16 the service goes foreground with the custom view, on API 26+ through its
        // channel; older versions post the compat notification.
        if (Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 < Build.VERSION.SDK_INT) {
            Notification.Builder builder = new Notification.Builder(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String NOTIFICATION_CHANNEL_ID = "com.abc.volumeboost";
                String channelName = "Channel One";

                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
            }
            // The custom view is set directly on the built Notification, and startForeground keeps
            // the service in the foreground while it is shown.
            status = builder.build();
            status.contentView = bigViews;
            status.flags = Notification.FLAG_AUTO_CANCEL;
            status.icon = R.drawable.img_songs;
            startForeground(STATUS_BAR_NOTIFICATION, status);

        } else {
            // On API 15 and below the notification is only posted, not made foreground, and the
            // builder and manager are kept for clickPlayMusic and closeNotification.
            statusBuilder = new NotificationCompat.Builder(context)
                    .setTicker("Music")
                    .setAutoCancel(true)
                    .setContent(bigViews);
            notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.notify(STATUS_BAR_NOTIFICATION, statusBuilder.build());

        }

    }

    @Override
    public void onDestroy() {

        // The static instance is cleared first, so getInstance() already returns null while the
        // teardown runs.
        playMusicBoosterService = null;
        // The tick, the call listener, the player and its effects end with the service.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mp != null) {
            mp.release();
        }
        releaseEffects();
        try {
            if (controllPlayerReceiver != null) {
                unregisterReceiver(controllPlayerReceiver);
                // Nulling the receiver stops a second onDestroy from unregistering it again.
                controllPlayerReceiver = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Looks up the current song in Databases by id. An unknown song is inserted as a favourite
     * with the current time, and a known one has its favourite flag flipped. The database is
     * initialised with this context on every call.
     */
    private void clickFavourite() {
        SongsMusicStruct song = arrListSong.get(ConstantMusic.positionInAlbum);
        long idSong = song.getIdSong();
        Databases.getInstance().init(this);
        SongGeneral songInDatabase = Databases.getInstance().getSongFromId(idSong);

        if (songInDatabase == null) {

            Databases.getInstance().insertSong(song.getIdSong(), song.getSongpath(), song.getNameSong(),
                    song.getNameArtist(), song.getDurationSong(), song.getAlbum(), song.getIdAbum(), "NULL",
                    Calendar.getInstance().getTimeInMillis(), true);
            Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        } else {
            if (songInDatabase.isFavourite()) {
                Databases.getInstance().updateFavourite(idSong, false);
                Toast.makeText(this, "Removed from favorites", Toast.LENGTH_SHORT).show();
            } else {
                Databases.getInstance().updateFavourite(idSong, true);
                Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
            }

        }

    }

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
        return mPresetReverb;
    }

    public ArrayList<String> getArrStringMode() {
        return arrStringMode;
    }

    /**
     * Acts only on an enabled effect. Example: position 40 gives strength 40 * 25 = 1000, the top
     * of BassBoost's 0..1000 range; effect errors are logged.
     */
    public void changeBassBost(int position) {

        if (bassBoost != null && bassBoost.getEnabled()) {
            short strength = ((short) (position * 25));
            try {
                bassBoost.setStrength(strength);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the reverb on if needed, then truncates position * 0.15 to a preset number. Example:
     * position 20 gives 3.0, so preset 3; position 40 gives preset 6, the highest PresetReverb
     * preset.
     */
    public void changeVisualizer(int position) {
        if (mPresetReverb != null) {
            if (!mPresetReverb.getEnabled()) {
                mPresetReverb.setEnabled(true);
            }
            short preset = ((short) (position * 0.15f));
            try {
                mPresetReverb.setPreset(preset);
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
