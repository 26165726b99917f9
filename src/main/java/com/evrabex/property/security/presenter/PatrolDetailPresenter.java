/*
 * Loads the recorded points of one patrol record by its id and hands them to the detail view. The
 * request is bound to the activity through HttpRxObservable. Failures go to the base presenter's
 * handleError as a coverage-type error, and a null result or a detached view is ignored.
 */
package com.evrabex.property.security.presenter;

import com.rx.mvp.base.BasePresenter;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.evrabex.property.bean.PatrolDetailPointBean;
import com.evrabex.property.security.PatrolDetailsActivity;
import com.evrabex.property.security.api.SecurityApi;
import com.evrabex.property.security.contract.IPatrolDetailView;

/**
 * 巡更记录详情
 */

public class PatrolDetailPresenter extends BasePresenter<IPatrolDetailView, PatrolDetailsActivity> {

    public PatrolDetailPresenter(IPatrolDetailView view, PatrolDetailsActivity activity) {
        super(view, activity);
    }

    public void getPatrolDetailsPoints(String id) {
        HttpRxObservable.getObservableNew(SecurityApi.getInstance().getPatrolDetailsPoints(id),getActivity())
                .subscribe(new HttpRxObserver<PatrolDetailPointBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e, ViewExceptionType.COVERAGE);
                    }

                    @Override
                    protected void onSuccess(PatrolDetailPointBean bean) {
                        // The view may already be detached when the response arrives, and a null
                        // body carries nothing to show.
                        if(mView!=null&&bean!=null){
                            mView.setPatrolDetailsPoints(bean);
                        }
                    }
                });
    }
}
