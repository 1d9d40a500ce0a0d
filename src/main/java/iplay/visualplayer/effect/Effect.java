package iplay.visualplayer.effect;

import android.graphics.Canvas;

/**
 * A visual effect that VisualizerSurfaceView draws every frame from the visualizer's FFT data.
 */
public abstract class Effect {

    /**
     * Draws into the area x, y, width, height of c; fft is the Visualizer's FFT capture.
     */
    public abstract void draw(int x, int y, int width, int height, Canvas c, byte[] fft);

    /**
     * Back to the starting state; effects without state keep this empty one.
     */
    public void reset() {
    }

    /**
     * Long press on the view showing the effect; effects without such an action ignore it.
     */
    public void onLongPress() {
    }
}
