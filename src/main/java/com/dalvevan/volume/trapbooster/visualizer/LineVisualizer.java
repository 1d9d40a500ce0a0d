/*
 * Draws the inherited bytes array as one connected line across the view, with each sample shifted
 * by 128 and scaled to a third of the height about the middle. The line thickness is a fraction of
 * the view height.
 */
package com.dalvevan.volume.trapbooster.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class LineVisualizer extends BaseVisualizer {

    private float strokeWidth = 0.005f;

    public LineVisualizer(Context context) {
        super(context);
    }

    public LineVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float[] points;
    private Rect rect = new Rect();


    @Override
    protected void init() {
    }

    /**
     * The value is clamped to 1..10 and multiplied by 0.005. For example, w=4 gives 0.02, so a
     * 500px-tall view draws 10px lines.
     */
    public void setStrokeWidth(int w){
        if(w > 10){
            strokeWidth = 0.049999997f;
        }else if (w < 1){
            strokeWidth = 0.005f;
        }else {
            strokeWidth = w * 0.005f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes != null) {
            if (points == null || points.length < bytes.length * 4) {
                points = new float[bytes.length * 4];
            }


            paint.setStrokeWidth(getHeight() * strokeWidth);

            rect.set(0, 0, getWidth(), getHeight());
            for (int i = 0; i < bytes.length - 1; i++) {
                points[i * 4] = rect.width() * i / (bytes.length - 1);
                // All of this is integer arithmetic. For example, a sample of 0 becomes (byte)128
                // = -128, which puts y at h/2 - h/3.
                points[i * 4 + 1] = rect.height() / 2
                        + ((byte) (bytes[i] + 128)) * (rect.height() / 3) / 128;
                points[i * 4 + 2] = rect.width() * (i + 1) / (bytes.length - 1);
                points[i * 4 + 3] = rect.height() / 2
                        + ((byte) (bytes[i + 1] + 128)) * (rect.height() / 3) / 128;
            }
            // Only the floats filled in this frame are drawn, because the reused buffer may be
            // longer.
            canvas.drawLines(points, 0, (bytes.length - 1) * 4, paint);
        }

        super.onDraw(canvas);
    }
}
