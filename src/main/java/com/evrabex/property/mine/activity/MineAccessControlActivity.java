/*
 * Shows a QR image for the user's biotope. The toolbar title comes from the "BiotopeName" shared
 * preference, and the presenter is asked for info on the current user id. When it answers through
 * notifyBiotopeInfo, the bean's QR source is loaded as a bitmap into the door image.
 */
package com.evrabex.property.mine.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rx.mvp.bean.BiotopeInfoBean;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.CNToolbar;
import com.evrabex.property.BackApiActivity;
import com.evrabex.property.R;
import com.evrabex.property.mine.contract.IAccessControlView;
import com.evrabex.property.mine.presenter.MineAccessControlPresenter;

public class MineAccessControlActivity extends BackApiActivity implements IAccessControlView{

    @BindView(R.id.toolbar)
    CNToolbar mCNToolbar;

    @BindView(R.id.door_image)
    ImageView imageView;

    MineAccessControlPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_access_control;
    }

    @Override
    protected void initView() {
        mPresenter = new MineAccessControlPresenter(this,this);

        mCNToolbar.setTitle(RxSPTool.getString(this,"BiotopeName"));

        // The image stays empty until the presenter calls notifyBiotopeInfo with the result.
        mPresenter.getUserInfo(UserHelper.getInstance().getUserId());
    }

    @Override
    public void notifyBiotopeInfo(BiotopeInfoBean bean) {
        // Glide ties this load to the activity's lifecycle, so the load is dropped if the screen
        // is destroyed first.
        Glide.with(this)
                .asBitmap()
                .load(bean.getBiotopeQr())
                .into(imageView);
    }
}
