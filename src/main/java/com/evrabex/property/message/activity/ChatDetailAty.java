/*
 * Chat detail screen that chooses one of two layouts from an intent flag; the toolbar's left
 * button closes the activity.
 */
package com.evrabex.property.message.activity;

import butterknife.BindView;

import com.rx.mvp.base.BaseActivity;
import com.vondear.rxtools.view.CNToolbar;
import com.evrabex.property.R;

public class ChatDetailAty extends BaseActivity {


    /**
     * Both layouts need a CNToolbar with id toolbar, because the generated binding requires that
     * view.
     */
    @BindView(R.id.toolbar)
    CNToolbar mCNToolbar;

    @Override
    protected int getContentViewId() {
        // The isOne extra defaults to true, so an intent without it gets the first layout; only an
        // explicit false selects the second.
        if (getIntent().getBooleanExtra("isOne", true)) {
            return R.layout.aty_chat_detail;
        } else {
            return R.layout.activity_chat_detail_two;
        }
    }

    @Override
    protected void initView() {

        mCNToolbar.setOnLeftButtonClickListener(new CNToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}
