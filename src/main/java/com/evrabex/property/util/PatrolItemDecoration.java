package com.evrabex.property.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a horizontal list: space dp before the first item and after each item.
 */
public class PatrolItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public PatrolItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = Math.round(space * view.getResources().getDisplayMetrics().density);
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? px : 0;
        outRect.right = px;
    }
}
