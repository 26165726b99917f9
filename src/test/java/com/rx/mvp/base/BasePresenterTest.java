/*
 * Tests of BasePresenter.handleError. A recording view checks which IBaseView method each
 * ApiException code selects. A small activity then makes a real user-info request whose error goes
 * through handleError with the activity itself as the view. The test waits for that screen to
 * finish and start LoginActivity with the loginOut flag set.
 */
package com.rx.mvp.base;

import android.content.Intent;

import com.evrabex.property.AppCase;
import com.evrabex.property.LoginActivity;
import com.evrabex.property.R;
import com.rx.mvp.bean.UserInfo;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.ViewExceptionType;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BasePresenterTest extends AppCase {

    /** Records which view method handleError chose. */
    static class RecordingView implements IBaseView {
        /**
         * One entry per view call, in call order, so the test sees both the routing and that each
         * error gave exactly one call.
         */
        final List<String> calls = new ArrayList<>();

        public void showEmptyView() {
            calls.add("empty");
        }

        public void showErrorView(String errorDes, ViewExceptionType type) {
            calls.add("error");
        }

        public void showNoNetWorkView(String errorDes, ViewExceptionType type) {
            calls.add("offline");
        }

        public void resetLogin() {
            calls.add("login");
        }
    }

    /** A screen that loads the home info of a user whose login the server no longer knows. */
    public static class ExpiredActivity extends BaseApiActivity {
        @Override
        protected int getContentViewId() {
            return R.layout.fragment_msg;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected StatefulLayout initStatefullLayout() {
            // No stateful layout is used; the test only looks at finishing and the started intent.
            return null;
        }

        void load() {
            final BasePresenter<IBaseView, ExpiredActivity> presenter = new BasePresenter<IBaseView, ExpiredActivity>(this, this) {
            };
            HttpRxObservable.getObservable(UserApi.getInstance().getUserInfo("U1001"), this)
                    .subscribe(new HttpRxObserver<UserInfo>() {
                        @Override
                        protected void onError(ApiException e) {
                            // Here the activity is the view, so the method handleError picks runs
                            // on the BaseApiActivity itself.
                            presenter.handleError(e, ViewExceptionType.COVERAGE);
                        }

                        @Override
                        protected void onSuccess(UserInfo userInfo) {
                        }
                    });
        }
    }

    @Test
    public void handleErrorRoutesByCode() {
        RecordingView view = new RecordingView();
        BasePresenter<IBaseView, Object> presenter = new BasePresenter<>(view, new Object());
        // Worked routing from the expected list: 4370 gives offline, 4368 gives empty and 4374
        // gives login, while 4369, 4371, 4372, 4373 and 4375 give error.
        int[] codes = {4369, 4371, 4372, 4373, 4370, 4368, 4374, 4375};
        for (int code : codes) {
            // Every call passes TOAST, and each code still produced a view call, so the type does
            // not stop the routing.
            presenter.handleError(new ApiException(code, "x"), ViewExceptionType.TOAST);
        }
        // Eight codes give eight entries, in the order of the array.
        assertEquals("[error, error, error, error, offline, empty, login, error]", view.calls.toString());
    }

    @Test
    public void expiredLoginGoesBackToTheLoginScreen() throws Exception {
        final ExpiredActivity activity = Robolectric.setupActivity(ExpiredActivity.class);
        activity.load();
        // The request does not finish within load(), so the test waits until the activity reports
        // it is finishing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The intent is read from the application's shadow, which records activities started from
        // any context.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen must be opened with loginOut true, not as a plain start.
        assertTrue(intent.getBooleanExtra("loginOut", false));
    }
}
