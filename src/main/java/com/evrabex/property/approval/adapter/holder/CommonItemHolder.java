/*
 * List row for a general approval. After the shared header views are found, initSubView inflates
 * approval_list_common_item into the stub and caches the content and detail labels and their
 * values.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

/**
 * 列表通用
 */

public class CommonItemHolder extends ApprovalItemHolder {

    // 子布局部分
    public TextView contentLabelTV;
    public TextView contentTV;
    public TextView detailLabelTV;
    public TextView detailTV;

    public CommonItemHolder(View itemView) {
        super(itemView, ApprovalDataUtils.TYPE_COMMON);
    }

    @Override
    protected void initSubView(int viewType, ViewStub viewStub) {
        // A layout lacking view_stub ends construction here with IllegalArgumentException.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.approval_list_common_item);
        // A second inflate of the same stub would fail, because the stub has already left its
        // parent.
        View view = viewStub.inflate();
        contentLabelTV = (TextView) view.findViewById(R.id.common_item_content_label);
        contentTV = (TextView) view.findViewById(R.id.common_item_content);
        detailLabelTV = (TextView) view.findViewById(R.id.common_item_detail_label);
        detailTV = (TextView) view.findViewById(R.id.common_item_detail);
    }
}
