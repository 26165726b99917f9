/*
 * Wraps each call of the ApprovalApiService Retrofit interface for the approval screens and is
 * reached through the singleton returned by instance(). Read calls pass the service's Observable
 * through dispose, which by its types yields the ApiResult payload. Submit and state-changing
 * calls go through disposeOriginal and keep the ApiResult wrapper, so callers see it whole. POST
 * calls gather their arguments into a HashMap whose keys become the JSON body fields, so each key
 * must match the server's field name. GET calls forward their arguments as query parameters.
 */
package com.evrabex.property.approval.api;

import com.google.gson.JsonObject;
import com.rx.mvp.bean.QiNiuToken;
import com.yishengyue.lifetime.commonutils.api.HttpApi;
import com.yishengyue.lifetime.commonutils.bean.ApiResult;
import com.evrabex.property.approval.bean.ApiDepartment;
import com.evrabex.property.approval.bean.ApiFile;
import com.evrabex.property.approval.bean.ApiStaff;
import com.evrabex.property.approval.bean.Department;
import com.evrabex.property.approval.bean.LeaveType;
import com.evrabex.property.approval.bean.WorkTime;
import com.evrabex.property.bean.ApprovalBean;
import com.evrabex.property.bean.PageBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic argument fixes the type of the inherited apiService that every method below calls.
 */
public class ApprovalApi extends HttpApi<ApprovalApiService> {

  /**
   * One shared instance, created on the first instance() call and reused after that.
   */
  private static ApprovalApi api;

  /**
   * Returns the Retrofit interface the HttpApi base works with; it must stay the same class as the
   * generic argument.
   */
  @Override
  public Class<ApprovalApiService> initService() {
    return ApprovalApiService.class;
  }

  /**
   * Double-checked creation. The outer null test skips locking once the instance exists. The inner
   * test, inside the class lock, stops two threads that both saw null from creating two instances.
   */
  public static ApprovalApi instance() {
    if (api == null) {
      synchronized (ApprovalApi.class) {
        if (api == null) {
          api = new ApprovalApi();
        }
      }
    }
    return api;
  }

  /**
   * Upload token request; dispose strips the ApiResult wrapper, so subscribers get the QiNiuToken
   * itself.
   */
  public Observable<QiNiuToken> getQiNiuToken() {
    return dispose(apiService.getQiNiuToken());
  }

  /**
   * 获取所有已认证员工
   */
  public Observable<List<Department>> getDepartmentStaff(String userId, String biotopeId) {
    return dispose(apiService.getDepartmentStaff(userId, biotopeId));
  }

  /**
   * 获取审批人员
   */
  public Observable<List<ApiStaff>> getApprovalPerson(String userId, String biotopeId, String type) {
    return dispose(apiService.getApprovalPerson(userId, biotopeId, type));
  }

  /**
   * 提交普通审批
   */
  public Observable<ApiResult> addGeneralApproval(String userId, String biotopeId, String content, String detail,
                                                                       List<ApiFile> images, List<ApiFile> files, List<String> ccList) {
    // images and files are lists of ApiFile and ccList is a list of strings; the body converter
    // serializes these nested lists as JSON arrays under the keys below.
    Map<String, Object> map = new HashMap<>();
    map.put("userId", userId);
    map.put("biotopeId", biotopeId);
    map.put("content", content);
    map.put("detail", detail);
    map.put("images", images);
    map.put("files", files);
    map.put("ccList", ccList);
    return disposeOriginal(apiService.addGeneralApproval(map));
  }

  /**
   * 获取所有关联用印部门
   */
  public Observable<List<ApiDepartment>> getDepartmentByBiotopeId(String userId, String biotopeId) {
    return dispose(apiService.getDepartmentByBiotopeId(userId, biotopeId));
  }

  /**
   * 提交用印申请
   */
  public Observable<ApiResult> addChapterApply(String userId, String biotopeId, String propertyInfoId, String name,
                                                                String fileName, String fileNum, String fileType, String fileSeal, String useDateTime,
                                                                String remark, List<String> ccList) {
    // Each string argument is sent under its own parameter name. useDateTime goes in exactly as
    // the caller formatted it, since nothing here reformats it.
    Map<String, Object> map = new HashMap<>();
    map.put("userId", userId);
    map.put("biotopeId", biotopeId);
    map.put("propertyInfoId", propertyInfoId);
    map.put("name", name);
    map.put("fileName", fileName);
    map.put("fileNum", fileNum);
    map.put("fileType", fileType);
    map.put("fileSeal", fileSeal);
    map.put("useDateTime", useDateTime);
    map.put("remark", remark);
    map.put("ccList", ccList);
    return disposeOriginal(apiService.addChapterApply(map));
  }

  /**
   * 获取假期类型列表
   */
  public Observable<List<LeaveType>> getLeaveTypes(String userId, String biotopeId) {
    return dispose(apiService.getLeaveTypes(userId, biotopeId));
  }


  /**
   * 获取上下班时间
   */
  public Observable<WorkTime> getWorkTime(String userId, String biotopeId) {
    return dispose(apiService.getWorkTime(userId, biotopeId));
  }

  /**
   * 计算请假时长
   */
  public Observable<ApiResult<Long>> computeLeaveDuration(String biotopeId, String startTime, String endTime) {
    // Unlike the other bodies this one carries no userId. The duration comes back inside
    // ApiResult<Long>, so the caller reads the number from the wrapper's payload.
    Map<String, Object> map = new HashMap<>();
    map.put("biotopeId", biotopeId);
    map.put("startTime", startTime);
    map.put("endTime", endTime);
    return disposeOriginal(apiService.computeLeaveDuration(map));
  }

  /**
   * 提交请假申请
   */
  public Observable<ApiResult> addLeaveApply(String userId, String biotopeId, String holidayId, String startTime, String endTime,
                                             long holidayDuration, String holidayThem, List<ApiFile> imageVos, List<String> ccList) {
    // holidayDuration goes into the map as a boxed number, while LeaveItem reads the duration back
    // as a string. The attachments travel under the key imageVos, not images.
    Map<String, Object> map = new HashMap<>();
    map.put("userId", userId);
    map.put("biotopeId", biotopeId);
    map.put("holidayId", holidayId);
    map.put("startTime", startTime);
    map.put("endTime", endTime);
    map.put("holidayDuration", holidayDuration);
    map.put("holidayThem", holidayThem);
    map.put("imageVos", imageVos);
    map.put("ccList", ccList);
    return disposeOriginal(apiService.addLeaveApply(map));
  }

  /**
   * 获取审批列表
   */
  public Observable<PageBean<JsonObject>> getApprovalList(String userId, String type, int pageNo, int pageSize) {
    // Uses the same endpoint as getApprovalPendingApplyByType, but the rows stay raw JsonObject
    // and are left for the caller to map.
    return dispose(apiService.getApprovalList(userId, type, pageNo, pageSize));
  }

  /**
   * 获取审批待处理申请
   */
  public Observable<PageBean<ApprovalBean>> getApprovalPendingApplyByType(String type, String userId, int pageNo, int pageSize) {
    // The argument order (type, userId) differs from getApprovalList. The query names decide the
    // request, so both send the same parameters.
    return dispose(apiService.getApprovalPendingApplyByType(type, userId, pageNo, pageSize));
  }

  /**
   * 获取审批详情
   */
  public Observable<JsonObject> getApprovalDetail(String id) {
    // The detail comes back as a raw JsonObject rather than a typed item.
    return dispose(apiService.getApprovalDetail(id));
  }

  /**
   * 撤销审批
   */
  public Observable<ApiResult> cancelApproval(String id, String userId, String refuse) {
    // The text entered for the cancel is sent under the key refuse, the same key that
    // refuseApproval uses for a refusal reason.
    Map<String, Object> map = new HashMap<>();
    map.put("id", id);
    map.put("userId", userId);
    map.put("refuse", refuse);
    return disposeOriginal(apiService.cancelApproval(map));
  }

  /**
   * 同意审批
   */
  public Observable<ApiResult> agreeApproval(String id, String userId, String biotopeId, String type) {
    Map<String, Object> map = new HashMap<>();
    map.put("id", id);
    map.put("biotopeId", biotopeId);
    map.put("userId", userId);
    map.put("type", type);
    return disposeOriginal(apiService.agreeApproval(map));
  }

  /**
   * 拒绝审批
   */
  public Observable<ApiResult> refuseApproval(String id, String userId, String refuse) {
    Map<String, Object> map = new HashMap<>();
    map.put("id", id);
    map.put("refuse", refuse);
    map.put("userId", userId);
    return disposeOriginal(apiService.refuseApproval(map));
  }

  /**
   * 转发审批
   */
  public Observable<ApiResult> tranferApproval(String id, String userId, String toUserId, String biotopeId, String type) {
    // Forwarding sends all five values as query parameters on a GET, not as a body.
    return disposeOriginal(apiService.tranferApproval(id, userId, toUserId, biotopeId, type));
  }

  /**
   * 获取未读数量
   */
  public Observable<ApiResult<Integer>> getApprovalCopyNum(String userId) {
    // Returns the whole ApiResult, so the caller reads the Integer count from its payload.
    return disposeOriginal(apiService.getApprovalCopyNum(userId));
  }

  /**
   * 设置审批为已读
   */
  public Observable<ApiResult> updateReadState(String userId, String businessId) {
    // Marks one item, chosen by businessId, as read for this user; this is also a GET with query
    // parameters.
    return disposeOriginal(apiService.updateReadState(userId, businessId));
  }
}
