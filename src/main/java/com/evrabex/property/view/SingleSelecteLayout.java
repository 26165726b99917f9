/*
 * Marks the tapped row as selected and reports its index to an optional listener. Each child gets
 * its click handler as it is added, so rows from XML and rows added in code both take part.
 */
package com.evrabex.property.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical list of rows of which one is picked: tapping a row marks it selected, unmarks the
 * others and tells the listener its position.
 */
public class SingleSelecteLayout extends LinearLayout {

    public interface OnSelectClickListener {
        void selectClickListener(int position);
    }

    private OnSelectClickListener mListener;

    public SingleSelecteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The index is looked up at click time rather than captured here, so it stays right after
        // earlier rows are added or removed. This replaces any click listener the child already
        // had.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(indexOfChild(v));
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is rewritten, so the previous pick is cleared without being tracked.
            getChildAt(i).setSelected(i == position);
        }
        if (mListener != null) {
            mListener.selectClickListener(position);
        }
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        mListener = listener;
    }
}
