/*
 * A second lazily created singleton over SecurityApiService, built on a different HttpApi base
 * class whose calls return ApiResult; it exposes only the status update keyed by userId.
 */
package com.evrabex.property.security.api;

import com.yishengyue.lifetime.commonutils.api.HttpApi;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;

import io.reactivex.Observable;

/**
 * 安防API
 */

public class SecurityNewApi extends HttpApi<SecurityApiService> {
    private static SecurityNewApi api;


    @Override
    public Class<SecurityApiService> initService() {
        return SecurityApiService.class;
    }

    public static SecurityNewApi instance() {
        // Same double-checked locking as SecurityApi, keeping one shared instance.
        if (api == null) {
            synchronized (SecurityNewApi.class) {
                if (api == null) {
                    api = new SecurityNewApi();
                }
            }
        }

        return api;
    }


    public Observable<ApiResult<String>> updateStatus1(String userId, boolean status) {

        return apiService.updateStatus1(userId, status);
    }

}
