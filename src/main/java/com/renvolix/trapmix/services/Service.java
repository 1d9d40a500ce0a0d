/*
 * Runs a floating video player in a window added over other apps. onCreate inflates the view,
 * prepares its web view and adds the window at the top of the screen. onStartCommand, on
 * ACTION_PLAYING_WEB, loads the video from the extras and shows it. While the service is alive,
 * the static service field points at it, so activities can call startVid, hidePlayer and
 * showPlayer. onDestroy removes the window and clears that field. The close button stops the
 * service.
 */
package com.renvolix.trapmix.services;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvolix.trapmix.R;

/**
 * Floating player: a window drawn over other apps that plays a video in the web (embed) player,
 * with its thumbnail, title and channel above it. Started with ACTION_PLAYING_WEB and the extras
 * VID_ID, PLAYLIST_ID, THUMB, TITLE, AUTHOR; while running it is reached through the static
 * service field.
 */
public class Service extends android.app.Service {
    public static final String ACTION_PLAYING_WEB = "com.renvolix.trapmix.action.playingweb";
    public static final String EMBED_URL = "https://www.youtube.com/embed/";
    /**
     * Set in onCreate and cleared in onDestroy; startVid reads it, so it may only be called while
     * the service is running.
     */
    public static Service service;
    private WindowManager windowManager;
    private View playerView;
    private WebView webView;
    private ImageView imgThumb;
    private TextView tvTitle, tvAuthor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        playerView = LayoutInflater.from(this).inflate(R.layout.service_player, null);
        imgThumb = (ImageView) playerView.findViewById(R.id.img_player_thumb);
        tvTitle = (TextView) playerView.findViewById(R.id.tv_player_title);
        tvAuthor = (TextView) playerView.findViewById(R.id.tv_player_author);
        webView = (WebView) playerView.findViewById(R.id.web_player);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        playerView.findViewById(R.id.tv_player_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        // The window is full width and as tall as its content. TYPE_APPLICATION_OVERLAY is
        // required from Android 8, and TYPE_PHONE is used before that. FLAG_NOT_FOCUSABLE leaves
        // key input to the app beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(playerView, params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PLAYING_WEB.equals(intent.getAction())) {
            startVid(intent.getStringExtra("VID_ID"), intent.getStringExtra("PLAYLIST_ID"),
                    intent.getStringExtra("THUMB"), intent.getStringExtra("TITLE"),
                    intent.getStringExtra("AUTHOR"));
            showPlayer();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start intent arrives.
        return START_NOT_STICKY;
    }

    public static void startVid(String vid, String playlistId, String thumb, String title, String author) {
        service.tvTitle.setText(title);
        service.tvAuthor.setText(author);
        Glide.with(service).load(thumb).into(service.imgThumb);
        // For example, vid abc with playlist xyz loads EMBED_URL + "abc?autoplay=1&list=xyz"; a
        // null playlistId drops the list part.
        service.webView.loadUrl(EMBED_URL + vid + "?autoplay=1" + (playlistId != null ? "&list=" + playlistId : ""));
    }

    public void hidePlayer() {
        // Pausing the web view while the window is hidden stops playback out of sight; showPlayer
        // undoes both steps in reverse order.
        webView.onPause();
        playerView.setVisibility(View.GONE);
    }

    public void showPlayer() {
        playerView.setVisibility(View.VISIBLE);
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // The window is removed first, so the web view is destroyed only after it is detached.
        windowManager.removeView(playerView);
        webView.destroy();
        service = null;
        super.onDestroy();
    }
}
