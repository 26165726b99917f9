/*
 * Login screen. initView either drops a stored login (the "loginOut" extra), jumps to
 * MainActivity, or sets up the form. A click checks the trimmed mobile and password and passes
 * them to LoginPresenter. The presenter reports success through the ILoginView callback userLogin,
 * which stores the IM account and token, starts the IM login and opens the main screen.
 */
package com.evrabex.property;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.rx.mvp.base.BaseActivity;
import com.rx.mvp.bean.User;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.mine.contract.ILoginView;
import com.evrabex.property.mine.presenter.LoginPresenter;

/**
 * 登录. A user still logged in goes straight to the main screen; the "loginOut" extra (an expired
 * login or a logout) clears the local login first.
 */
public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {

    /**
     * These are only set on the form path of initView; when initView jumps to the main screen they
     * stay null.
     */
    private EditText mMobile;
    private EditText mPwd;
    private LoginPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // loginOut is checked first, so it clears both the helper's user and the "isLogin" flag
        // even while a user is still online, and the form is then shown.
        if (getIntent().getBooleanExtra("loginOut", false)) {
            UserHelper.getInstance().setLoginOut();
            RxSPTool.putBoolean(this, "isLogin", false);
        } else if (RxSPTool.getBoolean(this, "isLogin") && UserHelper.getInstance().getOnLineUser() != null) {
            startMain();
            return;
        }
        mMobile = findViewById(R.id.loginMobileEt);
        mPwd = findViewById(R.id.loginPwdEt);
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.forgetPwdTv).setOnClickListener(this);
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        // Only two views get this listener, so any click other than forgetPwdTv is the login
        // button.
        if (view.getId() == R.id.forgetPwdTv) {
            startActivity(new Intent(this, ForgetPwdActivity.class));
            return;
        }
        // Both fields are trimmed, so input of only spaces counts as empty; the mobile is checked
        // first, so at most one warning shows per click.
        String mobile = mMobile.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showWarningToast("请输入手机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showWarningToast("请输入密码");
        } else {
            mPresenter.userLogin(mobile, pwd);
        }
    }

    /** The IM account is the user id, its token the login's wyToken; both are kept for the IM screens. */
    @Override
    public void userLogin(User data) {
        Preferences.saveUserAccount(data.getUserId());
        Preferences.saveUserToken(data.getWyToken());
        // The IM login is started but not waited on; startMain runs straight after it.
        NIMClient.getService(AuthService.class).login(new LoginInfo(data.getUserId(), data.getWyToken()));
        startMain();
    }

    /**
     * finish() takes the login screen off the back stack, so Back from the main screen does not
     * return here.
     */
    private void startMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
