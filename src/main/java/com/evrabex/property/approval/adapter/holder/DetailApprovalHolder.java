/*
 * Base holder for the detail screen of an approval. The constructor finds the shared header views
 * (image, name, status text and status icon). It also finds an attachment area: an
 * ImageGridRecyclerView and a FileShowListView, each with its own LinearLayout. It then passes the
 * ViewStub to the subclass to inflate the body for its type.
 */
package com.evrabex.property.approval.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrabex.property.R;
import com.evrabex.property.approval.widget.FileShowListView;
import com.evrabex.property.approval.widget.ImageGridRecyclerView;

/**
 * 详情公共部分
 */

public abstract class DetailApprovalHolder extends BaseViewHolder {

    public ImageView imageIV;
    public TextView nameTV;
    public TextView statusTV;
    public ImageView statusIV;

    public ImageGridRecyclerView imageGridView;
    public FileShowListView fileListView;
    public LinearLayout imageGridLayout;
    public LinearLayout fileListLayout;

    public DetailApprovalHolder(View itemView, int viewType) {
        super(itemView);
        imageIV = (ImageView) itemView.findViewById(R.id.image);
        nameTV = (TextView) itemView.findViewById(R.id.name);
        statusTV = (TextView) itemView.findViewById(R.id.status);
        statusIV = (ImageView) itemView.findViewById(R.id.status_image);

        imageGridView = (ImageGridRecyclerView) itemView.findViewById(R.id.image_grid);
        fileListView = (FileShowListView) itemView.findViewById(R.id.file_list);
        imageGridLayout = (LinearLayout) itemView.findViewById(R.id.image_grid_layout);
        fileListLayout = (LinearLayout) itemView.findViewById(R.id.file_list_layout);

        ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub);
        // initSubView runs before subclass constructors and field initializers, so subclass fields
        // set there must have no initial values. A missing view_stub reaches the subclass as null.
        initSubView(viewType, viewStub);
    }

    protected abstract void initSubView(int viewType, ViewStub viewStub);
}
