/*
 * Declares the Retrofit endpoints for patrol records: saving a finished patrol, paging through
 * history, fetching one record's points and setting patrol status, each returning an RxJava
 * observable.
 */
package com.evrabex.property.security.api;

import com.rx.mvp.http.retrofit.HttpResponse;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;
import com.evrabex.property.bean.PageBean;
import com.evrabex.property.bean.PatrolDetailBean;
import com.evrabex.property.bean.PatrolDetailPointBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 安防APIService
 */

public interface SecurityApiService {

    @POST("employee/patrol/save")
    Observable<HttpResponse<String>> updatePatrolInfo(@Query("userId") String useId, @Body Map<String, Object> params);

    /**
     * 获取
     *
     * @param pageNo 页码
     */
    @GET("employee/patrol/history")
    Observable<HttpResponse<PageBean<PatrolDetailBean>>> getPatrolDetails(@Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("employee/patrol/history/detail")
    Observable<HttpResponse<PatrolDetailPointBean>> getPatrolDetailsPoints(@Query("id") String id);

    /**
     * updateStatus and updateStatus1 post to the same path; this one sends the record id with the
     * status and returns HttpResponse.
     */
    @POST("employee/patrol/patrol/updateStatus")
    Observable<HttpResponse<String>> updateStatus(@Query("id") String id,@Query("status") boolean status);


    /**
     * This variant sends a userId instead of an id and returns ApiResult, the wrapper used by
     * SecurityNewApi.
     */
    @POST("employee/patrol/patrol/updateStatus")
    Observable<ApiResult<String>> updateStatus1(@Query("userId") String userId, @Query("status") boolean status);

}
