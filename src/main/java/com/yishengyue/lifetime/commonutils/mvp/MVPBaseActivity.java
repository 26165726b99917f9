package com.yishengyue.lifetime.commonutils.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rx.mvp.manager.ActivityStackManager;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.base.BaseActivity;
import com.yishengyue.lifetime.commonutils.base.BaseNetWorkView;

/**
 * An activity with a presenter of type P, made and attached in onCreate before the subclass's own
 * code runs and detached in onDestroy. After initStateLayout the load states show on that
 * StatefulLayout; without one they do nothing, except that errors are toasted.
 */
public abstract class MVPBaseActivity<V extends BaseNetWorkView, P extends BasePresenterImpl<V>>
        extends BaseActivity implements BaseNetWorkView {

    protected P mPresenter;

    private StatefulLayout mStateLayout;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = BasePresenterImpl.newPresenter(this, MVPBaseActivity.class, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    /**
     * Uses the view viewId as the state layout, wrapping it in a StatefulLayout when it is not
     * one, and shows the loading state.
     */
    protected void initStateLayout(int viewId) {
        mStateLayout = findStateLayout(getWindow().getDecorView(), viewId);
        showLoadingState();
    }

    /** Called by the retry of the error and offline states; shows the loading state again. */
    protected void refreshDataWhenError(int type) {
        showLoadingState();
    }

    @Override
    public Context getContext() {
        return this;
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
        restartLogin(this);
    }

    @Override
    public void refreshCompleted() {
    }

    @Override
    public void nonMoreData(boolean hasMore) {
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * The view viewId under root as a StatefulLayout: itself when it is one, otherwise a new
     * StatefulLayout put in its place with it as the content. Null when there is no such view or
     * it has no parent to be wrapped in.
     */
    static StatefulLayout findStateLayout(View root, int viewId) {
        View view = root == null ? null : root.findViewById(viewId);
        if (view == null) {
            return null;
        }
        if (view instanceof StatefulLayout) {
            return (StatefulLayout) view;
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        StatefulLayout stateLayout = new StatefulLayout(view.getContext());
        stateLayout.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(stateLayout, index, params);
        return stateLayout;
    }

    /**
     * The session has expired: closes the open screens and starts the login screen with
     * "loginOut"=true.
     */
    static void restartLogin(Activity activity) {
        if (activity != null && activity.isFinishing()) {
            // Already on the way out, e.g. a second request failing the same way.
            return;
        }
        ToastUtils.showErrorToast("登录已过期，请重新登录");
        Context context = activity != null ? activity.getApplicationContext() : RxTool.getContext();
        ActivityStackManager.getManager().finishAllActivity();
        if (activity != null) {
            activity.finish();
        }
        Class loginClass = RxTool.getLoginClass();
        if (loginClass != null) {
            Intent intent = new Intent(context, loginClass);
            intent.putExtra("loginOut", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
