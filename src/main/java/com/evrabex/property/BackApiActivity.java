/*
 * Abstract base for request-making activities, with the same back-button toolbar wiring as
 * BackActivity; it also supplies no StatefulLayout to its BaseApiActivity parent.
 */
package com.evrabex.property;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rx.mvp.base.BaseApiActivity;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;

//带请求的带返回按钮的Activity
public abstract class BackApiActivity extends BaseApiActivity {
    @BindView(R.id.toolbar_leftButton)
    ImageView mBack;
    @Override
    protected StatefulLayout initStatefullLayout() {
        // Subclasses inherit null here unless they override it to supply a StatefulLayout.
        return null;
    }

    @Override
    protected void initToolBar() {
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
