/*
 * Renders closed cleaning work orders as history rows. Each row gets a fixed type label, the
 * status name, the cleaning time and the content, plus one time line whose title and value depend
 * on whether the order finished.
 */
package com.evrabex.property.index.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrabex.property.R;
import com.evrabex.property.bean.CleanWorkOrderListResultBean;

import java.util.List;

public class CleanWorkOrderHistoryAdapter extends BaseQuickAdapter<CleanWorkOrderListResultBean.DataBean.ListBean, BaseViewHolder> {

    public CleanWorkOrderHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<CleanWorkOrderListResultBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanWorkOrderListResultBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_type, "保洁工单");
        helper.setText(R.id.tv_state, item.getStatusName());
        helper.setText(R.id.tv_date, item.getCleanTime());
        // Any status other than FINISHED is treated as cancelled, so the row shows the cancel
        // time; the status must be non-null here.
        if (item.getStatus().equals("FINISHED")) {
            helper.setText(R.id.tv_time_title, "完成时间 :");
            helper.setText(R.id.tv_time_content, item.getEndTime());
        } else {
            helper.setText(R.id.tv_time_title, "取消时间 :");
            helper.setText(R.id.tv_time_content, item.getCancelTime());
        }
        helper.setText(R.id.tv_content, "工单内容 :   " + item.getContent());
    }
}
