/*
 * Draws five vertical rounded bars and animates their heights. createAnimation starts one looping
 * ValueAnimator per bar, and each one writes its current factor into scaleYFloats and asks for a
 * redraw through postInvalidate. draw then reads those factors to stretch each bar vertically
 * about the view's middle, so index i must mean the same bar in both methods.
 */
package com.dalvevan.volume.trapbooster.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class LineScaleIndicator extends BaseIndicatorController {

    public static final float SCALE = 1.0f;
    float[] scaleYFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The width is split into 11 slots. With width 110, translateX is 10 and bar i is centered
        // at 10*(2i+1.5), which is x=15 for the first bar and x=95 for the last, and each bar is
        // 10 wide.
        float translateX = getWidth() / 11;
        float translateY = getHeight() / 2;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            float translateStepX = translateX * (2 * i + 2);

            canvas.translate(translateStepX - translateX / 2, translateY);
            canvas.scale(SCALE, scaleYFloats[i]);
            // At scale 1 each bar spans 80% of the view height.
            RectF rectF = new RectF(-translateX / 2, -getHeight() / 2.5f, translateX / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);

            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animatorList = new ArrayList<>();
        long[] delays = new long[]{100, 200, 300, 400, 500};
        for (int i = 0; i < 5; i++) {
            final int index = i;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleYFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            scaleAnim.start();
            animatorList.add(scaleAnim);
        }
        return animatorList;
    }
}
