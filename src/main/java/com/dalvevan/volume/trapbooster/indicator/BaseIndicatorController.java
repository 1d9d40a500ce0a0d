package com.dalvevan.volume.trapbooster.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws one kind of loading indicator into its target view and owns the animators that move it.
 * createAnimation builds and starts them; the view then starts, ends or cancels them through
 * setAnimationStatus.
 */
public abstract class BaseIndicatorController {

    /**
     * setTarget must come before getWidth, getHeight or postInvalidate. Until then these throw
     * NullPointerException.
     */
    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        mTarget = target;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    /**
     * Goes through postInvalidate, so it may be called off the UI thread.
     */
    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        mAnimators = createAnimation();
    }

    public void setAnimationStatus(AnimStatus animStatus) {
        // Before initAnimation there are no animators, and status changes are ignored.
        if (mAnimators == null) {
            return;
        }
        for (Animator animator : mAnimators) {
            switch (animStatus) {
                case START:
                    // Already-started animators are left alone, so START never jumps one back to
                    // its first frame.
                    if (!animator.isStarted()) {
                        animator.start();
                    }
                    break;
                case END:
                    animator.end();
                    break;
                case CANCEL:
                    animator.cancel();
                    break;
            }
        }
    }

    public enum AnimStatus {
        START, END, CANCEL
    }
}
