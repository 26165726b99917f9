/*
 * Wraps the patrol endpoints of SecurityApiService as a lazily built singleton whose methods
 * return RxJava observables of HttpResponse. Callers such as the presenters get the instance, call
 * one method and subscribe. The save call first packs its arguments into a body map, while the
 * other methods pass their arguments straight through as query values.
 */
package com.evrabex.property.security.api;

import com.rx.mvp.http.retrofit.HttpApi;
import com.rx.mvp.http.retrofit.HttpResponse;
import com.evrabex.property.bean.LatLngBean;
import com.evrabex.property.bean.PageBean;
import com.evrabex.property.bean.PatrolDetailBean;
import com.evrabex.property.bean.PatrolDetailPointBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安防API
 */

public class SecurityApi extends HttpApi<SecurityApiService> {

    private static SecurityApi service;

    public static SecurityApi getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from building two instances.
        if (service == null) {
            synchronized (SecurityApi.class) {
                if (service == null) {
                    service = new SecurityApi();
                }
            }
        }
        return service;
    }

    @Override
    protected Class<SecurityApiService> initService() {
        // The interface type returned here is the one the inherited apiService calls below are
        // made against.
        return SecurityApiService.class;
    }

    /**
     * startTime and endTime are sent under their own keys in the request body,
     * while userId goes separately as a query parameter.
     */
    public Observable<HttpResponse<String>> updatePatrolInfo(String id, String startTime, String endTime, String userId, List<List<LatLngBean>> patrolPath, String patrolPathImage) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // patrolPath is a list of segments, each a list of points, and goes into the map as is.
        params.put("patrolPath", patrolPath);
        params.put("patrolPathImage", patrolPathImage);
        return apiService.updatePatrolInfo(userId, params);
    }

    /**
     * 获取巡更记录列表
     *
     * @param pageNo 页码
     */
    public Observable<HttpResponse<PageBean<PatrolDetailBean>>> getPatrolDetails(String userId, int pageNo, int pageSize) {
        return apiService.getPatrolDetails(userId, pageNo, pageSize);
    }

    public Observable<HttpResponse<PatrolDetailPointBean>> getPatrolDetailsPoints(String id) {
        return apiService.getPatrolDetailsPoints(id);
    }


    public Observable<HttpResponse<String>> updateStatus(String id,boolean status){
        return apiService.updateStatus(id,status);
    }
}
