// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vondear.rxtools.R;

/**
 * A title bar: a back ImageView (id toolbar_leftButton) on the left and a centred title, taken
 * from android:title in XML or set with setTitle.
 */
public class CNToolbar extends RelativeLayout {

    private static final int COLOR = 0xFF333333;

    private final ImageView mLeftButton;
    private final TextView mTitleView;

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public CNToolbar(Context context) {
        this(context, null);
    }

    public CNToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int barHeight = SizeUtils.dp2px(48);

        mLeftButton = new ImageView(context);
        mLeftButton.setId(R.id.toolbar_leftButton);
        mLeftButton.setScaleType(ImageView.ScaleType.CENTER);
        mLeftButton.setImageResource(R.drawable.toolbar_back);
        LayoutParams leftParams = new LayoutParams(barHeight, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftButton, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setId(R.id.toolbar_title);
        mTitleView.setTextColor(COLOR);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        addView(mTitleView, titleParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
            mTitleView.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /** Calls listener.onClick() when the left button is tapped; null removes it. */
    public void setOnLeftButtonClickListener(final OnLeftButtonClickListener listener) {
        if (listener == null) {
            mLeftButton.setOnClickListener(null);
            return;
        }
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
