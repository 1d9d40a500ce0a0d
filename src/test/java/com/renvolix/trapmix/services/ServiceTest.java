/*
 * Starts the floating player service with the playing-web action plus a video id, title and
 * author. It then finds the overlay the service added to the window manager and checks the web
 * player's loaded address and the author label. Finally it drives the static instance and startVid
 * directly: hiding makes the overlay GONE, and showing it again makes it VISIBLE with the new id
 * loaded.
 */
package com.renvolix.trapmix.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void floatingPlayerPlaysTheGivenVideoInAWebPlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Service.class)
                .setAction("com.renvolix.trapmix.action.playingweb")
                .putExtra("VID_ID", "abc123").putExtra("TITLE", "A title").putExtra("AUTHOR", "A channel");
        // The service is created and then given one start command carrying the intent above.
        Service service = Robolectric.buildService(Service.class, intent).create().startCommand(0, 1).get();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The last view added to the window manager is taken as the player overlay.
        View overlay = views.get(views.size() - 1);
        WebView web = (WebView) overlay.findViewById(R.id.web_player);
        assertEquals("https://www.youtube.com/embed/abc123?autoplay=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("A channel", ((TextView) overlay.findViewById(R.id.tv_player_author)).getText().toString());

        // Service.service is the static handle the test uses to reach the running instance after
        // the start above.
        Service.service.hidePlayer();
        assertEquals(View.GONE, overlay.getVisibility());
        // startVid is static and takes the new id first. Only that id is checked below, through
        // the web view's last loaded address.
        Service.startVid("xyz789", null, null, "B", "C");
        Service.service.showPlayer();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("https://www.youtube.com/embed/xyz789?autoplay=1", shadowOf(web).getLastLoadedUrl());
    }
}
