/*
 * Draws an equalizer curve through eight points in a CrazyView graph and animates those points
 * toward band levels. Once the graph reports its size, the points are spread evenly across the
 * width and placed either from saved string levels or on a flat middle line.
 * setLevelBandChangeEqualizer turns five band levels into eight pixel targets, records them in
 * saveArrayLevel and starts setAnimation. setAnimation steps the shared pointList toward the
 * targets every millisecond until it reaches them or a newer call replaces them. Edits reported by
 * CrazyView go on to the FromChangeEqualizerToViewParentTabEqualizer listener, and fromXML with
 * openLayout attaches the view to the container it was tagged with.
 */
package com.dalvevan.volume.trapbooster.view.controltabequalizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.viewcustom.CrazyView;
import com.renvolix.trapmix.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeEqualizer extends LinearLayout{

    /**
     * Container taken from setTag; openLayout adds this view to it.
     */
    private ViewGroup mRootView;
    private CrazyView crvViewChangeEqualizerGraph;
    private TextView tvViewChangeequalizerOne;
    private TextView tvViewChangeequalizerTwo;
    private TextView tvViewChangeequalizerThree;
    private TextView tvViewChangeequalizerFour;
    private TextView tvViewChangeequalizerFive;
    private TextView tvViewChangeequalizerSix;
    private TextView tvViewChangeequalizerSeven;
    private Context mContext;

    public ChangeEqualizer(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
    }

    /**
     * Inflates with no parent, so the cast receives the layout root itself, which must be a
     * ChangeEqualizer or a ClassCastException follows. The container goes in as the tag, and
     * setTag keeps it as mRootView for openLayout.
     */
    public static ChangeEqualizer fromXML(Context context,ViewGroup viewGroup){
        ChangeEqualizer changeEqualizer = (ChangeEqualizer) LayoutInflater.from(context).inflate(R.layout.view_changeequalizer,null);
        changeEqualizer.setTag(viewGroup);
        return changeEqualizer;
    }

    /**
     * A ViewGroup tag replaces mRootView; any other tag is stored but leaves mRootView as it was.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup){
            mRootView = (ViewGroup)tag;
        }
    }

    /**
     * Adds only while unattached, so repeated calls don't hit the IllegalStateException that
     * addView throws for a child that already has a parent.
     */
    public void openLayout(){
        if (getParent()==null&&mRootView!=null){
            mRootView.addView(this);
        }
    }

    /**
     * Optional; told false after each animation step and true when setAnimation stops.
     */
    private AnimationFinish animationFinish;
    /**
     * toạ đô cao ,rộng
     */
    private int mHeight,mWidth;
    /**
     * The same eight Point objects are handed to CrazyView by setPointList after their x and y are
     * changed in place.
     */
    private  List<Point> pointList = new ArrayList<>();

    /**
     * toạ độ của 8 điểm
     */
    private  Point mPointOne = new Point();
    private  Point mPointTwo = new Point();
    private  Point mPointThree = new Point();
    private  Point mPointFour = new Point();
    private  Point mPointFive = new Point();
    private  Point mPointSix = new Point();
    private  Point mPointSeven = new Point();
    private  Point mPointEight = new Point();

    /**
     * Runs once the layout's children are inflated, so the view lookups and list filling happen
     * here rather than in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        crvViewChangeEqualizerGraph = this.findViewById(R.id.crv_view_changeequalizer__graph);
        // khai bao textView
        tvViewChangeequalizerOne = this.findViewById(R.id.tv_view_changeequalizer__one);
        tvViewChangeequalizerTwo = this.findViewById(R.id.tv_view_changeequalizer__two);
        tvViewChangeequalizerThree = this.findViewById(R.id.tv_view_changeequalizer__three);
        tvViewChangeequalizerFour = this.findViewById(R.id.tv_view_changeequalizer__four);
        tvViewChangeequalizerFive = this.findViewById(R.id.tv_view_changeequalizer__five);
        tvViewChangeequalizerSix = this.findViewById(R.id.tv_view_changeequalizer__six);
        tvViewChangeequalizerSeven = this.findViewById(R.id.tv_view_changeequalizer__seven);

        // The order fixes what an index means: 0 is the leftmost point and 7 the rightmost,
        // matching x = 25 + (width - 50) * i / 7 below.
        pointList.add(mPointOne);
        pointList.add(mPointTwo);
        pointList.add(mPointThree);
        pointList.add(mPointFour);
        pointList.add(mPointFive);
        pointList.add(mPointSix);
        pointList.add(mPointSeven);
        pointList.add(mPointEight);

        // The seven labels that setTextWithOnOffEqualizer recolors together.
        arrTextView.add(tvViewChangeequalizerOne);
        arrTextView.add(tvViewChangeequalizerTwo);
        arrTextView.add(tvViewChangeequalizerThree);
        arrTextView.add(tvViewChangeequalizerFour);
        arrTextView.add(tvViewChangeequalizerFive);
        arrTextView.add(tvViewChangeequalizerSix);
        arrTextView.add(tvViewChangeequalizerSeven);

        // Placement waits for CrazyView to report its size, since x and y depend on width and
        // height; the mHeight stored here is the scale setLevelBandChangeEqualizer uses later.
        crvViewChangeEqualizerGraph.setmGetSizeView(new CrazyView.GetSizeView() {
            @Override
            public void getSizeView(int width, int height) {
                mHeight = height;
                mWidth = width;
                /**
                 * Get attributes from sharedPrenferences to put on this position
                 */
              if (AppUtils.getFirstRun(mContext)){
                  setEqualizerFromSharedPreferences(AppUtils.loadArray(mContext),width,height);
              }
                /**
                 * set quality of equalizer for the first time
                 */
              else {
                  setEqualizerForIsFirstRun(width, height);
              }
            }
        });

        // CrazyView reports edits with its current size. The size is kept so later band targets
        // use it, and the points go on to the parent listener without numberId. Nothing is sent
        // when no listener is set.
        crvViewChangeEqualizerGraph.onChangeEqualizer(new CrazyView.ChangeEqualizer() {
            @Override
            public void change(List<Point> pointList, int width, int height, int numberId) {
                mHeight= height;
                mWidth = width;
                if (fromChangeEqualizerToViewParentTabEqualizer != null ){
                    fromChangeEqualizerToViewParentTabEqualizer.onChangeEqualizer(pointList,width,height);
                }

            }
        });

    }

    /**
     * set text from to with number change equalizer
     */
    private ArrayList<TextView> arrTextView = new ArrayList<>();

    /**
     * Each label's color is parsed from colorH, e.g. "#FF0000". An unparseable string makes
     * Color.parseColor throw IllegalArgumentException on the first label, before any label
     * changes. Nothing happens before onFinishInflate fills arrTextView.
     */
    public void setTextWithOnOffEqualizer(String colorH){
        for (TextView txtId : arrTextView) {
            txtId.setTextColor(Color.parseColor(colorH));
            crvViewChangeEqualizerGraph.invalidate();
        }
    }

    private void setEqualizerFromSharedPreferences(ArrayList<String> arrayLevel, int with, int height) {
        // A 25px margin on each side gives the curve an inset of 25 at both ends, so 50 is taken
        // off the width.
        int withSub50 = with - 50;

        for (int i = 0; i < arrayLevel.size(); i++) {
            // An even spread: with width 750 the step is 700 / 7 = 100, so x runs 25, 125, ...,
            // 725.
            pointList.get(i).x = 25 + withSub50 * i / 7;
            // Each saved string is read as a percentage of the full height, the scale CrazyView
            // saves with; a non-numeric entry throws NumberFormatException here, and more than
            // eight entries run past pointList.
            pointList.get(i).y = height * Integer.parseInt(arrayLevel.get(i)) / 100;
        }

        // The last point is pinned to the right inset at y 25, which replaces any eighth saved
        // level.
        pointList.get(7).set(withSub50 + 25, 25);

        crvViewChangeEqualizerGraph.setPointList(pointList);

        // A NumberFormatException from setLineSmoothness is caught so the redraw below still runs.
        try {
            crvViewChangeEqualizerGraph.setLineSmoothness(0.2F);
        } catch (NumberFormatException offset) {

        }

        crvViewChangeEqualizerGraph.invalidate();

    }


    /**
     * Latest targets from setLevelBandChangeEqualizer. An animation chain keeps stepping only
     * while its own targets still equal these, so a newer call ends older chains.
     */
    private int[] saveArrayLevel = new int[8];

    /**
     * Maps five band levels in numberDown..numberTop to eight pixel targets scaled by mHeight.
     * Band 0 feeds points 0 and 1, and band 4 feeds points 5 to 7, both read as 2 * level -
     * numberDown; bands 1 to 3 feed points 2 to 4, one each. E.g. with range 0..200, mHeight 400
     * and band 0 at 50, the target is 400 * 100 / 200 = 200. arrayLevel needs five entries,
     * numberTop equal to numberDown divides by zero, and before the size callback mHeight is 0, so
     * every target is 0.
     */
    public void setLevelBandChangeEqualizer(int[] arrayLevel, int numberDown, int numberTop) {
        /**
         * A group of two locations 1, thus 8 locations*/
        int[] arrayChange = new int[8];

        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                arrayChange[0] = mHeight * (2 * arrayLevel[0] - numberDown) / (numberTop - numberDown);
                // The same product as arrayChange in a different order, so both arrays hold equal
                // values, which checkAnimationOffsetAgain relies on.
                saveArrayLevel[0] = (2 * arrayLevel[0] - numberDown) * mHeight / (numberTop - numberDown);
            } else if (i == 1) {
                arrayChange[1] = mHeight * (2 * arrayLevel[0] - numberDown) / (numberTop - numberDown);
                saveArrayLevel[1] = mHeight * (2 * arrayLevel[0] - numberDown) / (numberTop - numberDown);
            } else if (i == 5) {
                arrayChange[5] = mHeight * (2 * arrayLevel[4] - numberDown) / (numberTop - numberDown);
                saveArrayLevel[5] = (2 * arrayLevel[4] - numberDown) * mHeight / (numberTop - numberDown);
            } else if (i == 6) {
                arrayChange[6] = mHeight * (2 * arrayLevel[4] - numberDown) / (numberTop - numberDown);
                // Point 7 is filled inside the i == 6 branch, since the loop has no case for 7.
                arrayChange[7] = mHeight * (2 * arrayLevel[4] - numberDown) / (numberTop - numberDown);

                saveArrayLevel[6] = (2 * arrayLevel[4] - numberDown) * mHeight / (numberTop - numberDown);
                saveArrayLevel[7] = (2 * arrayLevel[4] - numberDown) * mHeight / (numberTop - numberDown);
            } else if (i == 2) {
                // The middle bands 1 to 3 (points 2 to 4) are scaled without doubling, e.g. level
                // 50 in range 0..200 with mHeight 400 gives 100.
                arrayChange[2] = mHeight * (arrayLevel[i - 1] - numberDown) / (numberTop - numberDown);
                saveArrayLevel[2] = (arrayLevel[i - 1] - numberDown) * mHeight / (numberTop - numberDown);

            } else if (i == 3) {
                arrayChange[3] = mHeight * (arrayLevel[i - 1] - numberDown) / (numberTop - numberDown);
                saveArrayLevel[3] = (arrayLevel[i - 1] - numberDown) * mHeight / (numberTop - numberDown);

            } else if (i == 4) {
                arrayChange[4] = mHeight * (arrayLevel[i - 1] - numberDown) / (numberTop - numberDown);
                saveArrayLevel[4] = (arrayLevel[i - 1] - numberDown) * mHeight / (numberTop - numberDown);

            }
        }
        setAnimation(arrayChange);
    }

    /**
     * Moves each point one step toward arr per call and reschedules itself until no point differs
     * or arr no longer matches saveArrayLevel. arr is indexed like pointList and may hold up to
     * eight values.
     */
    public void setAnimation(int[] arr) {
        // Once every y already equals its target, the chain stops with onFinish(true).
        if (checkAnimationOffset(arr)) {
            // A newer setLevelBandChangeEqualizer call has changed saveArrayLevel, so this older
            // chain ends with onFinish(true).
            if (checkAnimationOffsetAgain(arr)) {

                for (int i = 0; i < arr.length; i++) {
                    // The step shrinks near the target: a gap over 40 moves 40, a gap under 10
                    // moves 1, otherwise 10. E.g. from y 100 to 155: +40 to 140, +10 to 150, then
                    // +1 five times. No step is larger than the gap, so each point lands exactly
                    // on its target.
                    if (arr[i] > pointList.get(i).y) {
                        if (arr[i] - pointList.get(i).y > 40) {
                            pointList.get(i).y = pointList.get(i).y + 40;
                        } else if (arr[i] - pointList.get(i).y < 10) {
                            pointList.get(i).y = pointList.get(i).y + 1;
                        } else {
                            pointList.get(i).y = pointList.get(i).y + 10;
                        }
                    } else if (arr[i] < pointList.get(i).y) {
                        if (pointList.get(i).y - arr[i] > 40) {
                            pointList.get(i).y = pointList.get(i).y - 40;
                        } else if (pointList.get(i).y - arr[i] < 10) {
                            pointList.get(i).y = pointList.get(i).y - 1;
                        } else {
                            pointList.get(i).y = pointList.get(i).y - 10;
                        }
                    }
                }

                crvViewChangeEqualizerGraph.setPointList(pointList);

                try {
                    crvViewChangeEqualizerGraph.setLineSmoothness(0.2F);
                } catch (NumberFormatException offset) {

                }

                crvViewChangeEqualizerGraph.invalidate();

                // Sent after every step, so the listener sees each frame.
                if (animationFinish != null){
                    animationFinish.onFinish(false);
                }

                // The next step runs 1 ms later on a new Handler bound to the calling thread's
                // Looper; arr is captured, so each chain keeps its own targets.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAnimation(arr);
                    }
                },1);
            }else if (animationFinish!=null){
                animationFinish.onFinish(true);
            }
        } else if (animationFinish != null) {
            animationFinish.onFinish(true);
        }
    }

    /**
     * True if any point's y still differs from its target.
     */
    private boolean checkAnimationOffset(int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != pointList.get(i).y) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only if arr matches saveArrayLevel at every index of arr.
     */
    private boolean checkAnimationOffsetAgain(int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != saveArrayLevel[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Flat default: all eight points sit in the vertical middle of a 25-pixel inset, e.g. height
     * 450 gives y = 25 + 400 / 2 = 225, with the same x spread as the saved case.
     */
    private void setEqualizerForIsFirstRun(int width, int height) {

        int heightsub50 = height - 50;
        int widthsub50 = width - 50;
        for (int i = 0; i < 8; i++) {
            pointList.get(i).x = 25 + widthsub50 * i / 7;
            pointList.get(i).y = 25 + heightsub50 / 2;
        }

        crvViewChangeEqualizerGraph.setPointList(pointList);

        try {
            crvViewChangeEqualizerGraph.setLineSmoothness(0.2F);
        } catch (NumberFormatException offset) {
            offset.printStackTrace();
        }
    }



    /**
     * Optional; receives CrazyView edits from the change callback.
     */
    private FromChangeEqualizerToViewParentTabEqualizer fromChangeEqualizerToViewParentTabEqualizer;

    public interface FromChangeEqualizerToViewParentTabEqualizer{
        void onChangeEqualizer(List<Point>pointList , int width, int height);
    }

    public void setFromChangeEqualizerToViewParentTabEqualizer(FromChangeEqualizerToViewParentTabEqualizer fromChangeEqualizerToViewParentTabEqualizer) {
        this.fromChangeEqualizerToViewParentTabEqualizer = fromChangeEqualizerToViewParentTabEqualizer;
    }

    public interface AnimationFinish{
        void onFinish(boolean isFinish);
    }

    public void setAnimationFinish(AnimationFinish animationFinish) {
        this.animationFinish = animationFinish;
    }

}
