package com.dalvevan.volume.trapbooster.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Bars standing out of a circle, one per slice of the waveform; each bar's length follows the
 * sample's distance from silence (128).
 */
public class CircleBarVisualizer extends BaseVisualizer {

    private static final int BAR_COUNT = 120;

    /**
     * Reused on every draw: four floats per bar (start x, y, end x, y), the layout drawLines
     * reads.
     */
    private float[] points = new float[BAR_COUNT * 4];

    public CircleBarVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes != null && bytes.length > 0) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // the circle takes half of the view, the bars at most the other half
            float radius = Math.min(getWidth(), getHeight()) / 4f;
            // Half the arc each bar owns, so bars and gaps are equally wide; radius 100 gives
            // 2π·100/120/2 ≈ 2.6.
            paint.setStrokeWidth((float) (2 * Math.PI * radius / BAR_COUNT / 2));
            for (int i = 0; i < BAR_COUNT; i++) {
                // Samples are unsigned 8-bit with 128 as silence; adding 128 and narrowing to byte
                // gives the signed offset, e.g. 200 → 72, 60 → -68. With 1024 bytes, bar 119 reads
                // index 1015.
                int sample = (byte) (bytes[i * bytes.length / BAR_COUNT] + 128);
                // The offset's size is at most 128, so a bar is never longer than the radius.
                float length = Math.abs(sample) * radius / 128;
                double angle = 2 * Math.PI * i / BAR_COUNT;
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                points[i * 4] = cx + radius * cos;
                points[i * 4 + 1] = cy + radius * sin;
                points[i * 4 + 2] = cx + (radius + length) * cos;
                points[i * 4 + 3] = cy + (radius + length) * sin;
            }
            canvas.drawLines(points, paint);
        }
        super.onDraw(canvas);
    }
}
