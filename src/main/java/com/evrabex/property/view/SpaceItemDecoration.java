package com.evrabex.property.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space pixels between the items of a list: below each item but the last when orientation is
 * 1 (vertical), to the right of each item but the last otherwise.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;

    private final int space;
    private final int orientation;

    public SpaceItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, last ? 0 : space);
        } else {
            outRect.set(0, 0, last ? 0 : space, 0);
        }
    }
}
