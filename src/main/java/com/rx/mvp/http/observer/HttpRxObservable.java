/*
 * Wraps a response stream in one pipeline. An optional map step checks the answer, then bind sends
 * any error that is not already an ApiException through ExceptionEngine, optionally ties the
 * stream to a lifecycle, subscribes on the io scheduler and delivers on the Android main thread.
 */
package com.rx.mvp.http.observer;

import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.exception.Error;
import com.rx.mvp.http.exception.ExceptionEngine;
import com.rx.mvp.http.exception.ServerException;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns a Retrofit call into what the presenters subscribe to: requested on the io thread,
 * delivered on the main thread, every error an ApiException, and bound to the host's lifecycle
 * when one is given. The plain and "New" forms hand on the payload, the "Original" forms the whole
 * answer: the plain Original form only a successful one, the OriginalNew form any.
 */
public class HttpRxObservable {

    public static <T> Observable<T> getObservable(Observable<HttpResponse<T>> apiObservable) {
        // Without a lifecycle, the request runs until it completes or fails, even after the screen
        // is gone.
        return getObservable(apiObservable, null);
    }

    public static <T> Observable<T> getObservable(Observable<HttpResponse<T>> apiObservable, LifecycleProvider lifecycle) {
        return bind(apiObservable.map(new Function<HttpResponse<T>, T>() {
            @Override
            public T apply(HttpResponse<T> response) throws Exception {
                // A failed answer becomes a ServerException with the server's code and message;
                // bind then hands it to ExceptionEngine, since it is not an ApiException.
                if (!response.isSuccess()) {
                    throw new ServerException(response.getCode(), response.getMsg());
                }
                // Null data counts as an error because RxJava 2 forbids emitting null from map; a
                // successful answer with no data reaches onError with Error.EMPTY.
                if (response.getData() == null) {
                    throw new ApiException(Error.EMPTY, "数据为空");
                }
                return response.getData();
            }
        }), lifecycle);
    }

    public static <T> Observable<T> getObservableNew(Observable<HttpResponse<T>> apiObservable, LifecycleProvider lifecycle) {
        return getObservable(apiObservable, lifecycle);
    }

    public static Observable<HttpResponse> getObservableOriginal(Observable<? extends HttpResponse> apiObservable, LifecycleProvider lifecycle) {
        return getObservableOriginalNew(apiObservable.map(new Function<HttpResponse, HttpResponse>() {
            @Override
            public HttpResponse apply(HttpResponse response) throws Exception {
                if (!response.isSuccess()) {
                    throw new ServerException(response.getCode(), response.getMsg());
                }
                return response;
            }
        }), lifecycle);
    }

    public static Observable<HttpResponse> getObservableOriginalNew(Observable<? extends HttpResponse> apiObservable, LifecycleProvider lifecycle) {
        // cast only changes the static type and checks nothing, so here failed answers arrive in
        // onNext and the caller must test isSuccess.
        return bind(apiObservable.cast(HttpResponse.class), lifecycle);
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> bind(Observable<T> observable, LifecycleProvider lifecycle) {
        // ApiException errors, such as the empty-data one, pass through unchanged; all others go
        // through ExceptionEngine.
        observable = observable.onErrorResumeNext(new Function<Throwable, Observable<T>>() {
            @Override
            public Observable<T> apply(Throwable throwable) {
                return Observable.error(throwable instanceof ApiException
                        ? throwable : ExceptionEngine.handleException(throwable));
            }
        });
        if (lifecycle != null) {
            observable = observable.compose(lifecycle.<T>bindToLifecycle());
        }
        // subscribeOn runs the subscription, and so the request, on the io scheduler; observeOn
        // delivers onNext, onError and onComplete on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
