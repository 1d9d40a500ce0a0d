/*
 * Adds equal spacing to the left, right and bottom of every RecyclerView item, so neighbouring
 * items end up exactly one spacing apart.
 */
package iplay.visualplayer.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * The value is used directly as Rect offsets, which RecyclerView reads in pixels.
     */
    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only the first item gets top spacing
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
