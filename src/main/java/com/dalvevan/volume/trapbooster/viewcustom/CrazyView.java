/*
 * Draws an editable equalizer curve. measurePath turns a list of screen points into a smoothed
 * cubic Bézier path, and onDraw renders the first drawScale fraction of it with vertical guide
 * lines, a grey fill underneath and a bitmap marker on each point it reaches. Dragging near a
 * point's column moves that point vertically, rebuilds the path through setPointList, reports the
 * change to the ChangeEqualizer listener and saves the levels through AppUtils. The on/off state
 * read from AppUtils picks colours and icons, and decides whether touches are consumed.
 * setmGetSizeView must be called before the first measure pass, and setPointList before the first
 * touch.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.renvolix.trapmix.R;

import java.util.ArrayList;
import java.util.List;

public class CrazyView extends View  {
    // 平滑处理贝赛尔曲线的系数【0,1】
    private float lineSmoothness = 0.2f;
    // 当前的百分比（用于动画绘制）
    private float drawScale = 1f;
    private Path mPath;
    // 辅助贝塞尔间，控制点的位置
    private Path mAssistPath;
    // 路径测量器
    private PathMeasure mPathMeasure;
    // 由外部调用传入的配置坐标系的集合
    private List<Point> mPointList;
    /**
     * Baseline y and left x, in pixels, that close the shaded area under the curve.
     */
    private float defYAxis = 700;
    private float defXAxis = 10;
    /**
     * Set by onMeasure; touch bounds, y clamping, guide lines and the saved percentages all depend
     * on these sizes.
     */
    private int mWidth;
    private int mHeight;
    /**
     * measureWidth sets this to Integer.MAX_VALUE and measureHeight reads it, so the width must be
     * measured first.
     */
    private int defaultValue;
    private int mSize = 20;
    /**
     * Set to -3 on a down inside the touch area, which lets checkTouch search for a point, and
     * back to -2 when the gesture ends.
     */
    private int position = -2;
    private float mX, mY;
    /**
     * True from a down that hit a point until up or cancel; pointIndex holds that point's index in
     * mPointList.
     */
    private boolean isDraggingPoint;
    private int pointIndex;
    private ChangeEqualizer changeEqualizer;
    private Context mContext;
    /**
     * Point markers for the on and off states of the equalizer.
     */
    private Bitmap iconOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_chart);
    private Bitmap iconOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_chart_off);
    private GetSizeView mGetSizeView;

    public CrazyView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CrazyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * 配置坐标系
     */
    public void setPointList(List<Point> PointList) {
        // measurePath must run before the redraw because onDraw reads mPathMeasure, and only
        // measurePath builds it.
        mPointList = PointList;
        measurePath();
        postInvalidate();
    }
    /**
     * 配置 贝塞尔平滑系数
     */
    public void setLineSmoothness(float lineSmoothness) {
        // lineSmoothness is read only in measurePath, so a new value changes the curve's shape the
        // next time setPointList runs; this call only requests a redraw.
        if (lineSmoothness != this.lineSmoothness) {
            this.lineSmoothness = lineSmoothness;
            postInvalidate();
        }
    }
    /**
     * 配置 折线百分比（用于动画绘制）
     * @param drawScale drawScale [0,1]
     */
    public void setDrawScale(float drawScale) {
        this.drawScale = drawScale;
        postInvalidate();
    }
    public void startAnimation(long duration) {
        // ObjectAnimator finds setDrawScale through the property name "drawScale", so renaming
        // that setter stops the animation; each frame grows the visible curve from nothing to its
        // full length.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "drawScale", 0, 1);
        animator.setDuration(duration);
        animator.start();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = measureWidth(widthMeasureSpec);
        mHeight = measureHeight(heightMeasureSpec);
        // Reports the measured size before setMeasuredDimension; mGetSizeView must already be set
        // at this point.
        mGetSizeView.getSizeView(mWidth,mHeight);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED yields Integer.MAX_VALUE, and AT_MOST reduces to specSize, because the min
        // against MAX_VALUE always picks specSize.
        defaultValue = Integer.MAX_VALUE;
        int mWidth;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                mWidth = defaultValue;
                break;

            case MeasureSpec.AT_MOST:

                mWidth = Math.min(defaultValue, specSize);
                break;

            case MeasureSpec.EXACTLY:
                mWidth = specSize;
                break;

            default:
                mWidth = defaultValue;
                break;
        }
        return mWidth;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int mHeight;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                mHeight = defaultValue;
                break;

            case MeasureSpec.AT_MOST:
                mHeight = Math.min(defaultValue, specSize);
                break;

            case MeasureSpec.EXACTLY:
                mHeight = specSize;
                break;

            default:
                mHeight = defaultValue;
                break;
        }
        return mHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setPointList has built the path.
        if (mPointList == null) return;
        // 笔刷 1
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        if (AppUtils.getOnOffEqualizer(mContext))
            paint.setColor(Color.rgb(218,224,32));
        else
            paint.setColor(Color.parseColor("#162F58"));
        // 绘制动画路径
        Path dst = new Path();
        dst.rLineTo(0, 0);
        // Length of the visible part: with a 1000 px path and drawScale 0.25, only the first 250
        // px are copied into dst, and pos becomes the point at 250 px.
        float end = mPathMeasure.getLength() * drawScale;
        if (mPathMeasure.getSegment(0, end, dst, true)) {
            float[] pos = new float[2];
            mPathMeasure.getPosTan(end, pos, null);
            // The order matters: guide lines go first so the curve covers them, then the stroke,
            // then drawShadowArea, which closes dst and so must follow the stroke, then the
            // markers on top.
            drawLineGraph(canvas, pos);
            canvas.drawPath(dst, paint);
            drawShadowArea(canvas, dst, pos);
            drawPoint(canvas, pos);
        }

    }
    // 闭合阴影区域的路径
    private void drawShadowArea(Canvas canvas, Path dst, float[] pos) {
        // Closes the region from the curve's drawn end straight down to y 700, left to x 10 and
        // back to the curve start; the 0x88 alpha lets the curve show through the fill.
        dst.lineTo(pos[0], defYAxis);
        dst.lineTo(defXAxis, defYAxis);
        dst.close();
        // 笔刷 2
        Paint alphaPaint = new Paint();
        alphaPaint.setStyle(Paint.Style.FILL);
        alphaPaint.setColor(0x88CCCCCC);
        canvas.drawPath(dst, alphaPaint);
    }
    // 绘制坐标点
    private void drawPoint(Canvas canvas, float[] pos) {
        // Stops at the first point past the drawn end, which assumes the points are ordered by
        // increasing x.
        for (Point p : mPointList) {
            if (p.x > pos[0]) {  // 如果当前点的X值大于 折线绘制到的x值，就不进行绘制 点
                break;
            }
            // Each marker is a square extending 5sdp to each side of the point, with its icon
            // picked by the current on/off state.
            int size = (int) mContext.getResources().getDimension(com.intuit.sdp.R.dimen._5sdp);
            if (AppUtils.getOnOffEqualizer(mContext))
            canvas.drawBitmap(iconOn, null, new RectF(p.x-size, p.y-size, p.x+size, p.y+size), new Paint());
            else
                canvas.drawBitmap(iconOff, null, new RectF(p.x-size, p.y-size, p.x+size, p.y+size), new Paint());
        }
    }
    // 绘制贯穿Y轴的竖线
    private void drawLineGraph(Canvas canvas,float[] pos) {
        Paint paint = new Paint();
        if (AppUtils.getOnOffEqualizer(mContext))
        paint.setColor(Color.parseColor("#182C6B"));
        else
            paint.setColor(Color.parseColor("#162F58"));
        int strokewidth = (int) mContext.getResources().getDimension(com.intuit.sdp.R.dimen._1sdp);
        paint.setStrokeWidth(strokewidth);
        paint.setStyle(Paint.Style.FILL);
        for (Point p : mPointList) {
            if (p.x > pos[0]) {
                break;
            }
            // Each reached point gets a vertical line at its x, spanning the full view height.
            canvas.drawLine(p.x,0,p.x,mHeight,paint);
        }
    }
    // 获得虚线效果
    private PathEffect getPathEffect(float length) {
        // Dash of drawScale*length on and length off: length 100 with drawScale 0.3 draws 30 px
        // and then skips 100 px.
        return new DashPathEffect(new float[]{drawScale * length, length}, 0);
    }
    // 测量
    private void measurePath() {
        mPath = new Path();
        mAssistPath = new Path();
        int N = mPointList.size();
        float cX = Float.NaN;
        float cY = Float.NaN;
        float aX = Float.NaN;
        float aY = Float.NaN;
        float bX = Float.NaN;
        float bY = Float.NaN;
        float nX = Float.NaN;
        float nY = Float.NaN;
        // 只有一个点的时候它的前后的点都是自己
        for (int i = 0; i <= 6; i++) {
            // Only the first pass finds NaN in these checks; it reads point 0 into C and copies it
            // into A and B. Later passes take C, A and B from the shift at the end of the loop.
            if (Float.isNaN(cX)) {
                Point point = mPointList.get(i);
                cX = point.x;
                cY = point.y;
            }
            if (Float.isNaN(aX)) {
                if (i > 0) {
                    Point point = mPointList.get(i - 1);
                    aX = point.x;
                    aY = point.y;
                } else {
                    aX = cX;
                    aY = cY;
                }
            }
            if (Float.isNaN(bX)) {
                if (i > 1) {
                    Point point = mPointList.get(i - 2);
                    bX = point.x;
                    bY = point.y;
                } else {
                    bX = aX;
                    bY = aY;
                }
            }
            // 最后一个
            if (i < N - 1) {
                Point point = mPointList.get(i + 1);
                nX = point.x;
                nY = point.y;
            } else {
                nX = cX;
                nY = cY;
            }
            if (i == 0) {
                // 将Path移动到开始点
                mPath.moveTo(cX, cY);
                mAssistPath.moveTo(cX, cY);
            } else {

                // x1,y1 为控制点的坐标值
                float x1 = aX + (cX - bX) * lineSmoothness;
                float y1 = aY + (cY - bY) * lineSmoothness;
                // x2,y2 为第二个控制点的坐标值
                float x2 = cX - (nX - aX) * lineSmoothness;
                float y2 = cY - (nY - aY) * lineSmoothness;
                // x3,y3 为结束点值
                float x3 = cX;
                float y3 = cY;
                mPath.cubicTo(x1, y1, x2, y2, x3, y3);
                mAssistPath.lineTo(x1, y1);
                mAssistPath.lineTo(x2, y2);
                mAssistPath.lineTo(x3, y3);
            }
            // 更新 B(前两个点) A(上一个点) C(当前点)
            bX = aX;
            bY = aY;
            aX = cX;
            aY = cY;
            cX = nX;
            cY = nY;
        }
        // With forceClosed false, the measured length covers only the open curve.
        mPathMeasure = new PathMeasure(mPath, false);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Vertical margin: a dragged point's y is kept at least 15sdp from the top and bottom
        // edges.
        int size = (int) mContext.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                // Touches in the right eighth of the view move no point; lifting there still ends
                // a drag.
                if(mX>=0 && mX<=mWidth*7/8){
                    position = -3;
                    // A hit only needs the x to be within 50 px of a point; any y inside the view
                    // counts.
                    isDraggingPoint = checkTouch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mY = event.getY();
                mX = event.getX();
                if(mX>=0 && mX<=mWidth*7/8) {
                    if (event.getY() <= size) {
                        mY = size;
                    }
                    if (event.getY() >= mHeight - size) {
                        mY = mHeight - size;
                    }
                    if (isDraggingPoint) {
                        // Only y changes and the point keeps its x: if 15sdp is 40 px, a finger at
                        // y 20 moves the point to y 40.
                        mPointList.get(pointIndex).set(mPointList.get(pointIndex).x, (int) mY);
                        // Mutates the list in place and passes the same list back, so the path is
                        // rebuilt before the redraw, the listener call and the save.
                        setPointList(mPointList);
                        if (changeEqualizer !=null){
                            changeEqualizer.change(mPointList,mWidth,mHeight,pointIndex);
                        }
                        invalidate();
                        AppUtils.setFirstRun(mContext,true);
                        saveEqualizer(mPointList);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                mX = event.getX();
                position = -2;
                isDraggingPoint = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still applies its last position, as a move would, and then
                // ends the drag.
                mY = event.getY();
                mX = event.getX();
                if(mX>=0 && mX<=mWidth*7/8) {
                    if (event.getY() <= size) {
                        mY = size;
                    }
                    if (event.getY() >= mHeight - size) {
                        mY = mHeight - size;
                    }
                    if (isDraggingPoint) {
                        mPointList.get(pointIndex).set(mPointList.get(pointIndex).x, (int) mY);
                        setPointList(mPointList);
                        if (changeEqualizer !=null){
                            changeEqualizer.change(mPointList,mWidth,mHeight,pointIndex);
                        }
                        invalidate();
                        AppUtils.setFirstRun(mContext,true);
                        saveEqualizer(mPointList);
                    }

                }
                position = -2;
                isDraggingPoint = false;
                break;
        }
        // While the equalizer is off this returns false, so the down is not consumed and the view
        // gets no further events from that gesture.
        return AppUtils.getOnOffEqualizer(mContext);
    }

    /**
     * Stores each point's y as an integer percent of the height, leaving out the last point: y 350
     * with mHeight 700 gives "50".
     */
    private void saveEqualizer(List<Point> list){
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size()-1; i++) {
            arrayList.add((list.get(i).y*100/mHeight)+"");
        }
        AppUtils.saveArray(arrayList,mContext);
    }

    /**
     * Returns true for the first of points 0 to 7 whose x is within 50 px of the touch, so the
     * list must hold at least eight points.
     */
    private boolean checkTouch(MotionEvent event) {
        float mX = event.getX();
        float mY = event.getY();
        if(position == -3) {
            for(int i=0; i<8;i++){
                float pointX = mPointList.get(i).x;
                int pointY = mPointList.get(i).y;
                if (mX >= pointX - 50 && mX <= pointX + 50 && mY >=0&& mY <=mHeight) {
                    pointIndex = i;
                    return true;
                }
            }
        }
        return false;

    }
    public void onChangeEqualizer(ChangeEqualizer mChangeEqualizer){
        changeEqualizer = mChangeEqualizer;
    }
    /**
     * Called on every drag step with the updated list, the view size and the index of the dragged
     * point.
     */
    public interface ChangeEqualizer{
        void change(List<Point> mPointList, int mWidth, int mHeight, int poiterindex);
    }

    public interface GetSizeView{
        void getSizeView(int width , int height);
    }

    public void setmGetSizeView(GetSizeView mGetSizeView) {
        this.mGetSizeView = mGetSizeView;
    }
}
