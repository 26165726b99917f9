/*
 * Builds a bottom-anchored dialog entirely in code: one centered text row per choice string, then
 * a cancel row, in a white vertical list. A choice row dismisses first and then reports its
 * position in the varargs array to the listener set through setOnTypeListener. The cancel row only
 * dismisses.
 */
package com.evrabex.property.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom list of choices and 取消; tapping choice i closes the dialog and reports i.
 */
class SelectTypeDialog extends Dialog {

    interface OnTypeListener {
        void onType(int type);
    }

    private OnTypeListener mListener;

    SelectTypeDialog(Context context, String... choices) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < choices.length; i++) {
            // The loop index is copied into a final local so each anonymous listener keeps its own
            // position; with choices "A", "B" the rows report 0 and 1.
            final int type = i;
            root.addView(row(context, choices[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onType(type);
                    }
                }
            }));
        }
        root.addView(row(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root);
        // Guarded because getWindow may return null; then the dialog keeps its default position.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    void setOnTypeListener(OnTypeListener listener) {
        mListener = listener;
    }

    private static TextView row(Context context, String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14dp in pixels: at density 2.0 this is 28px on each side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(listener);
        return row;
    }
}
