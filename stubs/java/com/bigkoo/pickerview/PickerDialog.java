// Stand-in for the unavailable Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The dialog shared by both pickers: a header (the app's custom layout, or a plain cancel/submit
 * bar built here) above a row of NumberPicker wheels, shown at the bottom of the screen.
 */
class PickerDialog {

    private final Context context;
    private final PickerStyle style;
    private final Dialog dialog;
    private final LinearLayout root;
    private final LinearLayout wheelRow;

    /** onSubmit runs when the default submit button is pressed; custom layouts wire their own. */
    PickerDialog(Context context, PickerStyle style, final Runnable onSubmit) {
        this.context = context;
        this.style = style;

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(style.bgColor);

        if (style.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(style.layoutRes, root, false);
            root.addView(custom);
            if (style.customListener != null) {
                style.customListener.customLayout(custom);
            }
        } else {
            root.addView(buildDefaultBar(onSubmit));
        }

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The real library by default adds the picker to the activity's decor view and uses a
        // Dialog only when dialog mode is set; this stub always shows it in a Dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
    }

    private View buildDefaultBar(final Runnable onSubmit) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(style.titleBgColor);
        int pad = dp(12);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(style.cancelColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View gap = new View(context);

        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(style.submitColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.run();
                dismiss();
            }
        });

        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    View getRootView() {
        return root;
    }

    void clearWheels() {
        wheelRow.removeAllViews();
    }

    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker's text colour and size setters exist only from Android 10, so on older
        // versions the centre colour and text size are ignored here, while the real library draws
        // its own wheels with them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(style.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    style.contentTextSize, context.getResources().getDisplayMetrics()));
        }
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Fills a wheel with the given texts (one empty row when there are none) and selects one. */
    static void setItems(NumberPicker wheel, String[] texts, int selected) {
        if (texts.length == 0) {
            texts = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(style.bgColor));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
