// Stand-in for the unavailable FlycoDialog (com.flyco.dialog) library, written for this project.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * An alert built in code on a white rounded card: an optional title, the content text, and a
 * row of one to three buttons. Button i shows btnText[i] in btnTextColor[i] at btnTextSize[i]
 * and calls the i-th OnBtnClickL; a button without a listener just closes the dialog.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    private static final int DIVIDER_COLOR = 0xFFDCDCDC;

    private boolean mTitleShow = true;
    private static final String TITLE = "温馨提示";
    private String mContent = "";
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private int mContentTextColor = 0xFF383838;
    private int mBtnNum = 2;
    private final String[] mBtnTexts = {"取消", "确定", "继续"};
    private final int[] mBtnTextColors = {0xFF468ED0, 0xFF468ED0, 0xFF468ED0};
    private final float[] mBtnTextSizes = {15f, 15f, 15f};
    private float mCornerRadius = 3f;
    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];

    private LinearLayout mCard;
    private TextView mTitleView;
    private TextView mContentView;
    private LinearLayout mButtonRow;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    /** 1 to 3 buttons. */
    public NormalDialog btnNum(int btnNum) {
        if (btnNum < 1 || btnNum > 3) {
            throw new IllegalStateException("btnNum is [1,3]!");
        }
        mBtnNum = btnNum;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        // Texts past the third are ignored here and any count is accepted, unlike FlycoDialog,
        // which throws IllegalStateException when the number of texts is outside 1 to 3;
        // btnTextColor and btnTextSize below behave the same way in this stub.
        for (int i = 0; i < texts.length && i < 3; i++) {
            mBtnTexts[i] = texts[i];
        }
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < 3; i++) {
            mBtnTextColors[i] = colors[i];
        }
        return this;
    }

    /** Sizes in sp. */
    public NormalDialog btnTextSize(float... sizes) {
        for (int i = 0; i < sizes.length && i < 3; i++) {
            mBtnTextSizes[i] = sizes[i];
        }
        return this;
    }

    /** Radius in dp. */
    public NormalDialog cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    /** The listeners go with the buttons in order. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Any number of listeners is accepted: missing ones become null, so those buttons just
        // close the dialog, and extras are dropped. FlycoDialog instead throws
        // IllegalStateException when the number of listeners is outside 1 to 3.
        for (int i = 0; i < 3; i++) {
            mListeners[i] = i < listeners.length ? listeners[i] : null;
        }
    }

    @Override
    public View onCreateView() {
        mCard = new LinearLayout(mContext);
        mCard.setOrientation(LinearLayout.VERTICAL);

        mTitleView = new TextView(mContext);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setPadding(dp(15), dp(15), dp(15), 0);
        mCard.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(mContext);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentView.setLineSpacing(dp(3), 1f);
        mContentView.setPadding(dp(15), dp(20), dp(15), dp(20));
        mContentView.setMinHeight(dp(68));
        mCard.addView(mContentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(mContext);
        divider.setBackgroundColor(DIVIDER_COLOR);
        mCard.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mButtonRow = new LinearLayout(mContext);
        mButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        mCard.addView(mButtonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        return mCard;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(mCornerRadius));
        mCard.setBackground(background);

        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTitleView.setText(TITLE);

        mContentView.setText(mContent);
        mContentView.setGravity(mContentGravity);
        mContentView.setTextColor(mContentTextColor);

        mButtonRow.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(DIVIDER_COLOR);
                mButtonRow.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(mBtnTexts[i]);
            button.setTextColor(mBtnTextColors[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
