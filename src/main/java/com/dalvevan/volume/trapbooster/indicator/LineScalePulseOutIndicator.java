/*
 * Keeps LineScaleIndicator's drawing and replaces only the animation: each bar shrinks to 0.3 of
 * its height and grows back over 900 ms, repeating forever.
 */
package com.dalvevan.volume.trapbooster.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class LineScalePulseOutIndicator extends LineScaleIndicator {
    @Override
    public List<Animator> createAnimation() {
        List<Animator> animatorList = new ArrayList<>();
        // The delays mirror around the middle bar, which starts first at 0 ms. The pair beside it
        // follows at 250 ms and the outer pair at 500 ms, so the pulse spreads outward from the
        // center.
        long[] delays = new long[]{500, 250, 0, 250, 500};
        for (int i = 0; i < 5; i++) {
            final int index = i;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(900);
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
