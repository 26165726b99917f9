/*
 * A dialog 85% of the screen wide that collects a cancellation reason. Submit with empty text
 * shows a warning toast and keeps the dialog open. Otherwise the dialog dismisses first and then
 * passes the text to the listener, if one is set. The clear icon tracks whether the input has
 * text, and cancel just dismisses. The listener setter returns the dialog so calls can be chained
 * before show().
 */
package com.evrabex.property.approval.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.R;

/**
 * 通用审批取消原因对话框
 */
public class CancelReasonDialog extends BaseDialog<CancelReasonDialog> implements View.OnClickListener,TextWatcher {
    private EditText editText;
    private OnCancelReasonListener onCancelReasonListener;
    private ImageView clearIV;

    public interface OnCancelReasonListener{
        void onCancelReasonSubmit(String reason);
    }


    public CancelReasonDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        if (getWindow() != null) {
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input and buttons
            // stay reachable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_RESIZE);
        }
        widthScale(0.85f);
        View layout =  View.inflate(getContext(), R.layout.layout_dialog_cancel_reson,null);
        editText = layout.findViewById(R.id.cancel_reason_input);
        clearIV = layout.findViewById(R.id.cancel_reason_clear);
        layout.findViewById(R.id.cancel_reason_submit).setOnClickListener(this);
        layout.findViewById(R.id.cancel_reason_cancel).setOnClickListener(this);
        clearIV.setOnClickListener(this);
        editText.addTextChangedListener(this);
        return layout;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel_reason_submit){
            String inputText = editText.getText().toString();
            // TextUtils.isEmpty only rejects null or zero length, so text made only of spaces is
            // accepted as a reason.
            if(TextUtils.isEmpty(inputText)){
                ToastUtils.showWarningToast("请填写撤销原因");
                return;
            }
            dismiss();
            if(onCancelReasonListener != null){
                onCancelReasonListener.onCancelReasonSubmit(inputText);
            }
        }else if(v.getId() == R.id.cancel_reason_cancel){
            dismiss();
        }else if(v.getId() == R.id.cancel_reason_clear){
            // Clearing fires afterTextChanged, which then hides the clear icon.
            editText.setText("");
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
        // Shows the clear icon only while there is text.
        clearIV.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public CancelReasonDialog setOnCancelReasonListener(OnCancelReasonListener onCancelReasonListener) {
        this.onCancelReasonListener = onCancelReasonListener;
        return  this;
    }
}
