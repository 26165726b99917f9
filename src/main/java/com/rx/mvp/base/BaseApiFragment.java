/*
 * Fragment version of the request-state base, with the StatefulLayout cached once after the view
 * is created. onViewCreated caches the layout, runs the init hook, and then calls loadApiData only
 * when a layout exists. Presenter callbacks then show empty, error or offline states on that
 * cached layout, or fall back to a toast. loadApiData is empty here, so the base shows no loading
 * state. A missing login class makes resetLogin do nothing, unlike the activity version, which
 * throws.
 */
package com.rx.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.manager.ActivityStackManager;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;

/**
 * presenter中获取数据处理success,error,empty,nonetwork方法
 */

public abstract class BaseApiFragment extends BaseFragment
        implements IBaseView {


    /**
     * Set once in onViewCreated; when null, every state method below skips the layout and either
     * does nothing or shows a toast.
     */
    StatefulLayout mStatefulLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is assigned before init() so the hook can use it, and loadApiData runs only
        // after init() has finished.
        mStatefulLayout = initStatefullLayout();
        init();
        if (mStatefulLayout != null) {
            loadApiData();
        }
    }

    @Override
    public void showEmptyView() {
        if (mStatefulLayout != null) {
            mStatefulLayout.showEmpty();
        }
    }

    /**
     * 可重写刷新方法
     */
    protected void refreshView() {
        loadApiData();
    }

    protected void loadApiData() {

    }

    @Override
    public void showErrorView(String msg, ViewExceptionType viewExceptionType) {
        if (viewExceptionType == ViewExceptionType.COVERAGE && (mStatefulLayout != null)) {
            // Unlike the activity base, the message is passed to the error screen as well as to
            // the toast fallback.
            mStatefulLayout.showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshView();
                }
            });
        } else {
            ToastUtils.showErrorToast(msg);
        }

    }

    @Override
    public void showNoNetWorkView(String msg, ViewExceptionType viewExceptionType) {
        if (viewExceptionType == ViewExceptionType.COVERAGE && (mStatefulLayout != null)) {
            mStatefulLayout.showOffline(msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadApiData();
                }
            });
        } else {
            ToastUtils.showErrorToast(msg);
        }
    }

    /**
     * 返回一个StatefullLayout实例，与xml布局中的一致
     */
    protected abstract StatefulLayout initStatefullLayout();


    @Override
    public void resetLogin() {
        Class loginClass = RxTool.getLoginClass();
        // No else branch: without a registered login class the expiry is ignored silently.
        if (loginClass != null) {
            ToastUtils.showErrorToast("登录过期");
            ActivityStackManager.getManager().finishAllActivity();
            Intent intent = new Intent(RxTool.getContext(), loginClass);
            intent.putExtra("loginOut", true);
            // setFlags replaces all flags, but on this freshly built intent it has the same effect
            // as addFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RxTool.getContext().startActivity(intent);
        }
    }

    /**
     * Empty hook called from onViewCreated after mStatefulLayout is set and before the first
     * loadApiData.
     */
    public void init() {
    }

}
