/*
 * Layout that paints the volume-on icon in its top-left corner, stretched into a fixed box sized
 * from sdp dimension resources; the constructor reads the box size once and every draw reuses it.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.renvolix.trapmix.R;

public class ViewVolumeCustom extends RelativeLayout {
    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Field initializers run after the super constructor and before the constructor body, so each
     * instance decodes both icons while it is built.
     */
    private Bitmap bitmapVolumeOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_volume_on);
    private Bitmap bitmapVolumeOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_volme_off);
    private boolean isOnOffQualizer = true;

    public ViewVolumeCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // These hold the icon box size in pixels (70sdp wide, 30sdp high), not the screen size.
        mScreenWidth = (int) getContext().getResources().getDimension(com.intuit.sdp.R.dimen._70sdp);
        mScreenHeight = (int) getContext().getResources().getDimension(com.intuit.sdp.R.dimen._30sdp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null source rect scales the whole bitmap into the destination box, so the icon is
        // stretched to mScreenWidth by mScreenHeight whatever its own aspect ratio.
        canvas.drawBitmap(bitmapVolumeOn, null, new RectF(0 , 0, mScreenWidth, mScreenHeight), new Paint());

        Log.d("TAG", "onDraw: " + mScreenHeight + "////" + mScreenWidth);
    }
}
