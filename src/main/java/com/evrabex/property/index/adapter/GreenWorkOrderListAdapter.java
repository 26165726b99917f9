/*
 * Renders greening work orders for either the active list or the history list, chosen once by the
 * constructor flag. Both modes show the type label, status name, greening time and content, and
 * set the bottom bar views by status. History mode adds a finish or cancel time line, while active
 * mode registers taps on the photo and completion buttons.
 */
package com.evrabex.property.index.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrabex.property.R;
import com.evrabex.property.bean.GreenWorkOrderListResultBean;

import java.util.List;

public class GreenWorkOrderListAdapter extends BaseQuickAdapter<GreenWorkOrderListResultBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Fixed at construction; true selects the history presentation, false the active one with
     * clickable buttons.
     */
    boolean isHistory;

    public GreenWorkOrderListAdapter(@LayoutRes int layoutResId, @Nullable List<GreenWorkOrderListResultBean.DataBean.ListBean> data, boolean isHistory) {
        super(layoutResId, data);
        this.isHistory = isHistory;
    }

    @Override
    protected void convert(BaseViewHolder helper, GreenWorkOrderListResultBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_type, "保绿工单")
                .setText(R.id.tv_state, item.getStatusName())
                .setText(R.id.tv_date, item.getGreenTime())
                .setText(R.id.tv_content, "工单内容 :   " + item.getContent());
        //登记保绿
        if (item.getStatus().equals("PROCESSING")) {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_complete_green).setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("WAIT")) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_complete_green).setVisibility(View.GONE);
        } else {
            // Statuses other than PROCESSING and WAIT hide the whole bottom bar and the vertical
            // divider, rather than single buttons.
            helper.getView(R.id.ly_bottom).setVisibility(View.GONE);
            helper.getView(R.id.view_line_vertical).setVisibility(View.GONE);
        }

        if (isHistory) {
            helper.setVisible(R.id.tv_time_layout, true);
            // In history mode, any status other than FINISHED is shown with the cancel title and
            // the cancel time.
            if (item.getStatus().equals("FINISHED")) {
                helper.setText(R.id.tv_time_title, "完成时间 :");
                helper.setText(R.id.tv_time_content, item.getEndTime());
            } else {
                helper.setText(R.id.tv_time_title, "取消时间 :");
                helper.setText(R.id.tv_time_content, item.getCancelTime());
            }
        }

        if (!isHistory) {
            helper.addOnClickListener(R.id.tv_take_photo)
                    .addOnClickListener(R.id.tv_complete_green);
        }


    }
}
