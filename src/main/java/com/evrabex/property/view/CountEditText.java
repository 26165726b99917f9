package com.evrabex.property.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A multi-line input with a counter under it, inside a border of the line colour. The counter
 * shows "typed/length" for the type "Percentage" and the characters left otherwise; input stops
 * at length. Every setter takes effect at once; the chained ones return this, and show() ends the
 * chain.
 */
public class CountEditText extends LinearLayout implements TextWatcher {

    public static final String PERCENTAGE = "Percentage";

    private final EditText mEditText;
    private final TextView mCountView;
    private final GradientDrawable mBorder = new GradientDrawable();
    private InputFilter[] mFilters = new InputFilter[0];
    private String mType = PERCENTAGE;
    private int mLength;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
        mBorder.setStroke((int) Math.max(1, density), Color.parseColor("#DDDDDD"));
        setBackground(mBorder);

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setMinHeight((int) (80 * density));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.addTextChangedListener(this);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mCountView = new TextView(context);
        mCountView.setGravity(Gravity.END);
        mCountView.setTextColor(Color.parseColor("#9B9B9B"));
        mCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mCountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateCount();
    }

    public CountEditText setEtHint(String hint) {
        mEditText.setHint(hint);
        return this;
    }

    public void setHint(String hint) {
        setEtHint(hint);
    }

    public CountEditText setEtMinHeight(int minHeight) {
        mEditText.setMinHeight((int) (minHeight * getResources().getDisplayMetrics().density));
        return this;
    }

    /** The most characters that can be typed; 0 or less for no limit. */
    public CountEditText setLength(int length) {
        mLength = length;
        applyFilters();
        updateCount();
        return this;
    }

    /** "Percentage" counts up to the length, anything else counts down what is left. */
    public CountEditText setType(String type) {
        mType = type;
        updateCount();
        return this;
    }

    /** The border colour, as "#RRGGBB". */
    public CountEditText setLineColor(String color) {
        mBorder.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density), Color.parseColor(color));
        setBackground(mBorder);
        return this;
    }

    /** Filters applied to the input in addition to the length limit. */
    public void setFilters(InputFilter[] filters) {
        mFilters = filters == null ? new InputFilter[0] : filters;
        applyFilters();
    }

    /** Text size in pixels; 0 or less keeps the size. */
    public void setSize(float size) {
        if (size > 0) {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /** Counter colour; 0 keeps the colour. */
    public void setCountNumColor(int color) {
        if (color != 0) {
            mCountView.setTextColor(color);
        }
    }

    /** Counter text size in pixels; 0 or less keeps the size. */
    public void setCountNumSize(float size) {
        if (size > 0) {
            mCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setSelection(int index) {
        mEditText.setSelection(Math.min(index, mEditText.length()));
    }

    public void setEnable(boolean enable) {
        mEditText.setEnabled(enable);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /** Shows the view with its counter up to date. */
    public void show() {
        updateCount();
        setVisibility(VISIBLE);
    }

    private void applyFilters() {
        InputFilter[] filters = mFilters;
        if (mLength > 0) {
            filters = Arrays.copyOf(mFilters, mFilters.length + 1);
            filters[mFilters.length] = new InputFilter.LengthFilter(mLength);
        }
        mEditText.setFilters(filters);
    }

    private void updateCount() {
        int typed = mEditText.length();
        if (mLength <= 0) {
            mCountView.setText(String.valueOf(typed));
        } else if (PERCENTAGE.equals(mType)) {
            mCountView.setText(typed + "/" + mLength);
        } else {
            mCountView.setText(String.valueOf(mLength - typed));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCount();
    }
}
