/*
 * Plays one video full screen in a WebView, titled from the "title" extra, loading
 * Service.EMBED_URL plus the "idVideo" extra with autoplay. The web view is paused, resumed and
 * destroyed along with the activity.
 */
package com.renvolix.trapmix.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvolix.trapmix.R;
import com.renvolix.trapmix.services.Service;

/**
 * Full-screen player for one video: reads the extras "idVideo" and "title" and plays the video in
 * the web (embed) player.
 */
public class PlayerActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
        ((TextView) findViewById(R.id.tv_player_title)).setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_player);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the autoplay parameter start playback without a tap; the setting exists only
            // from API 17, hence the version check.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Setting a WebViewClient keeps page navigation inside this view instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(Service.EMBED_URL + getIntent().getStringExtra("idVideo") + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view stops the page and its playback together with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
