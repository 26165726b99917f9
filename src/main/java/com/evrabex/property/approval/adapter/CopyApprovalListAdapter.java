/*
 * Turns raw JSON approval records into typed items and shows them as RecyclerView rows.
 * setDataList reads each record's "type" string and deserializes it with Gson into a CommonItem,
 * ChapterItem or LeaveItem; getItemViewType maps the same strings to ApprovalDataUtils view types,
 * and onCreateViewHolder builds the matching holder. onBindViewHolder fills the fields shared by
 * all items, then those of the holder's kind, and passes taps to the registered
 * OnItemClickListener.
 */
package com.evrabex.property.approval.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yishengyue.lifetime.commonutils.util.DateUtil;
import com.evrabex.property.R;
import com.evrabex.property.approval.adapter.holder.ApprovalItemHolder;
import com.evrabex.property.approval.adapter.holder.ChapterItemHolder;
import com.evrabex.property.approval.adapter.holder.CommonItemHolder;
import com.evrabex.property.approval.adapter.holder.LeaveItemHolder;
import com.evrabex.property.approval.bean.ApprovalItem;
import com.evrabex.property.approval.bean.ChapterItem;
import com.evrabex.property.approval.bean.CommonItem;
import com.evrabex.property.approval.bean.LeaveItem;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

import java.util.ArrayList;
import java.util.List;

public class CopyApprovalListAdapter extends RecyclerView.Adapter<ApprovalItemHolder> {

    private Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * Filled only by setDataList, in source order; the list object itself is cleared and refilled,
     * never replaced.
     */
    private List<ApprovalItem> dataList = new ArrayList<>();

    public CopyApprovalListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ApprovalItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three holders inflate the same row layout and differ only in which of its views they
        // bind.
        if (viewType == ApprovalDataUtils.TYPE_LEAVE) {
            return new LeaveItemHolder(View.inflate(context, R.layout.copy_approval_list_item, null));
        } else if (viewType == ApprovalDataUtils.TYPE_CHAPTER) {
            return new ChapterItemHolder(View.inflate(context, R.layout.copy_approval_list_item, null));
        } else if (viewType == ApprovalDataUtils.TYPE_COMMON) {
            return new CommonItemHolder(View.inflate(context, R.layout.copy_approval_list_item, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ApprovalItemHolder holder, int position) {
        final ApprovalItem item = dataList.get(position);

        // The default avatar is shown as a placeholder while the image loads.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.nim_avatar_default))
                .asBitmap()
                .load(item.avatar)
                .into(holder.imageIV);
        holder.timeTV.setText(item.findNearestApprovalDate());
        holder.statusTV.setText(item.getStateLabel());
        // The raw state is first mapped through ApprovalDataUtils.getState to one of its STATE
        // constants, which getStatusColor understands.
        holder.statusTV.setTextColor(getStatusColor(ApprovalDataUtils.getState(item.state)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tapped while the list awaits its next layout has no position yet, and the
                // tap is ignored.
                if (onItemClickListener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position is read at tap time rather than captured at bind time, so a row
                // moved by later inserts or removals reports where it is now; the item passed is
                // still the one bound here.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), getItemViewType(holder.getAdapterPosition()), item);
            }
        });
        // The casts below hold because holder class and item class both follow from the same type
        // string: "TY" gives a CommonItemHolder and CommonItem, "YZ" a ChapterItemHolder and
        // ChapterItem, "LEAVE" a LeaveItemHolder and LeaveItem.
        if (holder instanceof CommonItemHolder) {
            holder.titleTV.setText(getTitle(item.userName, ApprovalDataUtils.TYPE_COMMON));
            CommonItemHolder commonItemHolder = (CommonItemHolder) holder;
            CommonItem commonItem = (CommonItem) item;
            // Each text falls back to an empty string when null, so a recycled row never keeps an
            // earlier row's text.
            commonItemHolder.contentTV.setText(commonItem.content == null ? "" : commonItem.content);
            commonItemHolder.detailTV.setText(commonItem.detail == null ? "" : commonItem.detail);
        } else if (holder instanceof ChapterItemHolder) {
            holder.titleTV.setText(getTitle(item.userName, ApprovalDataUtils.TYPE_CHAPTER));
            ChapterItemHolder chapterItemHolder = (ChapterItemHolder) holder;
            ChapterItem chapterItem = (ChapterItem) item;
            chapterItemHolder.departmentTV.setText(chapterItem.orgName == null ? "" : chapterItem.orgName);
            chapterItemHolder.operatorTV.setText(chapterItem.name == null ? "" : chapterItem.name);
            // The use date is reformatted through DateUtil with a minute-precision and a
            // day-precision pattern; a null date shows as empty.
            chapterItemHolder.dateTV.setText(chapterItem.useDateTime == null ? "" : DateUtil.getStringByFormat(chapterItem.useDateTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        } else if (holder instanceof LeaveItemHolder) {
            holder.titleTV.setText(getTitle(item.userName, ApprovalDataUtils.TYPE_LEAVE));
            LeaveItemHolder leaveItemHolder = (LeaveItemHolder) holder;
            LeaveItem leaveItem = (LeaveItem) item;
            leaveItemHolder.typeTV.setText(leaveItem.holidayName == null ? "" : leaveItem.holidayName);
            leaveItemHolder.startTimeTV.setText(leaveItem.startTime == null ? "" : leaveItem.startTime);
            leaveItemHolder.endTimeTV.setText(leaveItem.endTime == null ? "" : leaveItem.endTime);
            leaveItemHolder.durationTV.setText(leaveItem.holidayDuration == null ? "" : leaveItem.holidayDuration);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A type other than "TY", "YZ" or "LEAVE" leaves 0, but setDataList stores no such items.
        int viewType = 0;
        String type = dataList.get(position).type;
        switch (type) {
            case "TY":
                viewType = ApprovalDataUtils.TYPE_COMMON;
                break;
            case "YZ":
                viewType = ApprovalDataUtils.TYPE_CHAPTER;
                break;
            case "LEAVE":
                viewType = ApprovalDataUtils.TYPE_LEAVE;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setDataList(List<JsonObject> list) {
        // Clearing first makes each call replace the previous contents instead of appending.
        dataList.clear();

        for (JsonObject object : list) {
            if (object == null) {
                continue;
            }
            // Null entries and records whose type matches no case below are dropped, so the
            // adapter can hold fewer items than the input list.
            String type = object.get("type").getAsString();
            switch (type) {
                case "TY":
                    CommonItem commonItem = new Gson().fromJson(object, CommonItem.class);
                    dataList.add(commonItem);
                    break;
                case "YZ":
                    ChapterItem chapterItem = new Gson().fromJson(object, ChapterItem.class);
                    dataList.add(chapterItem);
                    break;
                case "LEAVE":
                    LeaveItem leaveItem = new Gson().fromJson(object, LeaveItem.class);
                    dataList.add(leaveItem);
                    break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The title is the applicant's name followed by the suffix for the item kind, e.g. a leave
     * item gives the name plus 的请假; an unknown type gives an empty title.
     */
    private String getTitle(String name, int type) {
        String title = "";
        switch (type) {
            case ApprovalDataUtils.TYPE_LEAVE:
                title = name + "的请假";
                break;
            case ApprovalDataUtils.TYPE_CHAPTER:
                title = name + "的用章申请";
                break;
            case ApprovalDataUtils.TYPE_COMMON:
                title = name + "的通用申请";
                break;
        }
        return title;
    }

    // 审批状态字体颜色
    private int getStatusColor(int state) {
        // Any state without its own case keeps this default colour.
        int color = Color.parseColor("#333333");
        switch (state) {
            case ApprovalDataUtils.STATE_UNDERWAY:
                color = Color.parseColor("#EC9265");
                break;
            case ApprovalDataUtils.STATE_PASS:
                color = Color.parseColor("#7CC46A");
                break;
            case ApprovalDataUtils.STATE_REFUSE:
                color = Color.parseColor("#FF5D45");
                break;
            case ApprovalDataUtils.STATE_CANCEL:
                color = Color.parseColor("#9B9B9B");
                break;
        }
        return color;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The receiver gets the tap-time position, the view type from getItemViewType and the bound
     * item, which it can cast to the subclass matching that type.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, int type, ApprovalItem item);

    }
}
