/*
 * A labelled input row whose label colour follows the content. The view registers itself as the
 * EditText's TextWatcher, and afterTextChanged switches the label between the normal and selected
 * colours. Attributes read from ComboEditor set the label, hint, initial text, star and max
 * length. The default label colour is 0xFF3C3C3C, and the selected colour defaults to the normal
 * one. With no max length given, Integer.MAX_VALUE is used, so the length filter never cuts input.
 */
package com.evrabex.property.approval.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrabex.property.R;
import com.rx.mvp.utils.EmojiFilter;

/**
 * 审批组合输入栏
 */
public class EditorComboView extends RelativeLayout implements TextWatcher{
    private TextView starTV;
    private TextView labelTV;
    private EditText inputET;
    private int labelColor;
    private int labelSelectedColor;
    private boolean hasData;


    public EditorComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_combo_editor, this);
        starTV = findViewById(R.id.combo_editor_star);
        labelTV  = findViewById(R.id.combo_editor_label);
        inputET  = findViewById(R.id.combo_editor_input);
        // The watcher is added before initAttr, so initial text from XML already gives the label
        // the selected colour.
        inputET.addTextChangedListener(this);
        initAttr(context,attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComboEditor);
        String labelText = a.getString(R.styleable.ComboEditor_comboLabelText);
        String inputText = a.getString(R.styleable.ComboEditor_comboInput);
        String hint = a.getString(R.styleable.ComboEditor_comboHint);
        labelColor = a.getColor(R.styleable.ComboEditor_comboLabelColor,0xFF3C3C3C);
        labelSelectedColor = a.getColor(R.styleable.ComboEditor_comboLabelSelectedColor,labelColor);
        boolean isStarVisibility = a.getBoolean(R.styleable.ComboEditor_comboIsStar,true);
        int maxLength = a.getInt(R.styleable.ComboEditor_comboMaxLength,Integer.MAX_VALUE);
        a.recycle();

        setStarVisibility(isStarVisibility);
        setLabelText(labelText);
        // Starts with the normal colour. A later setInputText with text switches it through
        // afterTextChanged.
        setLabelColor(labelColor);
        setInputHint(hint);
        setInputText(inputText);
        setMaxLength(maxLength);
        // setMaxLength replaces the whole filter array with only a length filter, so this line
        // sets both filters again to keep the EmojiFilter.
        inputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new EmojiFilter()});

    }

    public void setStarVisibility(boolean visibility) {
        starTV.setVisibility(visibility? View.VISIBLE : View.GONE);
    }

    public void setLabelText(String labelText) {
        labelTV.setText(TextUtils.isEmpty(labelText) ? "" : labelText);
    }

    /**
     * Only stores the colour. It is applied on the next text change, not right away.
     */
    public void setLabelNormalColor(int labelColor){
        this.labelColor = labelColor;
    }

    /**
     * Like setLabelNormalColor, this takes effect only on the next text change.
     */
    public void setLabelSelectedColor(int labelSelectedColor){
        this.labelSelectedColor = labelSelectedColor;
    }

    public void setLabelColor(int color) {
        labelTV.setTextColor(color);
    }

    public void setMaxLength(int maxLength){
        // Replaces every filter, which includes any EmojiFilter set before.
        inputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputText(String inputText) {
       // Empty text is ignored, so this cannot clear the field. Non-empty text moves the cursor to
       // its end.
       if(!TextUtils.isEmpty(inputText)){
           inputET.setText(TextUtils.isEmpty(inputText) ? "" : inputText);
           inputET.setSelection(inputText.length());
       }
    }

    public void setInputHint(String inputHint) {
        inputET.setHint(TextUtils.isEmpty(inputHint)? "" : inputHint);
    }


    public String getInputText(){
        return inputET.getText().toString();
    }

    public void setInputType(int type){
        inputET.setInputType(type);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the normal colour when empty and the selected colour otherwise, for example turning
        // selected after the first character is typed.
        hasData = s.length() > 0;
        setLabelColor(hasData? labelSelectedColor : labelColor);
    }
}
