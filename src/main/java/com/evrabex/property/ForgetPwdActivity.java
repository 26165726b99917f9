/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then types
 * the new password twice along with the code. initView creates the ForgetPwdPresenter and attaches
 * text watchers that manage hints and whether the code button is enabled. onClick validates input
 * locally and calls the presenter only after the checks pass. The presenter answers through the
 * IForgetPwdView callbacks, which either start a countdown on the code button or close the screen.
 * Views must be bound before initView runs, because it dereferences them directly.
 */
package com.evrabex.property;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rx.mvp.base.BaseActivity;
import com.vondear.rxtools.RegexUtils;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.mine.contract.IForgetPwdView;
import com.evrabex.property.mine.presenter.ForgetPwdPresenter;
import com.evrabex.property.util.Tool;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity implements IForgetPwdView {
    @BindView(R.id.userAccountNumEt)
    EditText mUserPhone;
    @BindView(R.id.userNewPwd)
    EditText mUserNewPwd;
    @BindView(R.id.userNewPwd2)
    EditText mUserNewPwd2;
    @BindView(R.id.verificationCodeEt)
    EditText mVerificationCode;
    @BindView(R.id.verificationCodeTv)
    TextView mGetVerificationCode;

    /**
     * Set in initView; onClick dereferences it, so initView must run before any click.
     */
    private ForgetPwdPresenter mPresenter;

    @Override
    protected void initView() {
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mPresenter = new ForgetPwdPresenter(this, this);
        mUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the placeholder only while the field is empty and blanks it otherwise.
                if (TextUtils.isEmpty(editable)) {
                    mUserPhone.setHint(getResources().getString(R.string.userAccountNumEt));
                } else {
                    mUserPhone.setHint("");
                }

                // The code button is enabled only at exactly 11 characters and only while its tag
                // is unset or true. For example, deleting one digit from 11 disables it, and a
                // false tag keeps it disabled even at 11.
                if ((editable.length() == 11) && (mGetVerificationCode.getTag() == null || (boolean)mGetVerificationCode.getTag()) ) {
                    mGetVerificationCode.setEnabled(true);
                } else {
                    mGetVerificationCode.setEnabled(false);
                }

            }
        });
        mUserNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mUserNewPwd.setHint(getResources().getString(R.string.userNewPwd));
                } else {
                    mUserNewPwd.setHint("");
                }

            }
        });

        mUserNewPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mUserNewPwd2.setHint(getResources().getString(R.string.userNewPwd2));
                } else {
                    mUserNewPwd2.setHint("");
                }

            }
        });

    }

    @OnClick({R.id.forgetBackIv, R.id.verificationCodeTv, R.id.submit})
    public void onClick(View view) {
        // Back is handled first, so leaving the screen needs no phone number.
        if (view.getId() == R.id.forgetBackIv) {
            finish();
            return;
        }

        // Both remaining buttons need a non-empty phone number; surrounding spaces are dropped
        // before any check.
        String userPhone = mUserPhone.getText().toString().trim();

        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showWarningToast("请输入手机号码");
            return;
        }

        switch (view.getId()) {
            case R.id.verificationCodeTv: {
                // Only the code request checks the phone format; submit sends the phone after just
                // the empty check.
                if (!RegexUtils.checkPhone(userPhone)) {
                    ToastUtils.showWarningToast("请输入正确的手机号码");
                    return;
                }
                mPresenter.getVerifyCode(userPhone);
                break;
            }
            case R.id.submit: {
                String password = mUserNewPwd.getText().toString().trim();
                String password2 = mUserNewPwd2.getText().toString().trim();
                String code = mVerificationCode.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure, so only one
                // warning shows: empty password, empty confirmation, empty code, format of both
                // passwords, then equality.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showWarningToast("请输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(password2)) {
                    ToastUtils.showWarningToast("请再次输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showWarningToast("请输入验证码");
                    return;
                }


                // Format is checked before equality, so entries that differ and are also invalid
                // get the format warning.
                if (!RegexUtils.checkPwd(password) || !RegexUtils.checkPwd(password2)) {
                    ToastUtils.showWarningToast("密码由6-16位英文字母或阿拉伯数字组成");
                    return;
                }

                if (!password.equals(password2)) {
                    ToastUtils.showWarningToast("两次输入的密码不一致");
                    return;
                }

                // Both passwords are passed, although they are equal at this point.
                mPresenter.revisePwd(userPhone,password,password2,code);
                break;
            }
        }

    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void revisePwd() {
        // Closes the screen when the presenter signals the reset through this callback.
        finish();
    }

    @Override
    public void notifyVerifyCode() {
        // Runs Tool.CountDown on the code button when the presenter reports that a code was sent.
        Tool.CountDown(mGetVerificationCode);
    }
}
