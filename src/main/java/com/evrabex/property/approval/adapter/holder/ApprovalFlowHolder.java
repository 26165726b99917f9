/*
 * Caches the views of an approval-flow row: a header layout with a title and an expand label, plus
 * a FlowPersonListView for the people in the flow. All are found once in the constructor.
 */
package com.evrabex.property.approval.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.approval.widget.FlowPersonListView;

/**
 * 审批流程
 */

public class ApprovalFlowHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tbLayout;
    public TextView titleTV;
    public TextView expandTV;
    public FlowPersonListView listView;

    /**
     * Starts collapsed and belongs to the holder, not the item, so a recycled holder keeps its
     * last value unless binding code resets it.
     */
    public boolean isExpand = false;

    public ApprovalFlowHolder(View itemView) {
        super(itemView);
        tbLayout = (RelativeLayout) itemView.findViewById(R.id.tb_layout);
        titleTV = (TextView) itemView.findViewById(R.id.title);
        expandTV = (TextView) itemView.findViewById(R.id.expand);
        listView = (FlowPersonListView) itemView.findViewById(R.id.flow_list_view);
    }
}
