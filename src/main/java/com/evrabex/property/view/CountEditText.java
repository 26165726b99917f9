/*
 * Builds, in code, a vertical stack of an EditText without its own background, a one-pixel divider
 * and a right-aligned counter, and keeps the counter current through a TextWatcher on every edit.
 * The chained setters change fields and refresh the counter, but the length limit reaches the
 * EditText only when show() or setFilters runs, so a setLength after show() changes the counter
 * without changing the limit. show() replaces any filters already set, so setFilters belongs after
 * show().
 */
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

import java.util.Arrays;
import java.util.Locale;

/**
 * A text box with a line under it and a character counter: "Percentage" counts as "12/400", any
 * other type shows how many characters are left. Set it up with the chained setters, then show().
 */
public class CountEditText extends LinearLayout {

    private static final String TYPE_PERCENTAGE = "Percentage";

    private final EditText mEditText;
    private final View mLine;
    private final TextView mCount;
    private int mLength = 100;
    /**
     * Defaults to the ratio form; setType with any other string switches the counter to the
     * remaining count.
     */
    private String mType = TYPE_PERCENTAGE;

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mEditText = new EditText(context);
        // Removes the EditText's own underline, so mLine is the only line drawn.
        mEditText.setBackground(null);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mLine = new View(context);
        mLine.setBackgroundColor(Color.LTGRAY);
        // The height of 1 is in pixels, not dp.
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mCount = new TextView(context);
        mCount.setGravity(Gravity.END);
        mCount.setTextColor(Color.GRAY);
        mCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText, so the counter follows typed and set
                // text alike.
                showCount();
            }
        });
    }

    public CountEditText setEtHint(String hint) {
        mEditText.setHint(hint);
        return this;
    }

    /** In dp. */
    public CountEditText setEtMinHeight(int minHeight) {
        // Converts dp to pixels with the display density, e.g. 100 dp at a density of 2 becomes
        // 200 pixels.
        mEditText.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeight,
                getResources().getDisplayMetrics()));
        return this;
    }

    /** The most characters; show() applies it. */
    public CountEditText setLength(int length) {
        mLength = length;
        // Refreshes the counter at once, so it shows the new limit even before show().
        showCount();
        return this;
    }

    public CountEditText setType(String type) {
        mType = type;
        showCount();
        return this;
    }

    /** "#RRGGBB". */
    public CountEditText setLineColor(String color) {
        mLine.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /** Limits the text to the length and shows the counter. */
    public void show() {
        // Replaces every filter the EditText had with this single length limit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        showCount();
    }

    /** Sets the text box's filters; the length limit stays. */
    public void setFilters(InputFilter[] filters) {
        // Copies into an array one slot longer and puts the limit in the last slot: with two
        // filters passed, all has three and the limit sits at index 2. The limit uses mLength as
        // it is at this call.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = new InputFilter.LengthFilter(mLength);
        mEditText.setFilters(all);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /** Text size in sp. */
    public void setSize(float size) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCountNumColor(int color) {
        mCount.setTextColor(color);
    }

    /** Counter size in sp. */
    public void setCountNumSize(float size) {
        mCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEnable(boolean enable) {
        mEditText.setEnabled(enable);
    }

    private void showCount() {
        int count = mEditText.getText().length();
        // With length 400 and 12 characters this shows "12/400" for Percentage, otherwise "388".
        // Text longer than the limit, possible before show() applies the filter, shows 0 in the
        // remaining form instead of a negative number.
        mCount.setText(TYPE_PERCENTAGE.equals(mType)
                ? String.format(Locale.ROOT, "%d/%d", count, mLength)
                : String.valueOf(Math.max(0, mLength - count)));
    }
}
