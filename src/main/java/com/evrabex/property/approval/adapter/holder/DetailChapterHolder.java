/*
 * Detail body for an official-seal approval. After DetailApprovalHolder sets up the header and
 * attachment views, initSubView inflates approval_detail_chapter. It then caches the label and
 * value views for department, operator, document name, number and type, seal type and date. It
 * also caches a remark container with its text.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

/**
 * 详情公章
 */

public class DetailChapterHolder extends DetailApprovalHolder {

    // 子布局部分
    public TextView departmentLabelTV;
    public TextView departmentTV;
    /**
     * Unlike most values here, fromDepartmentTV, remarkLayout and remarkTV have no matching label
     * field.
     */
    public TextView fromDepartmentTV;
    public TextView operatorLabelTV;
    public TextView operatorTV;
    public TextView documentNameLabelTV;
    public TextView documentNameTV;
    public TextView documentNumLabelTV;
    public TextView documentNumTV;
    public TextView documentTypeLabelTV;
    public TextView documentTypeTV;
    public TextView chapterTypeLabelTV;
    public TextView chapterTypeTV;
    public TextView dateLabelTV;
    public TextView dateTV;
    /**
     * The remark is held both as its LinearLayout and as its text, so the whole block can be
     * reached apart from the text.
     */
    public LinearLayout remarkLayout;
    public TextView remarkTV;

    public DetailChapterHolder(View itemView) {
        super(itemView, ApprovalDataUtils.TYPE_CHAPTER);
    }

    @Override
    protected void initSubView(int viewType, ViewStub viewStub) {
        // Fails construction with IllegalArgumentException if the row layout lacks view_stub.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        // The ids below use the same chapter_item_ prefix as the list seal row. Each lookup finds
        // a view only if approval_detail_chapter declares that id; otherwise the field stays null.
        viewStub.setLayoutResource(R.layout.approval_detail_chapter);
        // The stub can be inflated only once, since inflate() replaces it in its parent.
        View view = viewStub.inflate();
        departmentLabelTV = (TextView) view.findViewById(R.id.chapter_item_department_label);
        departmentTV = (TextView) view.findViewById(R.id.chapter_item_department);
        fromDepartmentTV = (TextView) view.findViewById(R.id.chapter_item_from_department);
        operatorLabelTV = (TextView) view.findViewById(R.id.chapter_item_operator_label);
        operatorTV = (TextView) view.findViewById(R.id.chapter_item_operator);
        documentNameLabelTV = (TextView) view.findViewById(R.id.chapter_item_document_name_label);
        documentNameTV = (TextView) view.findViewById(R.id.chapter_item_document_name);
        documentNumLabelTV = (TextView) view.findViewById(R.id.chapter_item_document_num_label);
        documentNumTV = (TextView) view.findViewById(R.id.chapter_item_document_num);
        documentTypeLabelTV = (TextView) view.findViewById(R.id.chapter_item_document_type_label);
        documentTypeTV = (TextView) view.findViewById(R.id.chapter_item_document_type);
        chapterTypeLabelTV = (TextView) view.findViewById(R.id.chapter_item_chapter_type_label);
        chapterTypeTV = (TextView) view.findViewById(R.id.chapter_item_chapter_type);
        dateLabelTV = (TextView) view.findViewById(R.id.chapter_item_time_label);
        dateTV = (TextView) view.findViewById(R.id.chapter_item_time);
        remarkLayout = (LinearLayout) view.findViewById(R.id.chapter_item_remark_layout);
        remarkTV = (TextView) view.findViewById(R.id.chapter_item_remark);
    }
}
