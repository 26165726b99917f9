package com.rx.mvp.base;

import com.rx.mvp.listener.LifeCycleListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * A FragmentActivity host for a presenter, which is told when it is destroyed.
 */
public class BaseFragmentActivity extends RxFragmentActivity {

    private LifeCycleListener mListener;

    public void setOnLifeCycleListener(LifeCycleListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mListener != null) {
            mListener.onDestroy();
        }
    }
}
