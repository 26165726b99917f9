package com.evrabex.property.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line input with a counter under it and a line below. The set* calls return this view;
 * show() draws the counter: "n/max" for the "Percentage" type, else the characters left. Text
 * beyond the length is cut off.
 */
public class CountEditText extends LinearLayout {

    private final EditText mEditText;
    private final TextView mCountView;
    private final View mLine;
    private int mLength = 100;
    private String mType = "";

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCountView = new TextView(context);
        mCountView.setGravity(Gravity.END);
        mCountView.setTextColor(0xFF999999);
        addView(mCountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLine = new View(context);
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > mLength) {
                    s.delete(mLength, s.length());
                } else {
                    updateCount();
                }
            }
        });
    }

    public CountEditText setEtHint(String hint) {
        mEditText.setHint(hint);
        return this;
    }

    /** In dp. */
    public CountEditText setEtMinHeight(int minHeight) {
        mEditText.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeight,
                getResources().getDisplayMetrics()));
        return this;
    }

    /** The most characters the input takes. */
    public CountEditText setLength(int length) {
        mLength = length;
        return this;
    }

    /** "Percentage" counts up as "n/max"; any other type counts the characters left. */
    public CountEditText setType(String type) {
        mType = type;
        return this;
    }

    /** A colour such as "#FFFFFF". */
    public CountEditText setLineColor(String color) {
        mLine.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public void show() {
        updateCount();
    }

    public void setFilters(InputFilter[] filters) {
        mEditText.setFilters(filters);
    }

    /** A disabled input takes no taps, so they reach the view holding it. */
    public void setEnable(boolean enable) {
        mEditText.setEnabled(enable);
        mEditText.setClickable(enable);
        mEditText.setLongClickable(enable);
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    private void updateCount() {
        int n = mEditText.length();
        mCountView.setText("Percentage".equals(mType) ? n + "/" + mLength : String.valueOf(mLength - n));
    }
}
