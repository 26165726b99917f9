/*
 * Declares the approval module's Retrofit endpoints. Each returns an RxJava Observable that emits
 * the server's ApiResult envelope, either around a typed payload or, for submit and state-changing
 * calls, as a raw ApiResult. The paths carry no leading slash, so Retrofit resolves them against
 * the base URL of the instance that builds this interface. GET methods send @Query parameters,
 * where a null value leaves the parameter out and int values are sent as decimal text. POST
 * methods send a whole Map as the JSON body through @Body, and ApprovalApi fills those maps.
 */
package com.evrabex.property.approval.api;

import com.google.gson.JsonObject;
import com.rx.mvp.bean.QiNiuToken;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;
import com.evrabex.property.approval.bean.ApiDepartment;
import com.evrabex.property.approval.bean.ApiStaff;
import com.evrabex.property.approval.bean.Department;
import com.evrabex.property.approval.bean.LeaveType;
import com.evrabex.property.approval.bean.WorkTime;
import com.evrabex.property.bean.ApprovalBean;
import com.evrabex.property.bean.PageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getApprovalList and getApprovalPendingApplyByType call the same path with the same four query
 * names; they differ only in whether the page rows are parsed as JsonObject or ApprovalBean.
 * transmitApply, isRead and countIsReadByYes change or count state, yet they are declared as GET
 * requests, so their inputs travel in the query string. computeLeaveDuration is a POST whose
 * payload is parsed as a Long.
 */
public interface ApprovalApiService {

  // ====================================================================================

  /**
   * 获取七牛云token
   */
  @GET("base/qiniu/token")
  Observable<ApiResult<QiNiuToken>> getQiNiuToken();

  /**
   * 获取所有已认证员工
   */
  @GET("user/getDepEmpTree")
  Observable<ApiResult<List<Department>>> getDepartmentStaff(@Query("userId") String userId,
                                                             @Query("biotopeId") String biotopeId);

  /**
   * 获取审批人员
   */
  @GET("approverPeople/getDefaultApproverPeopleByShotName")
  Observable<ApiResult<List<ApiStaff>>> getApprovalPerson(@Query("userId") String userId,
                                                          @Query("biotopeId") String biotopeId,
                                                          @Query("type") String type);

  // ====================================================================================

  /**
   * 提交普通审批
   */
  @POST("generalApproval/addGeneralApproval")
  Observable<ApiResult> addGeneralApproval(@Body Map<String, Object> map);

  // ====================================================================================

  /**
   * 获取所有关联用印部门
   */
  @GET("org/getALlOrgByBiotopeId")
  Observable<ApiResult<List<ApiDepartment>>> getDepartmentByBiotopeId(@Query("userId") String userId,
                                                                      @Query("biotopeId") String biotopeId);

  /**
   * 提交用印申请
   */
  @POST("applicationChapter/addYz")
  Observable<ApiResult> addChapterApply(@Body Map<String, Object> map);

  // ====================================================================================

  /**
   * 获取假期类型列表
   */
  @GET("holiday/getHolidayManagementByBiotopeId")
  Observable<ApiResult<List<LeaveType>>> getLeaveTypes(@Query("userId") String userId,
                                                       @Query("biotopeId") String biotopeId);


  /**
   * 获取上下班时间
   */
  @GET("work/getAllWongTimeByBiotopeId")
  Observable<ApiResult<WorkTime>> getWorkTime(@Query("userId") String userId,
                                              @Query("biotopeId") String biotopeId);

  /**
   * 计算请假时长
   */
  @POST("work/countLeaveTime")
  Observable<ApiResult<Long>> computeLeaveDuration(@Body Map<String, Object> map);

  /**
   * 提交请假申请
   */
  @POST("leave/addLeave")
  Observable<ApiResult> addLeaveApply(@Body Map<String, Object> map);

  // ====================================================================================

  /**
   * 获取审批列表
   */
  @GET("business/getApprovalPendingApplyByType")
  Observable<ApiResult<PageBean<JsonObject>>> getApprovalList(@Query("userId") String userId,
                                                              @Query("type") String type,
                                                              @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize);

  /**
   * 获取审批列表
   */
  @GET("business/getApprovalPendingApplyByType")
  Observable<ApiResult<PageBean<ApprovalBean>>> getApprovalPendingApplyByType(@Query("type") String type,
                                                                              @Query("userId") String userId,
                                                                              @Query("pageNo") int pageNo,
                                                                              @Query("pageSize") int pageSize);

  /**
   * 获取审批详情
   */
  @GET("business/getLeaveInfoById")
  Observable<ApiResult<JsonObject>> getApprovalDetail(@Query("id") String id);

  /**
   * 撤销审批
   */
  @POST("business/cancel")
  Observable<ApiResult> cancelApproval(@Body Map<String, Object> map);

  /**
   * 同意审批
   */
  @POST("business/agreeApplyById")
  Observable<ApiResult> agreeApproval(@Body Map<String, Object> map);

  /**
   * 拒绝审批
   */
  @POST("business/refuseApplyById")
  Observable<ApiResult> refuseApproval(@Body Map<String, Object> map);

  /**
   * 转发审批
   */
  @GET("business/transmitApply")
  Observable<ApiResult> tranferApproval(@Query("id") String id,
                                        @Query("userId") String userId,
                                        @Query("toUserId") String toUserId,
                                        @Query("biotopeId") String biotopeId,
                                        @Query("type") String type);

  // ====================================================================================

  /**
   * 获取未读数量
   */
  @GET("business/countIsReadByYes")
  Observable<ApiResult<Integer>> getApprovalCopyNum(@Query("userId") String userId);

  /**
   * 设置审批为已读
   */
  @GET("business/isRead")
  Observable<ApiResult> updateReadState(@Query("userId") String userId,
                                        @Query("businessId") String businessId);
}
