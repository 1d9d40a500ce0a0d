/*
 * A horizontal volume slider for the music stream: a thumb bitmap is drawn inside mRectF over a
 * track 45sdp wide and 30sdp high. Progress is a percent from 0 to 100; it is read from
 * AudioManager at construction, changed by dragging or by updateVolumeView, and each change is
 * written back to the stream volume. The thumb's centre maps linearly to progress, leaving half a
 * thumb of margin at each end. setProgessChange must be called before a drag ends, because the
 * release reports the final percent to it.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalvevan.volume.trapbooster.utils.DpiUtil;
import com.renvolix.trapmix.R;

public class CustomView extends View {
    private static final String TAG = CustomView.class.getName();
    private Context mContext;
    /**
     * Track width and height in pixels, taken from _45sdp and _30sdp rather than from the screen.
     */
    private int mScreenHeight,mScreenWidth;
    private int mSize;
    private float mX, mY;
    private int progess;
    /**
     * Thumb bounds; onDraw scales the bitmap into this rectangle.
     */
    private RectF mRectF;
    private Paint mPaint;
    private float maxVolume;
    private AudioManager audioManager;
    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_seekbar_volume);
    private com.dalvevan.volume.trapbooster.viewcustom.CustomView.ProgessChange progessChange;
    public CustomView(Context context) {
        super(context);
        this.mContext = context;
        initData();
    }
    public void setProgess(int progess){
        // Updates only the value and requests a redraw; mRectF is not moved here, so the thumb
        // stays put until updateVolumeView or a drag.
        this.progess = progess;
        invalidate();
    }
    public int getProgess(){
        return progess;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void initData() {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Current level as a truncated percent: 7 of 15 gives 46.
        progess =(int) ((float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*100/maxVolume);
        mScreenWidth = (int) getContext().getResources().getDimension(com.intuit.sdp.R.dimen._45sdp);
        mScreenHeight = (int) getContext().getResources().getDimension(com.intuit.sdp.R.dimen._30sdp);
        mRectF = new RectF();
        mSize = DpiUtil.getInstance().pxToDip(getContext(), 15);
        // Thumb centre is half a thumb plus progress's share of the free width: width 120 and
        // mSize 20 at 50 give centre 60 and bounds 50 to 70.
        int position = mSize / 2 + progess * (mScreenWidth - mSize) / 100;
        mRectF.set(position - mSize / 2, 0,
                position + mSize / 2, mScreenHeight);
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
    }
    public void updateVolumeView(String notify){
        // "volume_down" lowers progress and "volume_up" raises it, each by 10, never going below 0
        // or above 100.
        if (notify.equals("volume_down")){
            progess = Math.max(0, progess - 10);
        }else if (notify.equals("volume_up")){
            progess = Math.min(100, progess + 10);
        } else if (notify.equals("max_volume")){
            progess = 100;
        }else if (notify.equals("volume_update_move_seekbar")){
            // Re-reads the system level as a percent instead of stepping it.
            progess =(int) ((float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*100/maxVolume);
        }
        // Any other notify string leaves progress unchanged but still recomputes the thumb and
        // rewrites the volume.
        int position = mSize / 2 + progess * (mScreenWidth - mSize) / 100;
        mRectF.set(position - mSize / 2, 0,
                position + mSize / 2, mScreenHeight);
        // Converts percent back to a stream index, rounded, so 46 of max 15 gives back the original 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(progess *maxVolume/ 100), 0);
        Log.d(TAG, "updateVolumeView: "+progess);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                mX = event.getX();
                mY = event.getY();
                float left = mX - mSize/2;
                float right = mX + mSize/2;
                float bottom = mScreenHeight;
                // Within half a thumb of either end, progress snaps to 0 or 100 with the thumb
                // flush to that edge. In between, the position formula is inverted: width 120,
                // mSize 20 and x 60 give 50.
                if (mX <= mSize / 2) {
                    left = 0;
                    right = mSize;
                    progess = 0;
                } else if (mX >= mScreenWidth - mSize / 2) {
                    left = mScreenWidth-mSize;
                    right = mScreenWidth;
                    progess = 100;
                } else {
                    progess = (int) ((mX - mSize / 2) * 100 / ( mScreenWidth- mSize));
                }
                // Truncates here, while updateVolumeView rounds: 50 of 15 gives 7.5, which is
                // stored as 7. Flags 0 request no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (progess*maxVolume/100), 0);
                mRectF.set(left, 0, right , bottom);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // progessChange must already be set.
                progessChange.change(progess);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Always consumes the event, so the moves and the release reach this view.
        return true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap,null,mRectF,new Paint());
        super.onDraw(canvas);
    }

    public interface ProgessChange{
        void change(int progess);
    }
    public void setProgessChange(com.dalvevan.volume.trapbooster.viewcustom.CustomView.ProgessChange change){
        this.progessChange = change;
    }
}
