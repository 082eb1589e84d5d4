package com.sy.shopping.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing of count columns with the outer edges included: space (px) around every cell, so
 * the gaps between cells and the margins to the list's sides are all equal.
 */
public class MarginSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int count;

    public MarginSpaceItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % count;
        outRect.left = space - column * space / count;
        outRect.right = (column + 1) * space / count;
        if (position < count) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
