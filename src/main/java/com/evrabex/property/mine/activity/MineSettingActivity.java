/*
 * Settings screen for the signed-in user. It shows the app version and routes taps to personal
 * info, password change, version check and feedback, plus a take-orders toggle and logout.
 * Take-orders state is kept only in the selected flag of its TextView. setTakeOrders sets it from
 * the server's value, a tap asks the presenter for the opposite value, and changeTakeOrdersSuccess
 * flips it. Logout first asks the presenter, and only userLoginOutSuccess clears patrol data,
 * saved credentials and the IM session.
 */
package com.evrabex.property.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.rx.mvp.bean.TakeOrdersSettingBean;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.BackApiActivity;
import com.evrabex.property.MainActivity;
import com.evrabex.property.R;
import com.evrabex.property.mine.contract.IMineSettingView;
import com.evrabex.property.mine.presenter.MineSettingPresenter;
import com.evrabex.property.update.VersionUtils;

public class MineSettingActivity extends BackApiActivity implements IMineSettingView {

    @BindView(R.id.takeOrdersTv)
    TextView mTakeOrdersTv;

    @BindView(R.id.takeOrdersLayout)
    RelativeLayout mTakeOrdersLayout;

    @BindView(R.id.versionNameTv)
    TextView mVersionName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_setting;
    }

    private MineSettingPresenter mPresenter;

    @Override
    protected void initView() {
        mPresenter = new MineSettingPresenter(this,this);
    }

    @Override
    protected void init() {
        // The version text comes from the installed package, not from the server.
        mVersionName.setText(RxDeviceTool.getAppVersionName(this));

        UserHelper.getInstance().getOnLineUser();

        // The take-orders row starts hidden, and nothing in this class makes it visible again.
        mTakeOrdersLayout.setVisibility(View.GONE);

    }

    @OnClick({R.id.revisePwd, R.id.loginOutTv, R.id.checkVersion, R.id.feedBack,R.id.takeOrdersTv,R.id.personalInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.takeOrdersTv:
                // Sends the inverse of what the view shows: selected sends "N" and unselected
                // sends "Y". The view itself changes only once changeTakeOrdersSuccess confirms.
                mPresenter.changeTakeOrdersSetting(mTakeOrdersTv.isSelected() ? "N": "Y");
                break;

            case R.id.personalInfo:
                // Opens the profile of the account the IM UIKit is logged in as.
                SessionHelper.startUserInfo(this, NimUIKit.getAccount(),null,false);
                break;
            case R.id.revisePwd:
                Intent intent = new Intent(MineSettingActivity.this, RevisePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.checkVersion:
                VersionUtils.check(this, true);
                break;
            case R.id.feedBack:
                Intent intent1 = new Intent(MineSettingActivity.this, FeedBackActivity.class);
                startActivity(intent1);
                break;
            case R.id.loginOutTv:

                // Nothing local is cleared yet; teardown waits for userLoginOutSuccess.
                mPresenter.userLoginOut(UserHelper.getInstance().getUserId());

                break;
        }
    }

    /**
     * 退出，退回到登录页面。
     */
    private void loginOut() {

        // Runs in order: patrol preferences, saved token and account, MainActivity.logout with
        // false, closing this screen, and finally the IM logout.
        loginOutSecurity();

        // 清除登录状态
        removeLoginState();
        MainActivity.logout(this, false);
        this.finish();
        // 注销IM登录
        NIMClient.getService(AuthService.class).logout();
    }

    private void loginOutSecurity(){

        //安保小哥注销登录清除巡更数据
        RxSPTool.putBoolean(RxTool.getContext(), "is_patrol_started", false);
        // These two flags are reset to their starting values rather than removed, so a later read
        // sees patrol stopped and the first location still pending.
        RxSPTool.putBoolean(RxTool.getContext(), "is_firstLoc", true);
        // The remaining patrol keys are deleted outright.
        RxSPTool.remove(RxTool.getContext(), "start_time");
        RxSPTool.remove(RxTool.getContext(), "total_points");
        RxSPTool.remove(RxTool.getContext(), "last_points");
        RxSPTool.remove(RxTool.getContext(), "patrol_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("tag", "=====onDestroy===set=====");

    }

    /**
     * 清除保存的登录令牌和账号
     */
    private void removeLoginState() {
        // Empty strings overwrite the stored token and account rather than deleting the keys.
        Preferences.saveUserToken("");
        Preferences.saveUserAccount("");
    }

    @Override
    public void setTakeOrders(TakeOrdersSettingBean bean) {

        // Only exactly "Y" selects the toggle; any other value shows it as off.
        mTakeOrdersTv.setSelected(bean.getIsReceive().equals("Y"));
    }

    @Override
    public void changeTakeOrdersSuccess() {
        // Flips locally instead of refetching, because onClick always requested the inverse of the
        // current state. The toast then reports the new state, either opened or closed.
        mTakeOrdersTv.setSelected(!mTakeOrdersTv.isSelected());

        ToastUtils.showSuccessToast(mTakeOrdersTv.isSelected()?"已打开":"已关闭");
    }

    @Override
    public void userLoginOutSuccess() {

        loginOut();

    }
}
