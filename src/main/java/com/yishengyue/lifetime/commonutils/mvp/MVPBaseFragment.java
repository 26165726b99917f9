package com.yishengyue.lifetime.commonutils.mvp;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;

/**
 * A fragment with a presenter of type P, made and attached in onCreate (so it is ready in
 * onCreateView) and detached in onDestroy. After initStateLayout the load states show on that
 * StatefulLayout; without one they do nothing, except that errors are toasted while the
 * fragment has a view.
 */
public abstract class MVPBaseFragment<V extends BaseNetWorkView, P extends BasePresenterImpl<V>>
        extends RxFragment implements BaseNetWorkView {

    protected P mPresenter;

    private StatefulLayout mStateLayout;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = BasePresenterImpl.newPresenter(this, MVPBaseFragment.class, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    /**
     * Uses the view viewId under root as the state layout, wrapping it in a StatefulLayout when it
     * is not one, and shows the loading state.
     */
    protected void initStateLayout(View root, int viewId) {
        mStateLayout = MVPBaseActivity.findStateLayout(root, viewId);
        showLoadingState();
    }

    /** Called by the retry of the error and offline states; shows the loading state again. */
    protected void refreshDataWhenError(int type) {
        showLoadingState();
    }

    @Override
    public void showContentState() {
        if (mStateLayout != null) {
            mStateLayout.showContent();
        }
    }

    private void showLoadingState() {
        if (mStateLayout != null) {
            mStateLayout.showLoading();
        }
    }

    @Override
    public void showEmptyState() {
        if (mStateLayout != null) {
            mStateLayout.showEmpty();
        }
    }

    @Override
    public void showErrorState(final int code, String msg) {
        if (getView() == null) {
            return;
        }
        if (mStateLayout == null) {
            ToastUtils.showErrorToast(msg != null ? msg : "加载失败");
            return;
        }
        mStateLayout.showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDataWhenError(code);
            }
        });
    }

    @Override
    public void showNoNetworkState(String msg) {
        if (getView() == null) {
            return;
        }
        if (mStateLayout == null) {
            ToastUtils.showErrorToast(msg != null ? msg : "网络连接失败，请检查网络");
            return;
        }
        mStateLayout.showOffline(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDataWhenError(ApiException.NETWORK_ERROR);
            }
        });
    }

    @Override
    public void resetLogin() {
        if (getActivity() instanceof BaseNetWorkView) {
            ((BaseNetWorkView) getActivity()).resetLogin();
        } else {
            MVPBaseActivity.restartLogin(getActivity());
        }
    }

    @Override
    public void refreshCompleted() {
    }

    @Override
    public void nonMoreData(boolean hasMore) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStateLayout = null;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
