/*
 * Base holder for approval list rows. The constructor finds the image, title, status and time
 * views every row shares. It then passes the row's ViewStub to the subclass, which inflates the
 * body for its type.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrabex.property.R;

/**
 * 审批列表公共条目部分
 */

public abstract class ApprovalItemHolder extends BaseViewHolder {

    public ImageView imageIV;
    public TextView titleTV;
    public TextView statusTV;
    public TextView timeTV;

    public ApprovalItemHolder(View itemView, int viewType) {
        super(itemView);
        imageIV = (ImageView) itemView.findViewById(R.id.image);
        titleTV = (TextView) itemView.findViewById(R.id.title);
        statusTV = (TextView) itemView.findViewById(R.id.status);
        timeTV = (TextView) itemView.findViewById(R.id.time);

        ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub);
        // initSubView runs inside this constructor, before subclass field initializers. Subclass
        // fields assigned there must stay declared without initial values, or those initializers
        // would overwrite them afterwards.
        initSubView(viewType, viewStub);
    }

    protected abstract void initSubView(int viewType, ViewStub viewStub);
}
