package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.audiofx.Visualizer;

import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.renvolix.trapmix.R;

public class EffectFactory {
    public static Visualizer visualizer;
    public static Bitmap bitmap;

    public  static void startVisualizerEffect(Context context)
    {
        try
        {
            // Decoded first, so the bitmap is set even when visualizer creation fails.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_transparent);
            // Any failure here, including a missing service instance or player, is only logged,
            // leaving visualizer null. The one of an earlier player is let go first.
            if (visualizer != null)
            {
                visualizer.release();
                visualizer = null;
            }
            visualizer = new Visualizer(PlayMusicBoosterService.getInstance().getMp().getAudioSessionId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
