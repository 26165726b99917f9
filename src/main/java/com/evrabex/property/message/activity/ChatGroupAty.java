/*
 * Group chat screen with a fixed layout; clicking the toolbar's left button closes the activity.
 */
package com.evrabex.property.message.activity;

import butterknife.BindView;

import com.rx.mvp.base.BaseActivity;
import com.vondear.rxtools.view.CNToolbar;
import com.evrabex.property.R;

public class ChatGroupAty extends BaseActivity {

    @BindView(R.id.toolbar)
    CNToolbar mCNToolbar;

    @Override
    protected void initView() {
        mCNToolbar.setOnLeftButtonClickListener(new CNToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain a CNToolbar with id toolbar, since the binding requires that
        // view.
        return R.layout.aty_group_detail;
    }
}
