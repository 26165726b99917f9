/*
 * Detail body for a general approval. After the base class sets up the header and attachment
 * views, initSubView inflates approval_detail_common. It then caches the content and detail labels
 * and values, plus a source-department text.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

/**
 * 详情通用
 */

public class DetailCommonHolder extends DetailApprovalHolder {

    // 子布局部分
    public TextView contentLabelTV;
    public TextView contentTV;
    public TextView detailLabelTV;
    public TextView detailTV;
    public TextView fromDepartmentTV;

    public DetailCommonHolder(View itemView) {
        super(itemView, ApprovalDataUtils.TYPE_COMMON);
    }

    @Override
    protected void initSubView(int viewType, ViewStub viewStub) {
        // A row layout without view_stub makes construction fail here.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.approval_detail_common);
        View view = viewStub.inflate();
        contentLabelTV = (TextView) view.findViewById(R.id.common_item_content_label);
        contentTV = (TextView) view.findViewById(R.id.common_item_content);
        detailLabelTV = (TextView) view.findViewById(R.id.common_item_detail_label);
        detailTV = (TextView) view.findViewById(R.id.common_item_detail);
        // fromDepartmentTV has no label field, unlike content and detail.
        fromDepartmentTV = (TextView) view.findViewById(R.id.common_item_from_department);
    }
}
