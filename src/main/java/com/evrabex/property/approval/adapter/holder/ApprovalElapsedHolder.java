/*
 * Holds the row view for a voided approval and looks up its one date/time text once, so binding
 * code can set it directly.
 */
package com.evrabex.property.approval.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrabex.property.R;

/**
 * 审批作废
 */

public class ApprovalElapsedHolder extends RecyclerView.ViewHolder {
    public TextView dateTime;

    public ApprovalElapsedHolder(View itemView) {
        super(itemView);
        dateTime = (TextView) itemView.findViewById(R.id.date_time);
    }
}
