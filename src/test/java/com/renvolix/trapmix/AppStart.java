package com.renvolix.trapmix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.ui.activities.RequestPermActivity;
import com.dalvevan.volume.trapbooster.ui.activities.SplashActivityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import iplay.visualplayer.activities.LibraryActivity;
import iplay.visualplayer.services.PlayerService;

import stubs.media.MediaStoreStub;

/**
 * Starts the app under Robolectric as its users do (README: "Start the app"): the launcher
 * activity first, then each activity the app starts, granting what a user would grant on the way.
 * Each screen reached is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Numbers the screenshots in the order they are taken.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // The Trap-Mix section searches the stand-in video server on this machine (README).
        System.setProperty("trapmix.base_url", stubs.youtube.YouTubeStubServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // The device's media store (a stand-in given three songs) and what its player knows of them.
        Robolectric.buildContentProvider(MediaStoreStub.class).create("media");
        // Every source reports 180 000 ms and no preparing delay, matching the durations the songs
        // are given below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        String[][] songs = {{"Bass Drop", "DJ Ann"}, {"City Lights", "Bob Beats"}, {"Midnight Drive", "Cid"}};
        for (int i = 0; i < songs.length; i++)
            MediaStoreStub.addSong(app, songs[i][0], songs[i][1], songs[i][0] + " EP", i + 1, 180_000);
        Activity splash = show(Robolectric.buildActivity(SplashActivityActivity.class).setup().get(), 7);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The splash starts either the overlay settings page or nothing, which means the permit
        // panel; both paths end with the main screen's intent in next.
        if (next != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
            // The overlay settings page: the user allows drawing over other apps and comes back.
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(splash).receiveResult(next, Activity.RESULT_OK, null);
            idle(1);
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            // The permit panel is up: tap "enable now".
            splash.findViewById(R.id.tv_enable_now).performClick();
            idle(1);
            next = shadowOf(app).getNextStartedActivity();
            ShadowSettings.setCanDrawOverlays(true);
            // The settings page's result, as if the user allowed drawing over other apps.
            shadowOf(splash).receiveResult(next, Activity.RESULT_OK, null);
            idle(1);
            next = shadowOf(app).getNextStartedActivity();
        }
        // Built from the splash's intent so it gets what the splash passed on.
        Activity main = show(Robolectric.buildActivity(MainVolumeBoosterActivity.class, next).setup().get(), 1);
        ShadowActivity.IntentForResult permission = shadowOf(main).getNextStartedActivityForResult();
        // Only asked when a permission is missing.
        if (permission != null) {
            Activity request = show(Robolectric.buildActivity(RequestPermActivity.class, permission.intent).setup().get(), 1);
            // OK, then the user allows both permissions in the system dialog.
            request.findViewById(R.id.btn_oke_activity_permission).performClick();
            String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            // Granted before the result is delivered, so checks made in the callback see both
            // permissions granted.
            shadowOf(app).grantPermissions(asked);
            // No system dialog appears under Robolectric, so its answer is delivered by hand with
            // the request code the activity used.
            request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode, asked,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            shadowOf(main).receiveResult(permission.intent, shadowOf(request).getResultCode(), shadowOf(request).getResultIntent());
            show(main, 2);
        }
        ((MainVolumeBoosterActivity) main).mPagerAdapterMain.clickButtonAdwordsInAdapter("rlt_main_booster__button_music");
        show(main, 2);
        // A song is tapped: the pager turns back to the booster page and the player service starts.
        main.findViewById(R.id.lnl_item_song).performClick();
        // Drains every started service but builds only the music player; filterEquals compares
        // action, data, type, class and categories, not extras.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
            if (new Intent(app, PlayMusicBoosterService.class).filterEquals(service))
                Robolectric.buildService(PlayMusicBoosterService.class, service).create().startCommand(0, 1);
        show(main, 2);
        // STORE opens the Trap-Mix section; its lists come from the stand-in server on a network thread.
        main.findViewById(R.id.rlt_main_booster__button_store).performClick();
        idle(1);
        Activity store = Robolectric.buildActivity(com.renvolix.trapmix.activity.MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitForThreads();
        show(store, 1);
        // The second launcher entry, the player's library: the system binds its PlayerService, and
        // the library loads from the media store on loader threads.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                Robolectric.buildService(PlayerService.class).create().get().onBind(null));
        Activity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        waitForThreads();
        show(library, 1);
    }

    private static void waitForThreads() throws InterruptedException {
        // Twenty rounds of 100 ms, two seconds in all, idling the main looper after each so
        // results posted by background threads are handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle(1);
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lets the app run for the given seconds, then prints the activity's class and draws its window.
     */
    private Activity show(Activity activity, int seconds) throws Exception {
        idle(seconds);
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out decor: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates the folder on first use; later calls find it already there.
        dir.mkdirs();
        // Names such as "1-SplashActivityActivity.png" keep the files in the order the screens
        // were reached.
        File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screens + ": " + activity.getClass().getName() + " -> " + file);
        return activity;
    }
}
