/*
 * A labelled input row made of a required-field star, a label and a CountEditText. It is filled
 * from the CountComboEditor XML attributes when constructed and can be changed later through its
 * setters. initAttr runs before initView, so the line colour, type and emoji filter from initView
 * are applied after the attribute values. Missing numeric attributes are passed through as 0. The
 * star is shown unless comboIsStar is false.
 */
package com.evrabex.property.approval.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrabex.property.R;
import com.rx.mvp.utils.EmojiFilter;
import com.evrabex.property.view.CountEditText;

/**
 * 审批组合输入栏
 */
public class CountEditorComboView extends LinearLayout{
    private TextView starTV;
    private TextView labelTV;
    private CountEditText inputET;

    public CountEditorComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_count_combo_editor, this);
        starTV = findViewById(R.id.combo_editor_star);
        labelTV  = findViewById(R.id.combo_editor_label);
        inputET  = findViewById(R.id.combo_editor_input);
        // The child views must be found before initAttr, because every setter it calls writes to
        // them.
        initAttr(context,attrs);
        initView();
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountComboEditor);
        String labelText = a.getString(R.styleable.CountComboEditor_comboLabelText);
        String inputText = a.getString(R.styleable.CountComboEditor_comboInputText);
        String hint = a.getString(R.styleable.CountComboEditor_comboHint);
        float inputSize = a.getDimension(R.styleable.CountComboEditor_comboInputSize,0);
        // The star defaults to visible when the attribute is absent.
        boolean isStarVisibility = a.getBoolean(R.styleable.CountComboEditor_comboIsStar,true);
        int countNumColor = a.getColor(R.styleable.CountComboEditor_comboNumColor,0);
        float countNumSize = a.getDimension(R.styleable.CountComboEditor_comboNumSize,0);
        int countNumMax = a.getInteger(R.styleable.CountComboEditor_comboNumTotal,0);
        a.recycle();

        // Values not given in XML reach these setters as null or 0. The text setters turn null
        // into an empty string or skip it.
        setStarVisibility(isStarVisibility);
        setLabelText(labelText);
        setInputCountNumColor(countNumColor);
        setInputCountNumSize(countNumSize);
        setInputCountNumMax(countNumMax);
        setInputHint(hint);
        setInputText(inputText);
        setInputSize(inputSize);

    }

    private void initView() {
        inputET.setLineColor("#FFFFFF");
        inputET.setType("Percentage");
        // Sets the filter array to just the EmojiFilter.
        inputET.setFilters(new InputFilter[]{new EmojiFilter()});
    }

    public void setStarVisibility(boolean visibility) {
        starTV.setVisibility(visibility? View.VISIBLE : View.GONE);
    }

    public void setLabelText(String labelText) {
        labelTV.setText(TextUtils.isEmpty(labelText) ? "" : labelText);
    }

    public void setInputText(String inputText) {
       // Empty text leaves the current content alone. When text is set, the cursor moves to its
       // end.
       if(!TextUtils.isEmpty(inputText)){
           inputET.setText(TextUtils.isEmpty(inputText) ? "" : inputText);
           inputET.setSelection(inputText.length());
       }
        // show() is called whether or not text was set.
        inputET.show();
    }

    public void setInputHint(String inputHint) {
        inputET.setHint(TextUtils.isEmpty(inputHint)? "" : inputHint);
    }

    public void setInputSize(float size){
        inputET.setSize(size);
    }

    public void setInputCountNumColor(int color){
        inputET.setCountNumColor(color);
    }

    public void setInputCountNumSize(float size){
        inputET.setCountNumSize(size);
    }

    public void setInputCountNumMax(int countNumMax){
        inputET.setLength(countNumMax);
    }

    public String getInputText(){
        // Returns CountEditText's own getText() result as a String.
        return inputET.getText();
    }
}
