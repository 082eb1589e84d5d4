/*
 * Gives each RecyclerView item a bottom gap and splits the horizontal gap between columns by its
 * layout position modulo the column count.
 */
package com.sy.shopping.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int count;

    public NewSpaceItemDecoration( int space, int count) {
        this.space = space;
        this.count = count;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // With two columns, even positions get space/2 on the right and odd ones space/2 on the
        // left; space 20 gives 10 + 10 in the middle gap.
        if (count == 2) {
            if (parent.getChildLayoutPosition(view) % count == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
        } else {
            // Any other count is laid out as three columns with integer division: space 10 gives
            // 10/3*2 = 6 for the outer columns and 3 on each side of the middle one.
            if (parent.getChildLayoutPosition(view) % count == 0) {
                outRect.right = space / 3 * 2;
            } else if ((parent.getChildLayoutPosition(view) + 1) % count == 0){
                outRect.left = space / 3 * 2;
            } else {
                outRect.right = space / 3;
                outRect.left = space / 3;
            }
        }

    }
}
