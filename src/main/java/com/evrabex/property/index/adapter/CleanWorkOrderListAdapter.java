/*
 * Renders active cleaning work orders as rows with a fixed type label, status name, cleaning time
 * and content, and registers taps on the photo and completion buttons so the hosting screen's
 * child-click handler can act on them.
 */
package com.evrabex.property.index.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrabex.property.R;
import com.evrabex.property.bean.CleanWorkOrderListResultBean;

import java.util.List;

public class CleanWorkOrderListAdapter extends BaseQuickAdapter<CleanWorkOrderListResultBean.DataBean.ListBean, BaseViewHolder> {
    public CleanWorkOrderListAdapter(@LayoutRes int layoutResId, @Nullable List<CleanWorkOrderListResultBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanWorkOrderListResultBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_type, "保洁工单")
                .setText(R.id.tv_state, item.getStatusName())
                .setText(R.id.tv_date, item.getCleanTime())
                .setText(R.id.tv_content, "工单内容 :   " + item.getContent());

        //登记保洁
        if (item.getStatus().equals("PROCESSING")) {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_complete_clean).setVisibility(View.VISIBLE);
        } else {
            // Every status other than PROCESSING hides the divider and the complete button, so
            // they appear only for orders in progress.
            helper.getView(R.id.view_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_complete_clean).setVisibility(View.GONE);
        }
        // The photo button's listener is registered for every status, while the complete button
        // can only be tapped when it is shown.
        helper.addOnClickListener(R.id.tv_take_photo)
                .addOnClickListener(R.id.tv_complete_clean);
    }
}
