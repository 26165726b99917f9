/*
 * Loads departments with their staff for choosing auditors, filters them by a search key and marks
 * staff already chosen. getDepartmentStaff hands the server's list to the view. getSearchList and
 * setDefaultChecked work on lists the caller passes in: the first builds new Department objects,
 * the second changes isChecked on the given staff in place.
 */
package com.evrabex.property.approval.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.rx.mvp.manager.UserHelper;
import com.yishengyue.lifetime.commonutils.api.exception.ApiException;
import com.yishengyue.lifetime.commonutils.api.subscriber.SimpleSubscriber;
import com.yishengyue.lifetime.commonutils.mvp.BasePresenterImpl;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.approval.bean.Department;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IAuditorSelect;

import java.util.ArrayList;
import java.util.List;

public class AuditorSelectPresenter extends BasePresenterImpl<IAuditorSelect.View> implements IAuditorSelect.Presenter {

    @Override
    public void getDepartmentStaff() {
        ApprovalApi.instance().getDepartmentStaff(UserHelper.getInstance().getUserId(), UserHelper.getInstance().getBiotopeId())
                .subscribe(new SimpleSubscriber<List<Department>>() {
                    @Override
                    protected void onError(ApiException e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(List<Department> list) {
                        if (getView() != null) {
                            getView().notifyDepartmentStaff(list);
                            getView().showContentState();
                        }
                    }
                });
    }

    /**
     * 按搜索规则(汉字包含关系 或者 拼音包含关系)过滤
     *
     * @param key        关键字
     * @param sourceList 处理的列表
     * @return 返回过滤后的科室列表
     */
    public List<Department> getSearchList(String key, List<Department> sourceList) {
        // An empty key, or a null or empty source, gives an empty result, not the source.
        List<Department> result = new ArrayList();
        if (!TextUtils.isEmpty(key) && sourceList != null && sourceList.size() > 0)
            for (Department department : sourceList) {
                // Departments with no staff are skipped and never appear in the result.
                if (department == null || department.employeeVos == null || department.employeeVos.size() <= 0)
                    continue;
                List<Staff> staffList = new ArrayList<>();
                for (Staff staff : department.employeeVos) {
                    if (staff == null) continue;
                    String userName_PinYin = PinYin.getPinYin(staff.userName);
                    // A staff member matches when the pinyin of the name or the name itself
                    // contains the key; contains is case-sensitive, so a single character taken
                    // from a name matches that name.
                    if (userName_PinYin != null && userName_PinYin.contains(key) || (staff.userName != null && staff.userName.contains(key))) {
                        staffList.add(staff);
                    }
                }
                if (staffList.size() > 0) {
                    // A copy holding only the matches is added, so the source department and its
                    // staff list are unchanged, though the Staff objects are shared.
                    Department matched = new Department();
                    matched.orgId = department.orgId;
                    matched.orgName = department.orgName;
                    matched.employeeVos = staffList;
                    result.add(matched);
                }
            }
        return result;
    }

    /**
     * 将指定成员在指定列表中进行选择默认为选中状态
     *
     * @param sourceList 科室列表
     * @param destList   需要默认选中的成员
     */
    public void setDefaultChecked(List<Department> sourceList, List<Staff> destList) {
        // With an empty or null destList the method returns at once and leaves existing isChecked
        // flags unchanged.
        if (sourceList == null || sourceList.size() <= 0 || destList == null || destList.size() <= 0)
            return;
        for (Department department : sourceList) {
            if (department == null || department.employeeVos == null || department.employeeVos.size() <= 0)
                continue;
            for (Staff staff : department.employeeVos) {
                if (staff == null) continue;
                for (Staff checked : destList) {
                    if (checked == null) continue;
                    // userIds are compared ignoring case; a match sets the flag and ends the loop,
                    // and a mismatch sets it false, so for destList [A, B] and staff B the flag
                    // goes false then true. Entries with a null userId also clear it, and if
                    // destList holds only nulls the flag stays as it was.
                    if (checked.userId != null && staff.userId != null && checked.userId.equalsIgnoreCase(staff.userId)) {
                        staff.isChecked = true;
                        break;
                    } else {
                        staff.isChecked = false;
                    }
                }
            }
        }
    }
}
