package com.sy.shopping.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing of count columns: space (px) between columns and between rows, none on the outer
 * edges. Each gap is shared so every column keeps the same width.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int count;

    public SpaceItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % count;
        outRect.left = column * space / count;
        outRect.right = space - (column + 1) * space / count;
        if (position >= count) {
            outRect.top = space;
        }
    }
}
