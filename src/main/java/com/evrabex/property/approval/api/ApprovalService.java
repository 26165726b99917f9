/*
 * Declares one Retrofit GET for paged pending approvals of a given type and user, parsed into
 * HttpResponse instead of the ApiResult envelope used elsewhere.
 */
package com.evrabex.property.approval.api;

import com.rx.mvp.http.retrofit.HttpResponse;
import com.evrabex.property.bean.ApprovalBean;
import com.evrabex.property.bean.PageBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Its path and query names match ApprovalApiService's getApprovalPendingApplyByType, so both
 * request the same data.
 */
public interface ApprovalService {

  /**
   * 获取审批待处理申请
   */
  @GET("business/getApprovalPendingApplyByType")
  Observable<HttpResponse<PageBean<ApprovalBean>>> getApprovalPendingApplyByType(@Query("type") String type,
                                                                                 @Query("userId") String userId,
                                                                                 @Query("pageNo") int pageNo,
                                                                                 @Query("pageSize") int pageSize);

}
