/*
 * Renders audio visualizer effects on a transparent, always-on-top surface and lets the user swipe
 * between a wrap-around list of loaded effects. onResume starts a drawing thread. Each frame it
 * reads FFT and waveform bytes from EffectFactory.visualizer, then draws the current effect
 * shifted by offset, with the neighbouring effect sliding in beside it. Touch events on a bound
 * view update offset and a smoothed velocity. On release, applyDragOffset picks the next, previous
 * or same effect, and animateToEffect eases offset back to zero on the calling thread's Handler.
 * offset is written by the touch code and read by the drawing thread without locking.
 */
package iplay.visualplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.common.EffectFactory;

import iplay.visualplayer.effect.Effect;
import iplay.visualplayer.effect.EffectLoader;
import iplay.visualplayer.model.UnitVector;
import iplay.visualplayer.util.ListUtil;

public class VisualizerSurfaceView extends SurfaceView implements Runnable {

	Context context;
	public Effect effect;
	private Effect[] effects;
	private int effectIndex;
	View targetView;
	SurfaceHolder holder;
	boolean running = false;

	byte[] fftData;
	byte[] waveData;
	Paint clearPaint;

	UnitVector touchStart = null;
	float velocity = 0;
	long lastTouchTime;
	UnitVector lastTouch = new UnitVector();

	public VisualizerSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public VisualizerSurfaceView(Context context, AttributeSet set) {
		super(context, set);
		init(context);
	}

	private void init(Context context) {
		if (isInEditMode())
			return;
		this.context = context;
		setZOrderOnTop(true);
		holder = getHolder();
		// A transparent format plus setZOrderOnTop lets the views underneath show through any
		// pixel the loop clears.
		holder.setFormat(PixelFormat.TRANSPARENT);
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		effects = EffectLoader.loadEffects(context);
		selectFirstEffect();
		Log.e("test1", ""+ this.effects);
	}

	/**
	 * Erases from the right edge of the target area to the edge of the surface, hiding the part of
	 * a sliding neighbour that lies beyond the target width.
	 */
	private void clearRegion(Canvas c, int x, int y, int width, int height) {
		c.drawRect(x + width, 0, getWidth(), getHeight(), clearPaint);
	}

	/**
	 * Fraction of the target width by which the display is shifted; drags clamp it to [-1, 1]. A
	 * positive value moves the current effect left and brings the next one in from the right.
	 */
	public float offset = 0;
	Thread thread = null;

	public void onPause() {
		Log.d("iPlayEffect", "on Pause");
		running = false;
		if (EffectFactory.visualizer != null)
			EffectFactory.visualizer.setEnabled(false);
	}

	private int getViewLeft(View v) {
		((View) v.getParent()).getId();
		return v.getLeft();
	}

	private int getViewTop(View v) {
		((View) v.getParent()).getId();
		return v.getTop();
	}

	public void onResume() {
		Log.d("iPlayEffect", "on Running");
		running = true;
		if (EffectFactory.visualizer != null) {
			EffectFactory.visualizer.setEnabled(true);
			// Both arrays match the capture size, because getFft and getWaveForm fill them in
			// place each frame.
			fftData = new byte[EffectFactory.visualizer.getCaptureSize()];
			waveData = new byte[EffectFactory.visualizer.getCaptureSize()];
		}
		// Each resume starts a new thread. run is synchronized on this view, so a new thread waits
		// until the previous loop has exited.
		thread = new Thread(this);
		thread.start();

	}

	// Switch to a neighbouring effect when the drag was fast or far enough
	private void applyDragOffset() {
		int target = effectIndex;
		// A negative velocity means the finger moved left. For example, velocity -500 or offset
		// 0.6 picks the next effect, while velocity 100 with offset 0.2 stays on the current one.
		if (velocity < -300 || offset > 0.5f)
			target = getNextVisualizerIndex();
		else if (velocity > 300 || offset < -0.5f)
			target = getPrevVisualizerIndex();
		animateToEffect(target);
	}

	private void selectFirstEffect() {
		this.effectIndex = 0;
		// reference the first effect
		this.effect = effects[effectIndex];
		Log.e("test2", " " + effects.length);
		Log.e("test2", " " + effect);
		Log.e("test2", " " + effects[0]);
	}

	public void reset() {
		selectFirstEffect();

		for (Effect v : effects) {
			v.reset();
		}
	}

	public void animateToEffect(int effect) {
		// The switch also shifts offset by one so the picture does not jump. With offset 0.6 and
		// the next index, offset becomes -0.4, so the new effect is still drawn at +0.4 width and
		// the old one at -0.6 width.
		setVisualizerByIndex(effect);

		final Handler handler = new Handler();
		// The first step runs immediately, then reposts every 10 ms until offset is under 0.005
		// and snaps to 0. A new touch stops the easing.
		new Runnable() {
			@Override
			public void run() {
				if (touchStart != null) {
					return;
				}
				offset = ListUtil.lerp(offset, 0, 0.1f);
				if (Math.abs(offset) < 0.005f) {
					offset = 0;
					return;
				}
				handler.postDelayed(this, 10);

			}
		}.run();
	}

	public void bindTouch(View v, boolean isTouch) {

		targetView = v;
		if (isTouch) {

			targetView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					float x = ev.getX();
					float y = ev.getY();
					int action = ev.getAction();
					boolean singleTouch = false;
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						touchStart = new UnitVector(x, y);
						velocity = 0;
						lastTouchTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_MOVE:
						singleTouch = true;
						if (touchStart == null)
							break;
						// lastTouch is updated after every event, so the first move measures dx
						// from the ACTION_DOWN point.
						float dx = x - lastTouch.x;
						long now = System.currentTimeMillis();
						// Converts dx per elapsed millisecond into pixels per second, then
						// averages it with the previous value. For example, -20 px in 10 ms adds
						// -2000, and the total is then halved.
						velocity += (dx / (now - lastTouchTime) * 1000);
						velocity /= 2;
						lastTouchTime = now;
						// Dividing by the width makes a full-width drag equal 1. Dragging left
						// raises offset and reveals the next effect.
						offset = ListUtil.clamp(offset - dx / targetView.getWidth(), -1, 1);
						// Once the finger moves more than 2 px, long press is suppressed so the
						// effect's long-press action cannot fire mid-swipe; ACTION_UP restores it.
						if (Math.abs(dx) > 2) {
							targetView.setLongClickable(false);
							targetView.setHapticFeedbackEnabled(false);
						}
						break;
					case MotionEvent.ACTION_UP:
						touchStart = null;
						applyDragOffset();
						targetView.setLongClickable(true);
						targetView.setHapticFeedbackEnabled(true);

						break;
					default:
						singleTouch = true;
						break;
					}
					lastTouch.x = x;
					lastTouch.y = y;
					return singleTouch;
				}
			});
			targetView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (targetView.isLongClickable())
						effect.onLongPress();
					return true;
				}
			});
		}
	}

	public Effect getEffect() {
		return effect;
	}

	public int getNextVisualizerIndex() {
		int index = effectIndex + 1;
		// Indices wrap around: with 3 effects, the next index after 2 is 0, and the previous index
		// before 0 is 2.
		if (index >= effects.length)
			return 0;
		return index;
	}

	public int getPrevVisualizerIndex() {
		int index = effectIndex - 1;
		if (index < 0)
			return effects.length - 1;
		return index;
	}

	@Override
	public void run() {
		synchronized (this) {
			long sleep = 16;
			while (running) {
				// onPause disables the visualizer, so this check and the running flag both end the
				// loop.
				if (EffectFactory.visualizer == null
						|| !EffectFactory.visualizer.getEnabled())
					break;
				long time = System.currentTimeMillis();
				if (holder.getSurface().isValid() && getVisibility() == View.VISIBLE) {

					int width = getWidth();
					int height = getHeight();
					int x = 0;
					int y = 0;
					// When a view is bound, drawing uses that view's size and its position inside
					// its parent instead of this surface's bounds.
					if (targetView != null) {
						width = targetView.getWidth();
						height = targetView.getHeight();
						x = getViewLeft(targetView);
						y = getViewTop(targetView);
					}
					try {
						EffectFactory.visualizer.getFft(fftData);
						EffectFactory.visualizer.getWaveForm(waveData);
					} catch (Exception e) {
						e.printStackTrace();
						// A failed capture ends the loop until the next onResume.
						break;
					}
					Canvas c = holder.lockCanvas();
					// Retries right away, without the frame sleep.
					if (c == null)
						continue;
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					effect.draw((int) (-offset * width + x), y, width, height, c, fftData);
					if (offset > 0) {
						effects[getNextVisualizerIndex()].draw(
								(int) (x + -offset * width + width), y, width,
								height, c, fftData);
						clearRegion(c, x, y, width, height);
					} else if (offset < 0) {
						effects[getPrevVisualizerIndex()].draw(
								(int) (x + -offset * width - width), y, width,
								height, c, fftData);
						clearRegion(c, x, y, width, height);
					}
					holder.unlockCanvasAndPost(c);
					try {
						// Keeps frames about 16 ms apart: a frame that took 5 ms sleeps 11 ms, and
						// one that took over 16 ms does not sleep at all.
						time = (sleep - (System.currentTimeMillis() - time));
						if (time > 0)
							Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// Nothing to draw on yet: wait a frame instead of spinning.
					SystemClock.sleep(sleep);
				}
			}
		}
	}

	/**
	 * Switches immediately, without the offset shift or animation, and id must be a valid index
	 * into effects.
	 */
	public void setEffectById(int id) {
		effectIndex = id;
		effect = effects[effectIndex];
	}

	public void setVisualizerByIndex(int index) {
		// With exactly two effects the next and previous indices are equal, and the first branch
		// wins, so offset is decremented.
		if (index == getNextVisualizerIndex()) {
			offset--;
		} else if (index == getPrevVisualizerIndex()) {
			offset++;
		}
		int oldIndex = effectIndex;
		effectIndex = index;
		effect = effects[effectIndex];
	}
}
