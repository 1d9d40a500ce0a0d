package com.dalvevan.volume.trapbooster.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvevan.volume.trapbooster.controllers.MyConstants;
import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BoosterActivityTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void boostCountsUpRaisesEveryStreamThenTheFinishScreenShowsTilesRateAndBack() throws Exception {
        ArrayList<ItemMoreApp> apps = new ArrayList<>();
        String cover = new File("src/main/res/drawable/img_songs.png").getAbsolutePath();
        apps.add(new ItemMoreApp("https://example.com/app", cover));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoosterActivity.class);
        intent.putParcelableArrayListExtra("KEY_MORE_APP", apps);
        BoosterActivity boost = Robolectric.buildActivity(BoosterActivity.class, intent).setup().get();
        AudioManager audio = boost.getSystemService(AudioManager.class);

        idle(1500);
        int percent = ReflectionHelpers.getField(boost.findViewById(R.id.wlv_view_effectbooster), "mFinalDegrees");
        assertTrue(percent > 20 && percent < 80);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(boost.findViewById(R.id.lnl_view_finish__more_app));

        idle(2000);
        for (int stream : new int[]{AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
                AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_RING}) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        ViewGroup tiles = (ViewGroup) boost.findViewById(R.id.lnl_view_finish__more_app);
        assertEquals(1, tiles.getChildCount());
        ImageView tile = (ImageView) tiles.getChildAt(0).findViewById(R.id.img_view_image_add__more);
        for (int i = 0; i < 500 && tile.getDrawable() == null; i++) { // Glide decodes the cover off the main thread (its first use loads its classes)
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(80, tile.getDrawable().getIntrinsicWidth()); // the 48 px cover, cropped to the 80 dp tile
        tile.performClick();
        assertEquals(Uri.parse("https://example.com/app"), shadowOf(boost).getNextStartedActivity().getData());

        boost.findViewById(R.id.btn_rate).performClick();
        assertEquals(Uri.parse("market://details?id=" + boost.getPackageName()), shadowOf(boost).getNextStartedActivity().getData());

        boost.findViewById(R.id.img_view_fininsh_booster__back).performClick();
        assertEquals(MyConstants.KEY_BOOSTER_FINISH_OK, shadowOf(boost).getResultCode());
        assertTrue(boost.isFinishing());
    }
}
