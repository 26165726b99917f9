/*
 * Collects a seal-use application form and submits it through the presenter. On creation the form
 * views are bound and the presenter is asked for initial data; notifyApprovalPerson fills the
 * approver view and notifyDepartment supplies the department choices. Four selector rows share one
 * listener and are told apart by integer tags, and each picker writes its choice into a selected
 * field that submit checks. Copy recipients are picked in AuditorSelectActivity and come back
 * through onActivityResult, and only a successful submit result closes the screen.
 */
package com.evrabex.property.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vondear.rxtools.ToastUtils;
import com.yishengyue.lifetime.commonutils.mvp.MVPBaseActivity;
import com.yishengyue.lifetime.commonutils.util.KeyboardUtils;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.ApiDepartment;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IApprovalChapter;
import com.evrabex.property.approval.presenter.ApprovalChapterPresenter;
import com.evrabex.property.approval.widget.CountEditorComboView;
import com.evrabex.property.approval.widget.EditorComboView;
import com.evrabex.property.approval.widget.OptionSelectorComboView;
import com.evrabex.property.approval.widget.PersonnelComboView;
import com.evrabex.property.util.DateUtil;
import com.evrabex.property.view.PickerUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用章申请
 */
public class ApprovalChapterActivity extends MVPBaseActivity<IApprovalChapter.View, ApprovalChapterPresenter> implements IApprovalChapter.View, OptionSelectorComboView.OnOptionSelectorListener, PersonnelComboView.OnPersonnelListener {

    //请求码
    private static final int REQUEST_CODE_COPY = 0X1001;

    private TextView submitTV;
    private PersonnelComboView personnelComboView;
    private PersonnelComboView copyPersonnelComboView;
    private OptionSelectorComboView departmentOSCV;
    private OptionSelectorComboView documentTypeOSCV;
    private OptionSelectorComboView chapterTypeOSCV;
    private OptionSelectorComboView dateOSCV;
    private EditorComboView operatorECV;
    private EditorComboView documentNameECV;
    private EditorComboView documentNumECV;
    private CountEditorComboView remarkCECV;
    //抄送人列表
    private ArrayList<Staff> copyPersonList;

    /**
     * Department choices for the picker; it stays null until notifyDepartment runs, and case 1 of
     * toOptionSelect refuses to open the picker while it is null or empty.
     */
    private List<ApiDepartment> departmentList;

    /**
     * Picker results, all null until a choice is made; submit refuses to send while any of
     * department, document type, seal type or date is unset.
     */
    private ApiDepartment selectedDepartmentType;
    private String selectedDocumentType;
    private String selectedChapterType;
    private Calendar selectedDate;
    /**
     * Written in the same callback as selectedDate, so a non-null selectedDate always comes with
     * its formatted string for submission.
     */
    private String selectedDateFormat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_chapter);
        // Views are bound before data is requested, so the notify callbacks that fill them find
        // the fields set.
        initView();
        initData();
    }

    private void initView() {
        initStateLayout(R.id.state_layout);

        personnelComboView = findViewById(R.id.approval_chapter_personnel_combo);
        copyPersonnelComboView = findViewById(R.id.approval_chapter_personnel_copy_combo);
        departmentOSCV = findViewById(R.id.approval_chapter_department);
        operatorECV = findViewById(R.id.approval_chapter_operator);
        documentNameECV = findViewById(R.id.approval_chapter_document_name);
        documentNumECV = findViewById(R.id.approval_chapter_document_num);
        documentTypeOSCV = findViewById(R.id.approval_chapter_document_type);
        chapterTypeOSCV = findViewById(R.id.approval_chapter_type);
        dateOSCV = findViewById(R.id.approval_chapter_date);
        remarkCECV = findViewById(R.id.approval_chapter_remark);
        submitTV = findViewById(R.id.approval_chapter_submit);

        // These tags must match the case values in toOptionSelect, which casts its argument to
        // Integer and switches on 1 to 4.
        departmentOSCV.setTag(1);
        documentTypeOSCV.setTag(2);
        chapterTypeOSCV.setTag(3);
        dateOSCV.setTag(4);

        // Only restricts the keyboard; the copy count is still read and submitted as a string.
        documentNumECV.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        departmentOSCV.setOnOptionListener(this);
        documentTypeOSCV.setOnOptionListener(this);
        chapterTypeOSCV.setOnOptionListener(this);
        dateOSCV.setOnOptionListener(this);
        copyPersonnelComboView.setOnPersonnelListener(this);
        // Routes the submit button to this activity's onClick, which calls super first and then
        // handles only the submit id.
        submitTV.setOnClickListener(this);
    }

    private void initData() {
        // Skips the request when no presenter is attached.
        if (mPresenter != null) {
            mPresenter.getInitData();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.approval_chapter_submit) {
            String operator = operatorECV.getInputText(); //经办人
            String documentName = documentNameECV.getInputText(); //用章文件名称
            String documentNum = documentNumECV.getInputText(); //文件份数
            String remark = remarkCECV.getInputText(); //备注
            // Recipient ids are gathered before validation; null entries are skipped, and an empty
            // list is sent when no one was chosen.
            List<String> copyString = new ArrayList<>();
            if (copyPersonList != null && copyPersonList.size() > 0) { //抄送人
                for (Staff staff : copyPersonList) {
                    if (staff == null) {
                        continue;
                    }
                    copyString.add(staff.userId);
                }
            }
            // Checks run in form order; the first missing value shows a warning toast and returns,
            // so nothing is sent until every required field is set.
            if (selectedDepartmentType == null) {
                ToastUtils.showWarningToast("请选择用章部门");
                return;
            }
            if (TextUtils.isEmpty(operator)) {
                ToastUtils.showWarningToast("请填写经办人");
                return;
            }
            if (TextUtils.isEmpty(documentName)) {
                ToastUtils.showWarningToast("请填写用章文件名称");
                return;
            }
            if (TextUtils.isEmpty(documentNum)) {
                ToastUtils.showWarningToast("请填写文件份数");
                return;
            }
            if (TextUtils.isEmpty(selectedDocumentType)) {
                ToastUtils.showWarningToast("请选择文件类别");
                return;
            }
            if (TextUtils.isEmpty(selectedChapterType)) {
                ToastUtils.showWarningToast("请选择加盖何种印章");
                return;
            }
            if (selectedDate == null) {
                ToastUtils.showWarningToast("请选择日期");
                return;
            }

            if (mPresenter != null) {
                // The department goes by its id, the date as the yyyy-MM-dd string, and the remark
                // may be empty.
                mPresenter.addChapterApply(selectedDepartmentType.id, operator, documentName, documentNum, selectedDocumentType, selectedChapterType,
                        selectedDateFormat, remark, copyString);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is handled, so a cancelled selection keeps the
        // previous recipient list.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE_COPY: //抄送人选择
                    //获取回传过来的抄送人列表
                    copyPersonList = data.getParcelableArrayListExtra("selectedStaff");
                    copyPersonnelComboView.setPersonnelList(copyPersonList);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyApprovalPerson(List<Staff> personList) {
        //获取员工信息回调
        personnelComboView.setPersonnelList(personList);
    }

    @Override
    public void notifyDepartment(List<ApiDepartment> departmentList) {
        // Keeps the caller's list reference for later pickers.
        this.departmentList = departmentList;
    }

    @Override
    public void notifyChapterApply(boolean result) {
        // On failure the screen stays open with its inputs intact, so the user can submit again.
        if (result) {
            finish();
        }
    }

    @Override
    public void toOptionSelect(Object result) {
        KeyboardUtils.hideSoftInput(this);
        // The argument is one of the tags set in initView; a null would fail on unboxing and a
        // non-Integer with a ClassCastException.
        switch ((Integer) result) {
            case 1://用章部门
                if (departmentList == null || departmentList.size() == 0) {
                    ToastUtils.showWarningToast("用章部门数据未初始化");
                    return;
                }
                // The whole department object is kept: orgName is shown in the row, and its id is
                // submitted.
                PickerUtils.showOneOptionPicker(getContext(), departmentList, (index, item) -> {
                    selectedDepartmentType = item;
                    departmentOSCV.setInputText(selectedDepartmentType.orgName);
                });
                break;
            case 2://文件类别
                // Fixed choices are rebuilt on each open, and the chosen string itself is what
                // gets submitted.
                List<String> documentTypes = new ArrayList<>();
                documentTypes.add("公告类");
                documentTypes.add("规章制度类");
                documentTypes.add("合同类");
                PickerUtils.showOneOptionPicker(getContext(), documentTypes, (index, item) -> {
                    selectedDocumentType = item;
                    documentTypeOSCV.setInputText(selectedDocumentType);
                });
                break;
            case 3://用章类型
                List<String> chapterTypes = new ArrayList<>();
                chapterTypes.add("公章");
                chapterTypes.add("合同章");
                chapterTypes.add("法人章");
                chapterTypes.add("其他");
                PickerUtils.showOneOptionPicker(getContext(), chapterTypes, (index, item) -> {
                    selectedChapterType = item;
                    chapterTypeOSCV.setInputText(selectedChapterType);
                });
                break;
            case 4: //日期选择
                // Passes the last chosen Calendar, which is null until the first pick.
                PickerUtils.showDatePicker(getContext(), selectedDate, new PickerUtils.DateTimeSelectedCallback() {
                    @Override
                    public void onDatetimeSelected(Calendar calendar) {
                        selectedDate = calendar;
                        // The same formatted string is shown in the row and sent on submit.
                        selectedDateFormat = DateUtil.getFormatDateTime(selectedDate, "yyyy-MM-dd");
                        dateOSCV.setInputText(selectedDateFormat);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddClicked() {
        // Sends the current copy list so the selector receives what was already chosen; the result
        // comes back to onActivityResult under REQUEST_CODE_COPY.
        Intent intent = new Intent(this, AuditorSelectActivity.class);
        intent.putParcelableArrayListExtra("selectedStaff", copyPersonList);
        startActivityForResult(intent, REQUEST_CODE_COPY);
    }

    @Override
    public void refreshDataWhenError(int type) {
        // After the base error handling, repeats the initial data request.
        super.refreshDataWhenError(type);
        initData();
    }
}
