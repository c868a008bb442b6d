package com.belribex.anycam;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the rows of a list. In a horizontal list (orientation 0, LinearLayoutManager.HORIZONTAL)
 * the first item gets start, the last gets end, items are horizontalGap apart and every item gets
 * top and bottom. In a vertical list (orientation 1) the first item gets top, the last gets
 * bottom, items are verticalGap apart and every item gets start and end. All values are pixels.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int start;
    private final int top;
    private final int end;
    private final int bottom;
    private final int horizontalGap;
    private final int verticalGap;
    private final int orientation;

    public SpacingItemDecoration(int start, int top, int end, int bottom, int horizontalGap,
                                 int verticalGap, int orientation) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position keeps the offsets it was given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean first = position == 0;
        // With a single item it is both first and last, so it gets both outer spacings.
        boolean last = position == state.getItemCount() - 1;
        // Any orientation other than HORIZONTAL (0) is spaced as a vertical list.
        if (orientation == RecyclerView.HORIZONTAL) {
            // The gap goes before every item but the first, so n items have n-1 gaps; e.g. 3 items
            // with a gap of 8 take 16 px between them.
            outRect.set(first ? start : horizontalGap, top, last ? end : 0, bottom);
        } else {
            outRect.set(start, first ? top : verticalGap, end, last ? bottom : 0);
        }
    }
}
