/*
 * List row for a leave request. ApprovalItemHolder first fills the shared header views and then
 * calls initSubView. That method inflates approval_list_leave_item into the stub and caches the
 * label and value views for leave type, start time, end time and duration.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

/**
 * 列表请假
 */

public class LeaveItemHolder extends ApprovalItemHolder {

    // 子布局部分
    public TextView typeLabelTV;
    public TextView typeTV;
    public TextView startTimeLabelTV;
    public TextView startTimeTV;
    public TextView endTimeLabelTV;
    public TextView endTimeTV;
    public TextView durationLabelTV;
    public TextView durationTV;

    public LeaveItemHolder(View itemView) {
        super(itemView, ApprovalDataUtils.TYPE_LEAVE);
    }

    @Override
    protected void initSubView(int viewType, ViewStub viewStub) {
        // A row layout without view_stub fails here instead of with a NullPointerException at
        // setLayoutResource.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.approval_list_leave_item);
        // inflate() removes the stub from its parent, so this runs once per holder. The ids are
        // then looked up in the inflated body.
        View view = viewStub.inflate();
        typeLabelTV = (TextView) view.findViewById(R.id.leave_item_type_label);
        typeTV = (TextView) view.findViewById(R.id.leave_item_type);
        startTimeLabelTV = (TextView) view.findViewById(R.id.leave_item_start_time_label);
        startTimeTV = (TextView) view.findViewById(R.id.leave_item_start_time);
        endTimeLabelTV = (TextView) view.findViewById(R.id.leave_item_end_time_label);
        endTimeTV = (TextView) view.findViewById(R.id.leave_item_end_time);
        durationLabelTV = (TextView) view.findViewById(R.id.leave_item_duration_label);
        durationTV = (TextView) view.findViewById(R.id.leave_item_duration);
    }
}
