package com.sy.shopping.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list spacing: every row but the last gets space (px) below it.
 */
public class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public LinearLayoutItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
