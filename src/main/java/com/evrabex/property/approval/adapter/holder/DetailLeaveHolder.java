/*
 * Detail body for a leave request. After DetailApprovalHolder sets up the header and attachment
 * views, initSubView inflates approval_detail_leave. It then caches the labels and values for
 * leave type, start time, end time and duration, plus department and reason texts.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

/**
 * 详情请假
 */

public class DetailLeaveHolder extends DetailApprovalHolder {

    // 子布局部分
    public TextView typeLabelTV;
    public TextView typeTV;
    public TextView startTimeLabelTV;
    public TextView startTimeTV;
    public TextView endTimeLabelTV;
    public TextView endTimeTV;
    public TextView durationLabelTV;
    public TextView durationTV;
    /**
     * departmentTV and reasonTV come without label fields, unlike the four pairs above.
     */
    public TextView departmentTV;
    public TextView reasonTV;

    public DetailLeaveHolder(View itemView) {
        super(itemView, ApprovalDataUtils.TYPE_LEAVE);
    }

    @Override
    protected void initSubView(int viewType, ViewStub viewStub) {
        // A missing view_stub ends construction with IllegalArgumentException.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.approval_detail_leave);
        // The ids share the leave_item_ prefix with the list leave row, so each must exist in
        // approval_detail_leave or its field stays null.
        View view = viewStub.inflate();
        typeLabelTV = (TextView) view.findViewById(R.id.leave_item_type_label);
        typeTV = (TextView) view.findViewById(R.id.leave_item_type);
        startTimeLabelTV = (TextView) view.findViewById(R.id.leave_item_start_time_label);
        startTimeTV = (TextView) view.findViewById(R.id.leave_item_start_time);
        endTimeLabelTV = (TextView) view.findViewById(R.id.leave_item_end_time_label);
        endTimeTV = (TextView) view.findViewById(R.id.leave_item_end_time);
        durationLabelTV = (TextView) view.findViewById(R.id.leave_item_duration_label);
        durationTV = (TextView) view.findViewById(R.id.leave_item_duration);
        departmentTV = (TextView) view.findViewById(R.id.leave_item_department);
        reasonTV = (TextView) view.findViewById(R.id.leave_item_reason);
    }
}
