package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dalvevan.volume.trapbooster.view.ViewHeaderListView;

/**
 * Song list whose first row is the ViewHeaderListView (shuffle, sort-by spinner, ad slot); the
 * header's events are passed on through this list.
 */
public class ListViewScroll extends ListView {

    private ViewHeaderListView mViewHeaderListView;
    private OnChangerSpinnerInListView onChangerSpinnerInListView;

    public ListViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewHeaderListView = ViewHeaderListView.fromXML(context, this);
        // Set before the header is laid out, because its spinner reports its first selection then.
        mViewHeaderListView.setOnChangeSpinner(new ViewHeaderListView.OnChangeSpinner() {
            @Override
            public void onChangeSortBy(int position) {
                if (onChangerSpinnerInListView != null) {
                    onChangerSpinnerInListView.onChangeSortBy(position);
                }
            }
        });
        // As a header, this view takes list position 0, so item positions in click callbacks are
        // one above adapter indexes.
        addHeaderView(mViewHeaderListView);
    }

    public void setOnChangerSpinnerInListView(OnChangerSpinnerInListView onChangerSpinnerInListView) {
        this.onChangerSpinnerInListView = onChangerSpinnerInListView;
    }

    public void setRandomInLibMusicView() {
        mViewHeaderListView.setRandomHeader();
    }

    public void showNativeBannerAds(boolean isShow) {
        mViewHeaderListView.initNativeBannerAds(isShow);
    }

    public interface OnChangerSpinnerInListView {
        void onChangeSortBy(int value);
    }
}
