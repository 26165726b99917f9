package com.rx.mvp.http.retrofit;

import com.evrabex.property.BuildConfig;
import com.rx.mvp.http.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service that initService names. The base URL is BuildConfig.API_HOST unless
 * the system property "api.host" names another server.
 */
public abstract class HttpApi<S> {

    protected S apiService;

    public HttpApi() {
        apiService = retrofit().create(initService());
    }

    /** The Retrofit of the property API, which the commonutils HttpApi uses too. */
    public static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.host", BuildConfig.API_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    protected abstract Class<S> initService();

    /**
     * Unwraps the payload on the io thread and delivers it on the main thread; a failed answer
     * becomes a ServerException.
     */
    protected <R> Observable<R> dispose(Observable<HttpResponse<R>> observable) {
        return observable.map(new Function<HttpResponse<R>, R>() {
            @Override
            public R apply(HttpResponse<R> response) {
                if (!response.isSuccess()) {
                    throw new ServerException(response.getCode(), response.getMsg());
                }
                return response.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
