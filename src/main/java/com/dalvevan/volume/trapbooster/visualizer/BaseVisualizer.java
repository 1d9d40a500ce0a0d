package com.dalvevan.volume.trapbooster.visualizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the audio visualizer views. setPlayer attaches an android.media.audiofx.Visualizer to
 * a player's audio session; each waveform capture lands in bytes and redraws the view.
 */
public abstract class BaseVisualizer extends View {

    /**
     * Latest waveform capture, replaced whole on each callback; null until the first one arrives.
     */
    protected byte[] bytes;
    protected Paint paint = new Paint();
    protected Visualizer visualizer;

    public BaseVisualizer(Context context) {
        this(context, null);
    }

    public BaseVisualizer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLUE);
        init();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPlayer(int audioSessionId) {
        // Creating the Visualizer fails without RECORD_AUDIO or for a bad session id; the view then
        // stays empty.
        try {
            visualizer = new Visualizer(audioSessionId);
            // The capture size may only be changed while the Visualizer is disabled, so it is
            // switched off here and on again at the end.
            visualizer.setEnabled(false);
            // Largest capture size the device supports.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Waveform only, no FFT, at half the maximum capture rate (rates are in millihertz).
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    BaseVisualizer.this.bytes = bytes;
                    invalidate();
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the native capture; call it once the view is done with.
     */
    public void release() {
        if (visualizer != null) {
            visualizer.release();
        }
    }

    /**
     * Runs inside the base constructor, before a subclass's own fields are set, so it may only
     * touch paint.
     */
    protected abstract void init();
}
