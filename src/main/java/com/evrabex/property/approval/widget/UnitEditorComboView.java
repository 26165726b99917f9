/*
 * Combines a required-star marker, a label, a text input and a unit suffix in one layout that is
 * configured from XML attributes. The constructor inflates the layout and finds the child views.
 * It then registers the view as the input's text watcher before applying the attributes. After
 * that, every text change recolors the label: it uses the selected color while the input holds
 * text and the normal color while it is empty.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrabex.property.R;

public class UnitEditorComboView extends RelativeLayout implements TextWatcher {

    private TextView starTV;
    private TextView unitTV;
    private EditText inputET;
    private TextView labelTV;

    /**
     * Label color used while the input is empty; it defaults to 0xff3c3c3c when the attribute is
     * absent.
     */
    private int labelColor;
    /**
     * Label color used while the input holds text; it defaults to the normal color, so without the
     * attribute the label never changes color.
     */
    private int labelSelectedColor;

    /**
     * Whether the input holds text, recomputed on every edit.
     */
    private boolean hasData;

    public UnitEditorComboView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, R.layout.layout_unit_combo_editor, this);
        this.starTV = findViewById(R.id.option_selector_combo_star);
        this.labelTV = findViewById(R.id.option_selector_combo_label);
        this.unitTV = findViewById(R.id.option_selector_combo_icon);
        this.inputET = findViewById(R.id.option_selector_combo_input);
        // The watcher is attached before initAttr, so any initial text from the attributes already
        // passes through afterTextChanged and colors the label.
        this.inputET.addTextChangedListener(this);
        initAttr(context, attributeSet);
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttr(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.UnitComboEditor);
        String label = a.getString(R.styleable.UnitComboEditor_comboLabelText);
        String input = a.getString(R.styleable.UnitComboEditor_comboInput);
        String inputHint = a.getString(R.styleable.UnitComboEditor_comboHint);
        String unit = a.getString(R.styleable.UnitComboEditor_comboUnit);
        // The input stays disabled unless the attribute enables it, while the star shows unless
        // the attribute hides it.
        boolean editable = a.getBoolean(R.styleable.UnitComboEditor_comboUnitEditable, false);
        boolean required = a.getBoolean(R.styleable.UnitComboEditor_comboIsStar, true);
        // Both colors are stored before the setters below run, because setInputText can fire
        // afterTextChanged, which reads them.
        this.labelColor = a.getColor(R.styleable.UnitComboEditor_comboLabelColor, 0xff3c3c3c);
        this.labelSelectedColor = a.getColor(R.styleable.UnitComboEditor_comboLabelSelectedColor, labelColor);
        a.recycle();

        setStarVisibility(required);
        setLabelText(label);
        setLabelColor(labelColor);
        setInputHint(inputHint);
        setInputText(input);
        setUnit(unit);
        setEditable(editable);
    }

    public void setStarVisibility(boolean v) {
        starTV.setVisibility(v ? VISIBLE : GONE);
    }

    public void setLabelText(String label) {
        this.labelTV.setText(TextUtils.isEmpty(label) ? "" : label);
    }

    /**
     * Only stores the color; the label is repainted with it on the next text change.
     */
    public void setLabelNormalColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelSelectedColor(int labelSelectedColor) {
        this.labelSelectedColor = labelSelectedColor;
    }

    /**
     * Paints the label at once without changing the stored colors, so the next edit overrides it.
     */
    public void setLabelColor(int labelColor) {
        this.labelTV.setTextColor(labelColor);
    }

    /**
     * Null or empty text is ignored, which leaves any existing input in place; otherwise the
     * cursor moves to the end of the new text.
     */
    public void setInputText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.inputET.setText(TextUtils.isEmpty(text) ? "" : text);
            this.inputET.setSelection(text.length());
        }
    }

    public void setUnit(String unit) {
        this.unitTV.setText(TextUtils.isEmpty(unit) ? "" : unit);
    }

    public void setEditable(boolean editable) {
        this.inputET.setEnabled(editable);
    }

    public void setInputHint(String hint) {
        this.inputET.setHint(TextUtils.isEmpty(hint) ? "" : hint);
    }

    public String getInputText() {
        return this.inputET.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty input, even a single character, selects labelSelectedColor; clearing it
        // restores labelColor.
        this.hasData = s.length() > 0;
        setLabelColor(this.hasData ? labelSelectedColor : labelColor);
    }

}
