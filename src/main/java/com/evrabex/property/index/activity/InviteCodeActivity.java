/*
 * Shows the logged-in user's invite code and a property-name heading. loadApiData asks
 * InviteInfoPresenter for the invite info of the current user id. The presenter answers through
 * the IInviteInfoView callback inviteInfoSuccess, which fills both text views and switches the
 * stateful layout from its loading state to content. The back icon only closes the screen.
 */
package com.evrabex.property.index.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rx.mvp.base.BaseApiActivity;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.bean.InviteInfoResultBean;
import com.evrabex.property.index.presenter.InviteInfoPresenter;
import com.evrabex.property.index.view.IInviteInfoView;

public class InviteCodeActivity extends BaseApiActivity implements IInviteInfoView {


    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStatefulLayout;
    /**
     * Built when the activity instance is, with this activity passed twice; results come back
     * through the IInviteInfoView methods below.
     */
    InviteInfoPresenter mPresenter = new InviteInfoPresenter(this, this);


    @Override
    protected void initView() {

    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStatefulLayout;
    }

    @Override
    protected void loadApiData() {
        super.loadApiData();
        // super.loadApiData runs first so the base class can do its own setup before the request
        // goes out.
        mPresenter.inviteInfo(UserHelper.getInstance().getUserId());
    }

    @Override
    public void inviteInfoSuccess(InviteInfoResultBean.DataBean info) {
        // The empty regex matches before every character and at the end, so "AB1" becomes " A B 1
        // " with a space at both ends; an empty code leaves the layout's own text.
        if (!RxDataTool.isEmpty(info.getInviteCode())) {
            // spread the code out with a space between each character
            mTvCode.setText(info.getInviteCode().replaceAll("", " "));
        }
        if (!RxDataTool.isEmpty(info.getPropertyName())) {
            // The fixed suffix is appended only when a property name came back; otherwise the
            // layout's title stays.
            mTvTitle.setText(info.getPropertyName() + "商家邀请码");
        }
        // Content is shown even when both fields were empty.
        mStatefulLayout.showContent();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_invite_info;
    }
}
