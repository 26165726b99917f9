/*
 * Shows a starred label beside a read-only text field whose trailing icon is a forward arrow while
 * the field is empty and a clear button once it has text. Tapping the field, or tapping the icon
 * while the field is empty, asks the OnOptionSelectorListener to open a picker and passes this
 * view's tag; the caller then fills the field with setInputText. A TextWatcher on the field keeps
 * the icon, the hasData flag and the label color in step with the text.
 */
package com.evrabex.property.approval.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrabex.property.R;

public class OptionSelectorComboView extends RelativeLayout implements TextWatcher {
    private TextView starTV;
    private TextView labelTV;
    private TextView inputTV;
    private ImageView iconIV;

    private int labelColor;
    /**
     * True while the field is non-empty. Only afterTextChanged sets it, and the icon click reads
     * it to choose between clearing and selecting.
     */
    private boolean hasData;
    private int labelSelectedColor;
    private OnOptionSelectorListener onOptionListener;
    private int tag;

    public OptionSelectorComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_option_selector_combo, this);
        starTV = findViewById(R.id.option_selector_combo_star);
        labelTV = findViewById(R.id.option_selector_combo_label);
        iconIV = findViewById(R.id.option_selector_combo_icon);
        inputTV = findViewById(R.id.option_selector_combo_input);
        // Added before initAttr, so the default text set there already updates the icon and the
        // label color.
        inputTV.addTextChangedListener(this);

        // With text present the icon clears the field. That setText runs afterTextChanged, which
        // turns the icon back into an arrow and restores the normal label color.
        iconIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasData) {
                    inputTV.setText("");
                } else {
                    if (onOptionListener != null) {
                        // getTag() is the View tag, which lets one listener tell several rows
                        // apart.
                        onOptionListener.toOptionSelect(getTag());
                    }
                }
            }
        });

        inputTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionListener != null) {
                    onOptionListener.toOptionSelect(getTag());
                }
            }
        });

        initAttr(context, attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionComboSelector);
        String label = typedArray.getString(R.styleable.OptionComboSelector_comboLabelText);
        String defValue = typedArray.getString(R.styleable.OptionComboSelector_comboInput);
        String hint = typedArray.getString(R.styleable.OptionComboSelector_comboHint);
        // Without attributes the label is 0xff3c3c3c in both states, because the selected color
        // falls back to the normal one.
        labelColor = typedArray.getColor(R.styleable.OptionComboSelector_comboLabelColor, 0xff3c3c3c);
        labelSelectedColor = typedArray.getColor(R.styleable.OptionComboSelector_comboLabelSelectedColor, labelColor);
        boolean showStar = typedArray.getBoolean(R.styleable.OptionComboSelector_comboIsStar, true);

        typedArray.recycle();

        setStarVisibility(showStar);
        setLabelText(label);
        setLabelColor(labelColor);
        setInputHint(hint);
        setInputText(defValue);
    }

    public void setStarVisibility(boolean visible) {
        starTV.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLabelText(String label) {
        labelTV.setText(TextUtils.isEmpty(label) ? "" : label);
    }

    /**
     * This setter and setLabelSelectedColor only store the color. It is applied on the next text
     * change, so set them before setInputText.
     */
    public void setLabelNormalColor(int labelNormalColor) {
        this.labelColor = labelNormalColor;
    }

    public void setLabelSelectedColor(int labelSelectedColor) {
        this.labelSelectedColor = labelSelectedColor;
    }

    public void setLabelColor(int labelColor) {
        labelTV.setTextColor(labelColor);
    }

    public void setInputText(String inputValue) {
        inputTV.setText(TextUtils.isEmpty(inputValue) ? "" : inputValue);
    }

    public void setInputHint(String inputHint) {
        inputTV.setHint(TextUtils.isEmpty(inputHint) ? "" : inputHint);
    }

    public String getInputText() {
        return inputTV.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Setting "A" makes hasData true, shows the delete icon and colors the label with
        // labelSelectedColor; clearing the text reverses all three.
        hasData = s.length() > 0;
        iconIV.setImageResource(hasData ? R.mipmap.icon_del : R.mipmap.btn_next_n);
        setLabelColor(hasData ? labelSelectedColor : labelColor);
    }

    public void setOnOptionListener(OnOptionSelectorListener onOptionListener) {
        this.onOptionListener = onOptionListener;
    }

    public interface OnOptionSelectorListener {
        void toOptionSelect(Object tag);
    }
}
