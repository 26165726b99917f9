/*
 * Changes the signed-in user's password using an SMS code. The phone number always comes from the
 * online user, never from the masked display field. A code-request tap checks the number and asks
 * the presenter for a code. Submit checks the code and both password entries locally before
 * sending them. The presenter answers through notifyVerifyCode, which starts the button countdown,
 * and revisePwd, which closes the screen.
 */
package com.evrabex.property.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RegexUtils;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.BackApiActivity;
import com.evrabex.property.R;
import com.evrabex.property.mine.contract.IRevisePwdView;
import com.evrabex.property.mine.presenter.RevisePwdPresenter;
import com.evrabex.property.util.Tool;

public class RevisePwdActivity extends BackApiActivity implements IRevisePwdView {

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

    @Override
    protected int getContentViewId() {
        return R.layout.activity_revise_pwd;
    }

    private RevisePwdPresenter mPresenter;

    @Override
    protected void initView() {

        mPresenter = new RevisePwdPresenter(this, this);

        String phone = UserHelper.getInstance().getOnLineUser().getMobile();
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle four digits of any 11-digit run, so 13812345678 becomes
            // 138****5678. A number without such a run is shown unchanged.
            mUserPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

    }

    @OnClick({R.id.verificationCodeTv, R.id.submit})
    public void onClick(View view) {
        // Read again here so requests use the unmasked number, not the masked field text.
        String phone = UserHelper.getInstance().getOnLineUser().getMobile();

        // This check runs for both buttons, so neither action proceeds without a stored mobile
        // number.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showWarningToast("请输入手机号码");
            return;
        }

        switch (view.getId()) {
            case R.id.verificationCodeTv:  //获取验证码

                // The format check applies only to the code request; submit sends the stored
                // number without it.
                if (!RegexUtils.checkPhone(phone)) {
                    ToastUtils.showWarningToast("请输入正确的手机号码");
                    return;
                }

                mPresenter.getVerifyCode(phone);
                break;

            case R.id.submit:   //提交
                String userNewPwd = mUserNewPwd.getText().toString().trim();
                String userNewPwd2 = mUserNewPwd2.getText().toString().trim();
                String verificationCode = mVerificationCode.getText().toString().trim();

                // Checks run in order: code, new password, confirmation, format, then match. The
                // first failure shows its warning and stops.
                if (TextUtils.isEmpty(verificationCode)){
                    ToastUtils.showWarningToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(userNewPwd)) {
                    ToastUtils.showWarningToast("请输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(userNewPwd2)) {
                    ToastUtils.showWarningToast("请再次输入新密码");
                    return;
                }

                // Both entries are format-checked. The warning describes the rule as 6–16 English
                // letters or Arabic digits.
                if (!RegexUtils.checkPwd(userNewPwd) || !RegexUtils.checkPwd(userNewPwd2)) {
                    ToastUtils.showWarningToast("密码由6-16位英文字母或阿拉伯数字组成");
                    return;
                }

                if (!userNewPwd.equals(userNewPwd2)) {
                    ToastUtils.showWarningToast("两次输入的密码不一致");
                    return;
                }

                // Both copies are sent, even though they were just shown to be equal.
                mPresenter.revisePwd(phone, userNewPwd, userNewPwd2, verificationCode);

                break;
        }
    }

    @Override
    public void revisePwd() {
        finish();
    }

    @Override
    public void notifyVerifyCode() {
        // The code button's countdown starts only after the presenter reports that a code was
        // requested.
        Tool.CountDown(mGetVerificationCode);
    }
}
