/*
 * Shows the signed-in user's profile on the "mine" tab and routes its three menu taps. init
 * registers the fragment on the default EventBus, builds a MinePresenter and requests profile
 * data; the presenter answers through setUserInfo, which fills the bound views. A MineEvent whose
 * flag is set triggers the same request again, so the screen refreshes after changes made
 * elsewhere. The EventBus registration made in init is released in onDestroy, so the two must stay
 * paired.
 */
package com.evrabex.property.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rx.mvp.base.BaseApiFragment;
import com.rx.mvp.bean.MineEvent;
import com.rx.mvp.bean.User;
import com.rx.mvp.bean.UserInfo;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.GlideUtil;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.mine.activity.MineAccessControlActivity;
import com.evrabex.property.mine.activity.MineSettingActivity;
import com.evrabex.property.mine.contract.IMineView;
import com.evrabex.property.mine.presenter.MinePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseApiFragment implements IMineView {

    @BindView(R.id.userAvatar)
    RoundedImageView mUserAvatar;

    @BindView(R.id.userName)
    TextView mUserName;

    @BindView(R.id.userRoleName)
    TextView mUserRoleName;

    @BindView(R.id.propertyName)
    TextView mPropertyName;
    private MinePresenter mPresenter;

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        // The fragment is passed twice: as the IMineView that receives results and as the host the
        // presenter is typed to.
        mPresenter = new MinePresenter(this, this);
        loadApiData();
    }

    @Override
    protected void loadApiData() {
        // With no online user an empty id is sent rather than null; for example, after logout the
        // request goes out with userId "". The online user is looked up twice, once for the null
        // test and once for the id.
        mPresenter.getUserInfo(UserHelper.getInstance().getOnLineUser() == null ? "" : UserHelper.getInstance().getOnLineUser().getUserId());
    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.mineAccessControl, R.id.mineWelfare, R.id.mineSetting})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mineAccessControl:
                intent = new Intent(getActivity(), MineAccessControlActivity.class);
                startActivity(intent);
                break;
            case R.id.mineWelfare:
                // The welfare entry opens no screen; it only shows a warning toast.
                ToastUtils.showWarningToast("正在建设中");
                break;
            case R.id.mineSetting:
                intent = new Intent(getActivity(), MineSettingActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Only the mobile is copied into the stored online user, if there is one, and persisted.
        // Name, avatar and property name are shown but not saved.
        User user = UserHelper.getInstance().getOnLineUser();
        if (user != null) {
            user.setMobile(userInfo.getMobile());
            UserHelper.getInstance().update(user);
        }
        GlideUtil.getInstance().loadUrl(mUserAvatar, userInfo.getAvatar(), R.mipmap.logo_peo_zhanwei);
        mUserName.setText(userInfo.getName());
        mPropertyName.setText(userInfo.getPropertyName());
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the reload starts there whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MineEvent event) {
        // Events whose flag is false are ignored, so no network call is made when nothing changed.
        if (event.isHasChanged()) {
            loadApiData();
        }
    }

    @Override
    public void showErrorView(String msg, ViewExceptionType viewExceptionType) {

    }

    @Override
    public void showNoNetWorkView(String msg, ViewExceptionType viewExceptionType) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init; without it the bus keeps a reference to the
        // destroyed fragment and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
