/*
 * A search bar that slides in over a container, shows the keyboard and forwards each text edit to
 * a listener. It slides out again on the back icon. fromXML inflates it detached and stores the
 * container through setTag, and animationTranslateXVisiableStart attaches it before playing the
 * slide-in. animationTranslateXGoneStart plays the slide-out, and only when that ends does it hide
 * the keyboard, report the cancel, detach and report the close. All three listener interfaces are
 * called without null checks, so their setters must run before the bar is opened or edited.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.utils.GATracking;
import com.renvolix.trapmix.R;

public class ViewSearchSing extends RelativeLayout {

    private EditText edtViewSearchSingTextSearch;
    private TextView tvViewSearchSingIconBack;
    private Animation animationTranslateXGone;
    private Animation animationTranslateXVisiable;
    private Context mContext;
    /**
     * The container from fromXML. openLayout and closeLayout add and remove this view there, and
     * do nothing while it is null.
     */
    private ViewGroup mRootView;
    private OnTextChangeListener onTextChangeListener;
    private OnClickCancelInViewSearch onClickCancelInViewSearch;
    private OpenCloseSearchView openCloseSearchView;
    private ImageView imgViewSearchSingDeleteText;

    public ViewSearchSing(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public static ViewSearchSing fromXML(Context context, ViewGroup container) {
        ViewSearchSing viewSearchSing = (ViewSearchSing) LayoutInflater.from(context).inflate(R.layout.view_search_sing, null);
        viewSearchSing.setTag(container);
        return viewSearchSing;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        edtViewSearchSingTextSearch = (EditText) findViewById(R.id.edt_view_search_sing__text_search);
        tvViewSearchSingIconBack = (TextView) findViewById(R.id.tv_view_search_sing__icon_back);
        animationTranslateXGone = AnimationUtils.loadAnimation(mContext, R.anim.anim_translate_x_gone);
        animationTranslateXVisiable = AnimationUtils.loadAnimation(mContext, R.anim.anim_translate_x_visiable);
        imgViewSearchSingDeleteText = (ImageView) findViewById(R.id.img_view_search_sing__delete_text);
        // The back icon starts the slide-out and clears the text at once. Clearing goes through
        // the TextWatcher, so the text listener receives an empty sequence while the bar is still
        // animating away.
        tvViewSearchSingIconBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Music Screen", "Click Cancel Icon Search");
                animationTranslateXGoneStart();
                edtViewSearchSingTextSearch.setText("");
            }
        });

        // Consumes clicks so they don't reach the views underneath
        ViewSearchSing.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Uses the same tracking labels as the back icon, but only clears the text and leaves the
        // bar open.
        imgViewSearchSingDeleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GATracking.getInstance(mContext).trackingScreen(mContext, "Main Screen", "Music Screen", "Click Cancel Icon Search");
                edtViewSearchSingTextSearch.setText("");
            }
        });

        edtViewSearchSingTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every single edit is forwarded, including the clears done by the back and delete
                // icons.
                onTextChangeListener.textChangeInSearchView(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void openLayout() {
        // Skips adding when the view already has a parent, since adding a child that is already
        // attached throws.
        if (getParent() == null)
            if (mRootView != null)
                mRootView.addView(this);
    }

    public void closeLayout() {
        if (mRootView != null)
            mRootView.removeView(this);
    }

    public void animationTranslateXVisiableStart() {
        // The view is attached before the animation starts, because an animation on a detached
        // view would not be drawn.
        openLayout();
        openCloseSearchView.openCloseViewSearch(true);
        // The listener is set again on each call and replaces the one before. The keyboard only
        // appears after the slide-in has ended.
        animationTranslateXVisiable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AppUtils.showSoftKeyboard(mContext, edtViewSearchSingTextSearch);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animationTranslateXVisiable);
    }

    public void animationTranslateXGoneStart() {
        // Unlike opening, the close is reported only when the animation ends. The order there is:
        // hide the keyboard, call onClickCancel, detach, then report openCloseViewSearch(false).
        animationTranslateXGone.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AppUtils.hideKeyboard(mContext, ViewSearchSing.this);
                onClickCancelInViewSearch.onClickCancel();
                closeLayout();
                openCloseSearchView.openCloseViewSearch(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animationTranslateXGone);
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnClickCancelInViewSearch(OnClickCancelInViewSearch onClickCancelInViewSearch) {
        this.onClickCancelInViewSearch = onClickCancelInViewSearch;
    }

    public void setOpenCloseSearchView(OpenCloseSearchView openCloseSearchView) {
        this.openCloseSearchView = openCloseSearchView;
    }

    public interface OnTextChangeListener {
        void textChangeInSearchView(CharSequence s);
    }

    public interface OnClickCancelInViewSearch {
        void onClickCancel();
    }

    public interface OpenCloseSearchView {
        void openCloseViewSearch(boolean isOpen);
    }

}
