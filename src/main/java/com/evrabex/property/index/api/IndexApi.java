/*
 * Provides the index screen's network calls through one shared object. Each public method forwards
 * its arguments to the matching IndexApiService method through the inherited apiService and
 * returns the resulting RxJava Observable without subscribing to it, so nothing is sent until a
 * caller subscribes. Most methods return the raw HttpResponse stream. A few first pack their
 * arguments into a map that becomes the request body. The last two pass the stream through the
 * inherited dispose so callers receive the bare payload instead of the wrapper.
 */
package com.evrabex.property.index.api;

import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.http.retrofit.HttpApi;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Query;

/**
 * Typed with IndexApiService so the inherited apiService field has that interface's methods, and
 * initService hands that interface class to the base class.
 */
public class IndexApi extends HttpApi<IndexApiService> {

    /**
     * Declared volatile so that a thread reading the field outside the lock in getInstance sees a
     * fully built instance, which the double-checked pattern depends on.
     */
    private static volatile IndexApi service;

    /**
     * Creates the instance lazily. The outer null check skips locking once the instance exists,
     * and the inner check stops two threads that both saw null from each creating an instance.
     */
    public static IndexApi getInstance() {
        if (service == null) {
            synchronized (UserApi.class) {
                if (service == null) {
                    service = new IndexApi();
                }
            }
        }
        return service;
    }

    @Override
    protected Class<IndexApiService> initService() {
        return IndexApiService.class;
    }

    /**
     * 任务列表
     */
    public Observable<HttpResponse<List<TaskListResultBean.DataBean>>> taskList(String userId) {
        return apiService.taskList(userId);
    }

    /**
     * 取消任务
     */
    public Observable<HttpResponse> cancelTask(String userId, String repairId, String canceledReason) {
        // The user id, repair id and reason all go out as query parameters on a POST with no body,
        // and a null reason leaves the canceledReason parameter out, as Retrofit omits null query
        // values.
        return apiService.cancelTask(userId, repairId, canceledReason);
    }

    /**
     * 完成任务
     */
    public Observable<HttpResponse> completeTask(String userId, String repairId) {
        return apiService.completeTask(userId, repairId);
    }

    /**
     * 抢单
     */
    public Observable<HttpResponse> contendTask(String userId, String repairId) {
        return apiService.contendTask(userId, repairId);
    }

    /**
     * 历史任务列表
     */
    public Observable<HttpResponse<TaskHistoryListResultBean.DataBean>> taskHistoryList(String userId, String pageNo, String pageSize) {
        // Page number and size stay strings and pass through unchanged, so pageNo "1" and pageSize
        // "20" become pageNo=1&pageSize=20 in the URL.
        return apiService.taskHistoryList(userId, pageNo, pageSize);
    }

    /**
     * 物业信息
     */
    public Observable<HttpResponse<PropertyInfoResultBean.DataBean>> propertyInfo(@Query("userId") String userId) {
        return apiService.propertyInfo(userId);
    }

    /**
     * 任务信息
     */
    public Observable<HttpResponse<IndexTaskInfoResultBean.DataBean>> taskInfo(@Query("userId") String userId) {
        return apiService.taskInfo(userId);
    }

    /**
     * 保洁工作单列表
     */
    public Observable<HttpResponse<CleanWorkOrderListResultBean.DataBean>> cleanWorkOrderList(String userId, String pageNo, String pageSize) {
        return apiService.cleanWorkOrderList(userId, pageNo, pageSize);
    }

    /**
     * 上传保洁工单照片
     */
    public Observable<HttpResponse> saveWorkOrderImg(String userId, String id, String photo) {
        // Forwards to upLoadImg, whose mapping sends the photo string as a query parameter on a
        // GET, so the whole photo value is carried in the request URL.
        return apiService.upLoadImg(userId, id, photo);
    }

    /**
     * 完成保洁工作单
     */
    public Observable<HttpResponse> completeWorkOrder(String userId, String id) {
        // Calls the cleaning endpoint with an id parameter, whereas completeGrennWorkOrder uses
        // the green endpoint and names its parameter greenId.
        return apiService.completeCleanWorkOrder(userId, id);
    }

    /**
     * 绿化工单列表
     */
    public Observable<HttpResponse<GreenWorkOrderListResultBean.DataBean>> greenWorkOrderList(String userId, List<String> statusList, String pageNo, String pageSize) {
        // Unlike the other list calls, the status filter and paging travel in the request body as
        // a map, and only userId stays in the query, so these key names must match what the server
        // reads.
        Map<String, Object> map = new HashMap<>();
        map.put("statusList", statusList);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return apiService.greenWorkOrderList(userId, map);
    }

    /**
     * 上传绿化工单图片
     */
    public Observable<HttpResponse> upLoadGreenImg(String userId, String greenId, String photo) {
        // Wraps the single photo in a one-element list under the photos key, so each call sends
        // exactly one photo even though the body field is a list.
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(photo);
        map.put("photos", list);
        map.put("greenId", greenId);
        return apiService.upLoadGreenImg(userId, map);
    }

    /**
     * 完成绿化工单
     */
    public Observable<HttpResponse> completeGrennWorkOrder(String userId, String id) {
        // The id argument is sent to the server as the greenId query parameter.
        return apiService.completeGrennWorkOrder(userId, id);
    }

    /**
     * 保洁工作单详情
     */
    public Observable<HttpResponse<CleanWorkOrderDetailResultBean.DataBean>> cleanWorkOrderDetail(String userId, String id) {
        return apiService.cleanWorkOrderDetail(userId, id);
    }

    /**
     * 绿化工单详情
     */
    public Observable<HttpResponse<GreenWorkOrderDetailResultBean.DataBean>> greenWorkOrderDetail(String userId, String id) {
        // The id argument becomes the greenId query parameter that the green detail endpoint
        // expects.
        return apiService.greenWorkOrderDetail(userId, id);
    }

    /**
     * 保洁工作单历史列表
     */
    public Observable<HttpResponse<CleanWorkOrderListResultBean.DataBean>> cleanWorkOrderHistoryList(String userId, String pageNo, String pageSize) {
        // Uses the same result bean as cleanWorkOrderList, so history pages and current pages are
        // parsed into one shape.
        return apiService.cleanWorkOrderHistoryList(userId, pageNo, pageSize);
    }

    /**
     * 获取邀请信息
     */
    public Observable<HttpResponse<InviteInfoResultBean.DataBean>> inviteInfo(String userId) {
        return apiService.inviteInfo(userId);
    }

    /**
     * 查询取消原因
     */
    public Observable<HttpResponse<List<CancleReasonBean>>> getCancleReasonList() {
        // Takes no user id, so every caller sends the same request for the cancel-reason list.
        return apiService.getCancleReasonList();
    }

    /**
     * 查询延期原因
     */
    public Observable<HttpResponse<List<DelayReasonBean>>> getDelayReasonList() {
        return apiService.getDelayReasonList();
    }

    /**
     * 工单延期
     */
    public Observable<HttpResponse> taskDelay(String userId, String repairId, String delayReason, String doorTime) {
        // The repair id, reason and door time go in the body while userId stays in the query, and
        // doorTime is passed as given with no format check here.
        Map<String, Object> map = new HashMap<>();
        map.put("repairId", repairId);
        map.put("delayReason", delayReason);
        map.put("doorTime", doorTime);
        return apiService.taskDelay(userId, map);
    }

    /**
     * 根据社区查询紧急情况统计
     */
    public Observable<HttpResponse<EmergencyStatusBean>> getEmergencyStatusCount(String userId, String biotopeId) {
        return apiService.getEmergencyStatusCount(userId, biotopeId);
    }

    /**
     * 查询审批待办
     */
    public Observable<Integer> getWaitApprovalNum(String userId) {
        // Going by the two return types, dispose turns the HttpResponse<Integer> stream into a
        // stream of the bare count, and how a failed response is treated is decided in HttpApi.
        return dispose(apiService.getWaitApprovalNum(userId));
    }

    /**
     * 查询广告图片
     *
     * @param biotopeId 小区ID
     */
    public Observable<List<AdListBean>> getAdList(String biotopeId) {
        // Unwraps the response in the same way as getWaitApprovalNum, yielding the ad list itself
        // rather than its HttpResponse wrapper.
        return dispose(apiService.getAdList(biotopeId));
    }
}
