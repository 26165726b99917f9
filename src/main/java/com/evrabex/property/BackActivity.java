/*
 * Abstract activity base that binds the toolbar's left image button and, in initToolBar, makes a
 * tap on it run onBackPressed.
 */
package com.evrabex.property;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rx.mvp.base.BaseActivity;

//带返回按钮的Activity
public abstract class BackActivity extends  BaseActivity{

    @BindView(R.id.toolbar_leftButton)
    ImageView mBack;


    @Override
    protected void initToolBar() {
        // Skips attaching the listener when mBack was never assigned.
        if (mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }
}
