/*
 * Renders completed or cancelled repair tasks as history rows. Each row shows the type icon,
 * address, content, reservation time, masked owner, status and an outcome time, plus whether the
 * owner has commented. When the task has repair images, convert builds a three-column grid with a
 * fresh CommonRecyclerAdp, whose cells open PreviewActivity on the full URL list at the tapped
 * index.
 */
package com.evrabex.property.index.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtools.GlideUtil;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxTimeTool;
import com.yishengyue.lifetime.commonutils.base.BaseAdapterHelper;
import com.yishengyue.lifetime.commonutils.base.CommonRecyclerAdp;
import com.evrabex.property.R;
import com.evrabex.property.bean.TaskHistoryListResultBean;
import com.evrabex.property.index.activity.PreviewActivity;

import java.io.Serializable;
import java.util.List;

public class TaskListHistoryAdapter extends BaseQuickAdapter<TaskHistoryListResultBean.DataBean.ListBean, BaseViewHolder> {
    public TaskListHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<TaskHistoryListResultBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskHistoryListResultBean.DataBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_repair_type);
        GlideUtil.getInstance().loadUrl(iv, item.getParentIcon(), R.mipmap.logo_peo_zhanwei);

        RecyclerView recyclerView = helper.getView(R.id.recycler);
        // A null or empty image list hides the grid; otherwise a new layout manager and adapter
        // are set on each bind, replacing any left from a previous item.
        if (item.getRepairImagesList() == null || item.getRepairImagesList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            CommonRecyclerAdp adp = new CommonRecyclerAdp<String>(mContext, item.getRepairImagesList(), R.layout.repair_list_item) {

                @Override
                protected void convert(BaseAdapterHelper helper, String url, int position) {
                    helper.setImageByUrl(R.id.image, url);
                    // The listener captures this item's list and the cell position, so tapping the
                    // second image starts the preview at index 1 with all of the task's URLs.
                    helper.setOnItemClickListener(v -> {
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putExtra("currentPageOnStart", position);
                        intent.putExtra("imgArray", (Serializable) item.getRepairImagesList());
                        mContext.startActivity(intent);
                    });
                }
            };
            recyclerView.setAdapter(adp);
        }

        // The outcome line depends on the status name. Exactly 已完成 selects the finish title and
        // finish time, and any other name selects the cancel title and cancel time. Both times are
        // formatted as MM-dd HH:mm, and the status name must be non-null.
        helper.setText(R.id.tv_repair_type, item.getParentLongName())
                .setText(R.id.tv_repair_address, item.getHouseName())
                .setText(R.id.content, "报修内容：" + (TextUtils.isEmpty(item.getRepairContent()) ? "无" : item.getRepairContent()))
                .setText(R.id.tv_repair_name, item.getRepairName())
                .setText(R.id.tv_reserve_time, RxTimeTool.getStringByFormatFour(item.getReservationTime(), "MM-dd HH:mm"))
                .setText(R.id.tv_house_owner, formatHouseOwnerName(item.getUsername(), item.getUserPhone()))
                .setText(R.id.tv_state, item.getStatusName())
                .setText(R.id.tv_time_title, item.getStatusName().equals("已完成") ? "完成时间 :" : "取消时间 :")
                .setText(R.id.tv_complete_time, RxTimeTool.getStringByFormatFour(item.getStatusName().equals("已完成") ? item.getFinishTime() : item.getCancelTime(), "MM-dd HH:mm"));

        // Only Y counts as commented; both texts use the same grey color, and isComment must be
        // non-null.
        if (item.getIsComment().equals("Y")) {
            helper.setText(R.id.tv_comment_content, "业主已评价");
            helper.setTextColor(R.id.tv_comment_content, ContextCompat.getColor(mContext, R.color.Color808080));
        } else {
            helper.setText(R.id.tv_comment_content, "业主未评价");
            helper.setTextColor(R.id.tv_comment_content, ContextCompat.getColor(mContext, R.color.Color808080));
        }
    }

    /**
     * Masks the owner name through RxDataTool.hideStr over the range 1 to length minus 1 and
     * appends the phone number unmasked in parentheses; owner must be non-null.
     */
    public String formatHouseOwnerName(String owner, String phoneNum) {
        return RxDataTool.hideStr(owner, 1, owner.length() - 1) + "(" + phoneNum + ")";
    }
}
