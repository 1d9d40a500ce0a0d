package iplay.visualplayer.effect;

import android.content.Context;

/**
 * Each call builds new instances, so every caller gets effects with their own state.
 */
public class EffectLoader {

    /**
     * The effects a VisualizerSurfaceView switches between; effect 0 is the logo beat.
     */
    public static Effect[] loadEffects(Context context) {
        return new Effect[]{new LogoBeatEffect()};
    }
}
