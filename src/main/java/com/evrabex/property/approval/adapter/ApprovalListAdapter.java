/*
 * Fills approval list rows with BaseQuickAdapter: the avatar through GlideUtil with a placeholder
 * image, then the user name, a type label, the start and end times and a fixed duration of one
 * day. Each value is wrapped in black font HTML after its label. The state text is green for
 * "审核通过", grey for "撤销" and red for every other state.
 */
package com.evrabex.property.approval.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtools.GlideUtil;
import com.evrabex.property.R;
import com.evrabex.property.bean.ApprovalBean;

import java.util.List;

public class ApprovalListAdapter extends BaseQuickAdapter<ApprovalBean, BaseViewHolder> {

    public ApprovalListAdapter(@Nullable List<ApprovalBean> data) {
        super(R.layout.approval_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalBean item) {
        ImageView imageView = helper.getView(R.id.image);
        GlideUtil.getInstance().loadUrl(imageView, item.getAvatar(), R.mipmap.logo_peo_zhanwei);
        helper.setText(R.id.title, item.getUserName())
                .setText(R.id.type, Html.fromHtml("请假类型:" + "<font color='#000000'>"+getLeaveType(item)+"</font>"))
                .setText(R.id.start_time, Html.fromHtml("开始时间:" + "<font color='#000000'>"+item.getStartTime()+"</font>"))
                .setText(R.id.end_time, Html.fromHtml("结束时间:" + "<font color='#000000'>" + item.getEndTime()+"</font>"))
                .setText(R.id.much_day, Html.fromHtml("请假时长:" + "<font color='#000000'>"+"1天"+"</font>"))
                .setText(R.id.status, item.getState())
                .setTextColor(R.id.status,
                        item.getState().equals("审核通过") ? mContext.getResources().getColor(R.color.color7CC46A) :
                                item.getState().equals("撤销") ? mContext.getResources().getColor(R.color.color9B9B9B) :
                                        mContext.getResources().getColor(R.color.colorFF5D45));
    }

    /**
     * Uses the same type codes as the detail adapter. Any unlisted code is shown as "未知".
     */
    private String getLeaveType(ApprovalBean item){

        String type;

        switch (item.getType()){
            case "YZ":
                type = "用章申请";
                break;
            case "LEAVE":
                type = "请假";
                break;
                case "TY":
                type = "通用审批";
                break;
                default:
                    type = "未知";
                    break;
        }

        return type;
    }
}
