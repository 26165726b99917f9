package com.yishengyue.lifetime.commonutils.api;

import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds the Retrofit service that initService names, on the rx framework's Retrofit. Both
 * dispose methods run the call on the io thread, deliver on the main thread and turn every
 * failure into an ApiException.
 */
public abstract class HttpApi<S> {

    protected S apiService;

    public HttpApi() {
        apiService = com.rx.mvp.http.retrofit.HttpApi.retrofit().create(initService());
    }

    public abstract Class<S> initService();

    /**
     * Unwraps data. A failed answer becomes an ApiException with the server's code and msg; a
     * successful answer without data becomes ApiException(EMPTY).
     */
    protected <T> Observable<T> dispose(Observable<ApiResult<T>> observable) {
        return schedule(observable.map(new Function<ApiResult<T>, T>() {
            @Override
            public T apply(ApiResult<T> result) throws Exception {
                if (result == null) {
                    throw new ApiException(ApiException.EMPTY);
                }
                if (!result.isSuccess()) {
                    throw new ApiException(result.code, result.msg);
                }
                if (result.data == null) {
                    throw new ApiException(ApiException.EMPTY);
                }
                return result.data;
            }
        }));
    }

    /**
     * Passes the whole answer on, a failed one included, so the caller can check isSuccess() and
     * msg itself. Only transport and parse errors arrive at onError.
     */
    protected <R extends ApiResult> Observable<R> disposeOriginal(Observable<R> observable) {
        return schedule(observable);
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable
                .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable e) {
                        return Observable.error(ApiException.from(e));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
