// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal dialog with a spinning ProgressBar and a line of text.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTextView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = SizeUtils.dp2px(20);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));

        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0, pad / 2, 0, 0);
        mTextView.setText("加载中...");
        layout.addView(mTextView);

        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    /** Sets the text under the spinner and returns this dialog for chaining. */
    public LoadingDialog setLoadingText(String text) {
        mTextView.setText(text);
        return this;
    }

    /** Changes the text, e.g. while the dialog is already showing. */
    public void setText(String text) {
        mTextView.setText(text);
    }
}
