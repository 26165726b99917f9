/*
 * Collects a general application made of content, detail, images, files and copy recipients, and
 * submits it through the presenter. Selected images and files are uploaded straight away. Each
 * selection first drops entries already uploaded, then calls the presenter with type 0 for images
 * or 1 for files, and notifyUploadFile appends the returned FileInfo entries to the matching list
 * and redraws that widget. Submit sends the accumulated lists together with the text fields and
 * the recipient ids. The image and file widgets receive every activity result before the
 * copy-recipient code is handled.
 */
package com.evrabex.property.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtools.ToastUtils;
import com.yishengyue.lifetime.commonutils.mvp.MVPBaseActivity;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.FileInfo;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IApprovalCommon;
import com.evrabex.property.approval.presenter.ApprovalCommonPresenter;
import com.evrabex.property.approval.utils.ApprovalDataUtils;
import com.evrabex.property.approval.widget.CountEditorComboView;
import com.evrabex.property.approval.widget.EditorComboView;
import com.evrabex.property.approval.widget.FileSelectorComboView;
import com.evrabex.property.approval.widget.ImageSelectorComboView;
import com.evrabex.property.approval.widget.PersonnelComboView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用申请
 */
public class ApprovalCommonActivity extends MVPBaseActivity<IApprovalCommon.View, ApprovalCommonPresenter> implements IApprovalCommon.View, PersonnelComboView.OnPersonnelListener, ImageSelectorComboView.OnSelectedImageListener, FileSelectorComboView.OnSelectedFileListener {

    //请求码
    private static final int REQUEST_CODE_COPY = 0X1001;

    private TextView submitTV;
    private EditorComboView contentECV;//通用申请内容
    private CountEditorComboView detailECV;//通用申请详情
    private PersonnelComboView personnelComboView;
    private PersonnelComboView personnelCopyComboView;
    private ImageSelectorComboView imageComboView;
    private FileSelectorComboView fileComboView;
    //抄送人列表
    private ArrayList<Staff> copyPersonList = new ArrayList<>();

    /**
     * Uploaded entries per type, appended in notifyUploadFile; new selections are compared against
     * them to skip re-uploads, and submit sends them as they stand.
     */
    private List<FileInfo> imageUploadList = new ArrayList<>();
    private List<FileInfo> fileUploadList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_common);
        initView();
        initData();
    }

    protected void initView() {
        contentECV = findViewById(R.id.approval_common_content);
        detailECV = findViewById(R.id.approval_common_detail);
        imageComboView = findViewById(R.id.approval_common_image_combo);
        fileComboView = findViewById(R.id.approval_common_file_combo);
        personnelComboView = findViewById(R.id.approval_common_personnel_combo);
        personnelCopyComboView = findViewById(R.id.approval_common_personnel_copy_combo);
        submitTV = findViewById(R.id.approval_common_submit);

        // Ties each widget to this activity; its results reach it only through the forwarding in
        // onActivityResult.
        imageComboView.assistActivity(this); //图片回调
        imageComboView.setOnSelectedImageListener(this);

        fileComboView.assistActivity(this); //文件回调
        fileComboView.setOnSelectedFileListener(this);

        personnelCopyComboView.setOnPersonnelListener(this);
        submitTV.setOnClickListener(this);
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.getApprovalPerson();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.approval_common_submit) {
            String content = contentECV.getInputText(); //申请内容
            String detail = detailECV.getInputText();//申请详情
            // Null entries are skipped, and an empty list is sent when no recipients were chosen.
            List<String> copyString = new ArrayList<>();
            if (copyPersonList != null && copyPersonList.size() > 0) { //抄送人
                for (Staff staff : copyPersonList) {
                    if (staff == null) {
                        continue;
                    }
                    copyString.add(staff.userId);
                }
            }
            // Only content and detail are required; images, files and copy recipients may all be
            // empty on submit.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showWarningToast("请填写申请内容");
                return;
            }
            if (TextUtils.isEmpty(detail)) {
                ToastUtils.showWarningToast("请填写审批详情");
                return;
            }

            if (mPresenter != null) {
                mPresenter.addGeneralApproval(content, detail, imageUploadList, fileUploadList, copyString);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request and result code before this activity's own check, so each
        // widget must ignore codes it does not own.
        imageComboView.assistActivityResult(requestCode, resultCode, data);
        fileComboView.assistActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE_COPY: //抄送人选择
                    //获取回传过来的抄送人列表
                    copyPersonList = data.getParcelableArrayListExtra("selectedStaff");
                    personnelCopyComboView.setPersonnelList(copyPersonList);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAddClicked() {
        Intent intent = new Intent(this, AuditorSelectActivity.class);
        intent.putParcelableArrayListExtra("selectedStaff", copyPersonList);
        startActivityForResult(intent, REQUEST_CODE_COPY);
    }

    @Override
    public void notifyApprovalPerson(List<Staff> personList) {
        //获取员工信息回调
        personnelComboView.setPersonnelList(personList);
    }

    @Override
    public void notifyUploadFile(int type, List<FileInfo> fileInfoList) {
        // The type value mirrors the one passed to upLoadFile; any other value is ignored.
        if (type == 0) {
            imageUploadList.addAll(fileInfoList);
            // The widget is redrawn from the full accumulated list converted to LocalMedia, not
            // only the new entries.
            imageComboView.setData(ApprovalDataUtils.covertToLocalMedia(imageUploadList));
        } else if (type == 1) {
            fileUploadList.addAll(fileInfoList);
            fileComboView.setData(fileUploadList);
        }
    }

    @Override
    public void notifyApprovalCommon(boolean result) {
        if (result) {
            finish();
        }
    }

    @Override
    public void onImageDeleted(String path) {
        // Removal relies on FileInfo equality with an entry built from the same path; only the
        // image list changes.
        imageUploadList.remove(new FileInfo(new File(path)));
    }

    @Override
    public void onImageSelected(List<LocalMedia> list) {
        List<FileInfo> fileInfoList = ApprovalDataUtils.covertToFileInfo(list);

        //剔除本地已经上传过的文件
        List<FileInfo> uploadList = ApprovalDataUtils.getExcludeFileInfoList(imageUploadList, fileInfoList);

        if (mPresenter != null) {
            mPresenter.upLoadFile(0, uploadList);
        }
    }

    @Override
    public void onFileSelected(List<FileInfo> fileInfoList) {
        //剔除本地已经上传过的文件
        List<FileInfo> uploadList = ApprovalDataUtils.getExcludeFileInfoList(fileUploadList, fileInfoList);
        // A null exclusion result skips the upload.
        if (uploadList == null) {
            return;
        }

        if (mPresenter != null) {
            mPresenter.upLoadFile(1, uploadList);
        }
    }

    @Override
    public void refreshDataWhenError(int type) {
        // After the base error handling, repeats the approver request.
        super.refreshDataWhenError(type);
        initData();
    }
}
