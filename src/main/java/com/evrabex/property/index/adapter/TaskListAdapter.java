/*
 * Renders repair tasks as rows whose buttons, background and image grid depend on the numeric task
 * status, and opens a full-screen preview when a repair photo is tapped. convert fills the text
 * fields, turns the reservation time into a relative day label, applies the status layout through
 * setViewByStatus, and hands the task's images to an ImageSelectorRecyclerView with this adapter
 * as its delegate. The preview callback then collects each photo's compressed path and starts
 * PreviewActivity from the activity given to the constructor.
 */
package com.evrabex.property.index.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtools.GlideUtil;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxTimeTool;
import com.evrabex.property.R;
import com.evrabex.property.bean.TaskListResultBean;
import com.evrabex.property.index.activity.PreviewActivity;
import com.evrabex.property.view.ImageSelectorRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TaskListAdapter extends BaseQuickAdapter<TaskListResultBean.DataBean, BaseViewHolder> implements ImageSelectorRecyclerView.Delegate<LocalMedia> {

    /**
     * Used only to start PreviewActivity from the photo preview callback.
     */
    private Activity mActivity;

    public TaskListAdapter(@LayoutRes int layoutResId, @Nullable List<TaskListResultBean.DataBean> data, Activity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListResultBean.DataBean item) {
        ImageView iv = helper.getView(R.id.iv_repair_type);
        GlideUtil.getInstance().loadUrl(iv, item.getParentIcon(), R.mipmap.logo_peo_zhanwei);
        // The owner field masks the name and, for status 1, also the phone number; see
        // formatHouseOwnerName.
        helper.setText(R.id.tv_repair_type, item.getParentLongName())
                .setText(R.id.tv_repair_address, item.getHouseName())
                .setText(R.id.tv_repair_name, item.getRepairName())
                .setText(R.id.tv_house_owner, formatHouseOwnerName(item.getUsername(), item.getUserPhone(), item.getStatus()));

        // An empty reservation time clears tv_reserve_time.
        if (!RxDataTool.isEmpty(item.getReservationTime())) {

            // Dates are compared as yyyy-MM-dd strings, so only the calendar day matters. A
            // reservation two days from today at 09:30 shows 后天 (09:30), while one three or more
            // days away shows just MM-dd HH:mm. Past dates also fall to the last branch.
            if (RxTimeTool.getCurrentDate("yyyy-MM-dd").equals(RxTimeTool.getStringByFormatFour(item.getReservationTime(), "yyyy-MM-dd"))) {
                helper.setText(R.id.tv_reserve_time, "今天 (" + RxTimeTool.getStringByFormatFour(item.getReservationTime(), "HH:mm") + ")");
            } else if (RxTimeTool.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, 1).equals(RxTimeTool.getStringByFormatFour(item.getReservationTime(), "yyyy-MM-dd"))) {
                helper.setText(R.id.tv_reserve_time, "明天 (" + RxTimeTool.getStringByFormatFour(item.getReservationTime(), "HH:mm") + ")");
            } else if (RxTimeTool.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, 2).equals(RxTimeTool.getStringByFormatFour(item.getReservationTime(), "yyyy-MM-dd"))) {
                helper.setText(R.id.tv_reserve_time, "后天 (" + RxTimeTool.getStringByFormatFour(item.getReservationTime(), "HH:mm") + ")");
            } else {
                helper.setText(R.id.tv_reserve_time, RxTimeTool.getStringByFormatFour(item.getReservationTime(), "MM-dd HH:mm"));
            }
        } else {
            helper.setText(R.id.tv_reserve_time, "");
        }

        // An empty order type name becomes an empty string, and an empty repair content is shown
        // as 无.
        helper.setText(R.id.tv_system, TextUtils.isEmpty(item.getOrderTypeName()) ? "" : (item.getOrderTypeName()));
        helper.setText(R.id.repairTypeContentTv, String.format(Locale.getDefault(),
                "报修内容：%s", TextUtils.isEmpty(item.getRepairContent()) ? "无" : item.getRepairContent()));

        // Status 1 shows only the contend button on an orange background. Status 7 shows the state
        // layout with cancel, call and complete buttons. Status 8 shows only the hint.
        // setViewByStatus sets all three views, so exactly one is visible. Other statuses leave
        // these views and the background unchanged.
        if (item.getStatus() == 1) {
            setViewByStatus(helper, View.VISIBLE, View.GONE, View.GONE);
            helper.addOnClickListener(R.id.tv_contend_task);
            helper.getView(R.id.ly_bg).setBackgroundResource(R.drawable.bg_list_orange);
        } else if (item.getStatus() == 7) {
            setViewByStatus(helper, View.GONE, View.VISIBLE, View.GONE);
            helper.getView(R.id.ly_bg).setBackgroundResource(R.drawable.bg_list_new);

            helper.addOnClickListener(R.id.tv_cancel_task)
                    .addOnClickListener(R.id.tv_skin_call)
                    .addOnClickListener(R.id.tv_complete_task);
        } else if (item.getStatus() == 8) {
            helper.getView(R.id.ly_bg).setBackgroundResource(R.drawable.bg_list_new);
            setViewByStatus(helper, View.GONE, View.GONE, View.VISIBLE);
        }

        // The report layout is visible in every case. The image grid is shown only for a non-1 task
        // with images.
        if (item.getStatus() == 1) {
            helper.getView(R.id.hasImgReportParentLayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.imageSelectorRecyclerView).setVisibility(View.GONE);
        } else {
            if (item.getRepairImagesList() == null || item.getRepairImagesList().size() == 0) {
                helper.getView(R.id.hasImgReportParentLayout).setVisibility(View.VISIBLE);
                helper.getView(R.id.imageSelectorRecyclerView).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.hasImgReportParentLayout).setVisibility(View.VISIBLE);
                helper.getView(R.id.imageSelectorRecyclerView).setVisibility(View.VISIBLE);

                // Registering this adapter as the delegate routes photo taps to
                // onClickPreviewPhotoItem; the image list is set afresh on each bind.
                ImageSelectorRecyclerView selectorRecyclerView = helper.getView(R.id.imageSelectorRecyclerView);
                selectorRecyclerView.setDelegate(this);
                selectorRecyclerView.setLocalMediaData(item.getRepairImagesList());
            }
        }
    }

    /**
     * Passes the owner name to RxDataTool.hideStr with the range 1 to length minus 1, so a
     * three-character name gives the range 1 to 2. For status 1 the phone number goes through
     * hideStr with the range 5 to 7; otherwise it is shown whole. owner must be non-null because
     * its length is read.
     */
    public String formatHouseOwnerName(String owner, String phoneNum, int status) {
        if (status == 1) {
            return RxDataTool.hideStr(owner, 1, owner.length() - 1) + "(" + RxDataTool.hideStr(phoneNum, 5, 7) + ")";
        } else {
            return RxDataTool.hideStr(owner, 1, owner.length() - 1) + "(" + phoneNum + ")";
        }

    }

    /**
     * Takes one View visibility constant for each of the contend button, the state layout and the
     * hint, in that order.
     */
    public void setViewByStatus(BaseViewHolder helper, int first, int second, int third) {
        helper.getView(R.id.tv_contend_task).setVisibility(first);
        helper.getView(R.id.relativeLayout_state).setVisibility(second);
        helper.getView(R.id.tv_hint).setVisibility(third);
    }

    @Override
    public void onClickAddPhotoItem(ImageSelectorRecyclerView selectorView, View itemView, int position,
                                    ArrayList<LocalMedia> localMedias) {
    }

    @Override
    public void onClickDeletePhotoItem(ImageSelectorRecyclerView selectorView, View itemView, int position,
                                       LocalMedia localMedia, ArrayList<LocalMedia> localMedias) {
    }

    @Override
    public void onClickPreviewPhotoItem(ImageSelectorRecyclerView selectorView, View itemView, int position,
                                        LocalMedia localMedia, ArrayList<LocalMedia> localMedias) {
        // The preview gets every photo's compressed path in the selector's order and starts at the
        // tapped position, so tapping the third photo opens the preview with currentPageOnStart 2
        // and the full path list.
        List<String> mData = new ArrayList<>();
        for (LocalMedia media : localMedias) {
            mData.add(media.getCompressPath());
        }
        Intent intent = new Intent(mActivity, PreviewActivity.class);

        intent.putExtra("imgArray", (ArrayList<String>) mData);
        intent.putExtra("currentPageOnStart", position);
        mActivity.startActivity(intent);
    }
}
