/*
 * Adds spacing between the columns and rows of a RecyclerView grid and none on the outer edges,
 * splitting each column gap between the two items next to it.
 */
package com.zenbefen.android.factory.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：列与列、行与行之间留出 spacing px，两侧不留。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item being removed has no adapter position, so it keeps the offsets outRect already
        // had.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // A layout that is not a grid counts as one column, which gives zero side offsets.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // Example with spacing 12 and 3 columns: column 0 gets left 0 and right 8, column 1 gets 4
        // and 4, column 2 gets 8 and 0. Each gap adds up to 12 and both outer edges stay at 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Positions in the first row (0 to spanCount-1) get no top offset; every later row gets
        // spacing above it.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
