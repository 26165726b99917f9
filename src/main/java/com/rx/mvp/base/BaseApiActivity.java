/*
 * Maps the request outcomes a presenter reports onto a StatefulLayout: the loading state on
 * create, then empty, error and offline screens with retry handlers. A toast is shown instead when
 * there is no layout or the exception type is not COVERAGE. initStatefullLayout is called on every
 * use rather than cached, so an override must return the same instance each time. resetLogin
 * clears the activity stack and opens the login activity registered with RxTool.
 */
package com.rx.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.manager.ActivityStackManager;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;

/**
 * presenter中获取数据处理success,error,empty,nonetwork方法
 */

public abstract class BaseApiActivity extends BaseActivity implements IBaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only screens that return a StatefulLayout enter the loading state on create; a null
        // layout skips it entirely.
        if (initStatefullLayout() != null) {
            loadApiData();
        }
    }

    @Override
    public void showEmptyView() {
        if (initStatefullLayout() != null) {
            initStatefullLayout().showEmpty();
        }
    }

    /**
     * 可重写刷新方法
     */
    protected void refreshView() {
        loadApiData();
    }

    /**
     * Needs a non-null layout; in this class it is reached only after the null check in onCreate
     * or from retry handlers that exist only when a layout was present.
     */
    protected void loadApiData() {
        initStatefullLayout().showLoading();
    }

    @Override
    public void showErrorView(String msg, ViewExceptionType viewExceptionType) {
        // The error screen needs both the COVERAGE type and a layout; any other type, or a null
        // layout, produces only a toast with the message.
        if (viewExceptionType == ViewExceptionType.COVERAGE && (initStatefullLayout() != null)) {
            initStatefullLayout().showError(new View.OnClickListener() {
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
        if (viewExceptionType == ViewExceptionType.COVERAGE && (initStatefullLayout() != null)) {
            // This retry calls loadApiData directly, so an override of refreshView is skipped for
            // offline retries but used for error retries.
            initStatefullLayout().showOffline(msg, new View.OnClickListener() {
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
        // With no login class registered this throws rather than returning quietly.
        Class loginClass = RxTool.getLoginClass();
        if (loginClass != null) {
            ToastUtils.showErrorToast("登录过期");
            ActivityStackManager.getManager().finishAllActivity();
            Intent intent = new Intent(RxTool.getContext(), loginClass);
            intent.putExtra("loginOut", true);
            // The start goes through RxTool's context rather than this activity, which was just
            // finished with the rest of the stack, so the login screen is launched as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RxTool.getContext().startActivity(intent);
        } else {
            throw new NullPointerException("没有调用RxTool.setClass()方法,需要传入登录activity的Class对象");
        }

    }
}
