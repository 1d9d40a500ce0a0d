/*
 * Checks the permission prompt: OK requests storage and microphone access in one request, and
 * cancel returns RESULT_CANCELED and finishes.
 */
package com.dalvevan.volume.trapbooster.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestPermActivityTest {

    @Test
    public void okAsksForStorageAndMicrophoneCancelReturnsCanceled() {
        RequestPermActivity ok = Robolectric.buildActivity(RequestPermActivity.class).setup().get();
        ok.findViewById(R.id.btn_oke_activity_permission).performClick();
        // assertArrayEquals also checks the order: storage first, then the microphone.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                shadowOf(ok).getLastRequestedPermission().requestedPermissions);

        // A fresh activity is used so the cancel path does not follow a pending permission
        // request.
        RequestPermActivity cancel = Robolectric.buildActivity(RequestPermActivity.class).setup().get();
        cancel.findViewById(R.id.btn_cancel_activity_permission).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }
}
