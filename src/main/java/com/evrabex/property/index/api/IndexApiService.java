/*
 * Declares the Retrofit endpoints behind IndexApi, covering repair tasks, cleaning and greening
 * work orders, user and property information, alarm counts, pending approvals and ad images. Each
 * method pairs an HTTP verb and a path with its parameters, and the path is resolved against the
 * base URL of whatever Retrofit instance builds this interface. Retrofit generates the
 * implementation, and IndexApi reaches it through its inherited apiService. Every response is
 * wrapped in HttpResponse, typed with a payload bean or list where data comes back and left raw
 * for plain actions.
 */
package com.evrabex.property.index.api;

import com.rx.mvp.http.retrofit.HttpResponse;
import com.evrabex.property.bean.AdListBean;
import com.evrabex.property.bean.CancleReasonBean;
import com.evrabex.property.bean.CleanWorkOrderDetailResultBean;
import com.evrabex.property.bean.CleanWorkOrderListResultBean;
import com.evrabex.property.bean.DelayReasonBean;
import com.evrabex.property.bean.EmergencyStatusBean;
import com.evrabex.property.bean.GreenWorkOrderDetailResultBean;
import com.evrabex.property.bean.GreenWorkOrderListResultBean;
import com.evrabex.property.bean.IndexTaskInfoResultBean;
import com.evrabex.property.bean.InviteInfoResultBean;
import com.evrabex.property.bean.PropertyInfoResultBean;
import com.evrabex.property.bean.TaskHistoryListResultBean;
import com.evrabex.property.bean.TaskListResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IndexApiService {

    /**
     * 取消任务
     */
    @POST("repair/cancelRepairOrder")
    Observable<HttpResponse> cancelTask(@Query("userId") String userId,
                                        @Query("repairId") String repairId,
                                        @Query("canceledReason") String canceledReason);

    /**
     * 保洁工单详情
     */
    @GET("employee/clean/detail")
    Observable<HttpResponse<CleanWorkOrderDetailResultBean.DataBean>> cleanWorkOrderDetail(@Query("userId") String userId,
                                                                                           @Query("id") String id);

    /**
     * 保洁工单历史列表
     */
    @GET("employee/clean/history")
    Observable<HttpResponse<CleanWorkOrderListResultBean.DataBean>> cleanWorkOrderHistoryList(@Query("userId") String userId,
                                                                                              @Query("pageNo") String pageNo,
                                                                                              @Query("pageSize") String pageSize);

    /**
     * 保洁工作单
     */
    @GET("employee/clean")
    Observable<HttpResponse<CleanWorkOrderListResultBean.DataBean>> cleanWorkOrderList(@Query("userId") String userId,
                                                                                       @Query("pageNo") String pageNo,
                                                                                       @Query("pageSize") String pageSize);

    /**
     * 完成保洁工单
     */
    @GET("employee/clean/finish")
    Observable<HttpResponse> completeCleanWorkOrder(@Query("userId") String userId,
                                                    @Query("id") String id);

    /**
     * 完成绿化工单
     */
    @POST("employee/green/finish")
    Observable<HttpResponse> completeGrennWorkOrder(@Query("userId") String userId,
                                                    @Query("greenId") String greenId);

    /**
     * 完成任务
     */
    @POST("repair/finishRepairOrder")
    Observable<HttpResponse> completeTask(@Query("userId") String userId,
                                          @Query("repairId") String repairId);

    /**
     * 抢单
     */
    @POST("repair/grab")
    Observable<HttpResponse> contendTask(@Query("userId") String userId,
                                         @Query("repairId") String repairId);

    /**
     * 查询广告图片
     *
     * @param biotopeId 小区ID
     */
    @GET("adImg/list")
    Observable<HttpResponse<List<AdListBean>>> getAdList(@Query("biotopeId") String biotopeId);

    /**
     * 查询取消原因
     */
    @GET("repair/getCancelReason")
    Observable<HttpResponse<List<CancleReasonBean>>> getCancleReasonList();

    /**
     * 查询延期原因
     */
    @GET("repair/getDelayReason")
    Observable<HttpResponse<List<DelayReasonBean>>> getDelayReasonList();

    /**
     * 根据社区查询紧急情况统计
     */
    @GET("alarm/statisticsCount")
    Observable<HttpResponse<EmergencyStatusBean>> getEmergencyStatusCount(@Query("userId") String userId,
                                                                          @Query("biotopeId") String biotopeId);

    /**
     * 查询审批待办事项
     */
    @GET("business/countApplyStateByReviewedReview")
    Observable<HttpResponse<Integer>> getWaitApprovalNum(@Query("userId") String userId);

    /**
     * 绿化工单详情
     */
    @GET("employee/green/detail")
    Observable<HttpResponse<GreenWorkOrderDetailResultBean.DataBean>> greenWorkOrderDetail(@Query("userId") String userId,
                                                                                            @Query("greenId") String greenId);

    /**
     * 绿化工单列表
     */
    @POST("employee/green/search")
    Observable<HttpResponse<GreenWorkOrderListResultBean.DataBean>> greenWorkOrderList(@Query("userId") String userId,
                                                                                       @Body Map<String, Object> map);

    /**
     * 获取邀请信息
     */
    @GET("user/inviteInfo")
    Observable<HttpResponse<InviteInfoResultBean.DataBean>> inviteInfo(@Query("userId") String userId);

    /**
     * 物业信息
     */
    @GET("user/getPropertyInfo")
    Observable<HttpResponse<PropertyInfoResultBean.DataBean>> propertyInfo(@Query("userId") String userId);

    /**
     * 工单延期
     */
    @POST("repair/delay")
    Observable<HttpResponse> taskDelay(@Query("userId") String userId,
                                       @Body Map<String, Object> map);

    /**
     * 历史任务列表
     */
    @GET("repair/findHistoryRecordRepair")
    Observable<HttpResponse<TaskHistoryListResultBean.DataBean>> taskHistoryList(@Query("userId") String userId,
                                                                                 @Query("pageNo") String pageNo,
                                                                                 @Query("pageSize") String pageSize);

    /**
     * 任务信息
     */
    @GET("repair/findIndexOrderNum")
    Observable<HttpResponse<IndexTaskInfoResultBean.DataBean>> taskInfo(@Query("userId") String userId);

    /**
     * 任务列表
     */
    @GET("repair/findRepairTaskList")
    Observable<HttpResponse<List<TaskListResultBean.DataBean>>> taskList(@Query("userId") String userId);

    /**
     * 上传绿化工单图片
     */
    @POST("employee/green/upload/photo")
    Observable<HttpResponse> upLoadGreenImg(@Query("userId") String userId,
                                            @Body Map<String, Object> map);

    /**
     * 上传保洁工单照片
     */
    @GET("employee/clean/upload/photo")
    Observable<HttpResponse> upLoadImg(@Query("userId") String userId,
                                       @Query("id") String id,
                                       @Query("photo") String photo);
}
