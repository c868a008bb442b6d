/*
 * Adds spacing around RecyclerView items: equal gaps between grid columns plus a top gap, or a
 * left gap before every item but the first in a linear list.
 */
package com.belribex.anycam;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    
    private int spanCount;
    
    private int spacing;
    
    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.spanCount = 0;
    }
    
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // GridLayoutManager is tested first because it is a subclass of LinearLayoutManager.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            this.spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % this.spanCount;
            // Each cell's left and right insets sum to spacing minus spacing/spanCount, so every
            // inner gap is spacing; with spacing 30 and 3 spans, columns get left 0, 10, 20 and
            // right 20, 10, 0.
            outRect.left = this.spacing * column / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            outRect.top = this.spacing;
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (position != 0) {
                outRect.left = this.spacing;
            } else {
                outRect.left = 0;
            }
        }
    }
}
