/*
 * List row for an official-seal approval. ApprovalItemHolder first fills the shared header views
 * and then calls initSubView here. That method inflates approval_list_chapter_item into the stub
 * and caches the department, operator and date labels and values.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

/**
 * 列表公章
 */

public class ChapterItemHolder extends ApprovalItemHolder {

    // 子布局部分
    public TextView departmentLabelTV;
    public TextView departmentTV;
    public TextView operatorLabelTV;
    public TextView operatorTV;
    public TextView dateLabelTV;
    public TextView dateTV;

    public ChapterItemHolder(View itemView) {
        super(itemView, ApprovalDataUtils.TYPE_CHAPTER);
    }

    @Override
    protected void initSubView(int viewType, ViewStub viewStub) {
        // A row layout without a view_stub id gives null here. Construction then fails with this
        // message instead of a NullPointerException from setLayoutResource.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.approval_list_chapter_item);
        // inflate() replaces the stub in its parent, so a stub can be inflated only once. Each
        // holder therefore needs its own freshly inflated row view.
        View view = viewStub.inflate();
        // Lookups search the inflated body, not the stub. An id missing from
        // approval_list_chapter_item leaves its field null.
        departmentLabelTV = (TextView) view.findViewById(R.id.chapter_item_department_label);
        departmentTV = (TextView) view.findViewById(R.id.chapter_item_department);
        operatorLabelTV = (TextView) view.findViewById(R.id.chapter_item_operator_label);
        operatorTV = (TextView) view.findViewById(R.id.chapter_item_operator);
        dateLabelTV = (TextView) view.findViewById(R.id.chapter_item_time_label);
        dateTV = (TextView) view.findViewById(R.id.chapter_item_time);
    }
}
