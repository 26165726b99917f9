/*
 * Loads the invite-code data for a given user and passes it to IInviteInfoView, with the
 * InviteCodeActivity serving as LifecycleProvider.
 */
package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.evrabex.property.bean.InviteInfoResultBean;
import com.evrabex.property.index.activity.InviteCodeActivity;
import com.evrabex.property.index.api.IndexApi;
import com.evrabex.property.index.view.IInviteInfoView;

/**
 * Describe:邀请码相关Presenter
 */

public class InviteInfoPresenter extends BasePresenter<IInviteInfoView, InviteCodeActivity> {

    public InviteInfoPresenter(IInviteInfoView iView, InviteCodeActivity activity) {
        super(iView, activity);
    }

    /**
     * 邀请码信息
     */
    public void inviteInfo(String userId) {
        HttpRxObservable
                .getObservable(IndexApi.getInstance().inviteInfo(userId), (LifecycleProvider) getActivity())
                .subscribe(new HttpRxObserver<InviteInfoResultBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Errors use the COVERAGE view type rather than a toast, as the list loads
                        // in this package do.
                        handleError(e, ViewExceptionType.COVERAGE);
                    }

                    @Override
                    protected void onSuccess(InviteInfoResultBean.DataBean bean) {
                        // Unlike the home presenter, bean is passed on without a null check, so
                        // the view must accept whatever the request yields.
                        if (mView != null) {
                            mView.inviteInfoSuccess(bean);
                        }
                    }
                });
    }

}
