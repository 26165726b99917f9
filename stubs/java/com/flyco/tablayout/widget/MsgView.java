// Stand-in for the unavailable FlycoTabLayout (com.flyco.tablayout) library, written for this project.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small count or dot on a round coloured background; setBackgroundColor changes the colour
 * and keeps the round shape.
 */
public class MsgView extends TextView {

    private final GradientDrawable mShape = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mShape.setCornerRadius(100 * density);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setBackgroundColor(0xFFF43530);
    }

    @Override
    public void setBackgroundColor(int color) {
        mShape.setColor(color);
        setBackground(mShape);
    }
}
