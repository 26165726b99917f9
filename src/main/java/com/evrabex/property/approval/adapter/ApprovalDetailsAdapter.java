/*
 * Builds the rows of one approval's detail page from a single ApprovalItem given to setItem.
 * getItemCount rebuilds a position-to-type map on each call: the info row first, then the original
 * flow, the current flow and the elapsed-time row, each only when its data is present.
 * getItemViewType reads that map, and onCreateViewHolder and onBindViewHolder choose holders and
 * bind methods from it. Every bind method reads the shared item, and isExpand keeps the original
 * flow's collapsed or expanded state across rebinds.
 */
package com.evrabex.property.approval.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yishengyue.lifetime.commonutils.util.DateUtil;
import com.evrabex.property.R;
import com.evrabex.property.approval.adapter.holder.ApprovalElapsedHolder;
import com.evrabex.property.approval.adapter.holder.ApprovalFlowHolder;
import com.evrabex.property.approval.adapter.holder.DetailApprovalHolder;
import com.evrabex.property.approval.adapter.holder.DetailChapterHolder;
import com.evrabex.property.approval.adapter.holder.DetailCommonHolder;
import com.evrabex.property.approval.adapter.holder.DetailLeaveHolder;
import com.evrabex.property.approval.bean.ApprovalItem;
import com.evrabex.property.approval.bean.ApprovalPerson;
import com.evrabex.property.approval.bean.ChapterItem;
import com.evrabex.property.approval.bean.CommonItem;
import com.evrabex.property.approval.bean.LeaveItem;
import com.evrabex.property.approval.bean.ViewFile;
import com.evrabex.property.approval.utils.ApprovalDataUtils;
import com.evrabex.property.approval.widget.FileShowListView;
import com.evrabex.property.approval.widget.ImageGridRecyclerView;
import com.evrabex.property.index.activity.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Row codes are the keys stored in positionMapType. onBindViewHolder and onCreateViewHolder
     * only handle these four.
     */
    private static final int TYPE_COMPLETE = 3;//完成用时的type

    private static final int TYPE_APPROVAL = 2;

    private static final int TYPE_CANCEL = 1;//审核流程，提交与审批的展示item

    private static final int TYPE_INFO = 0;//基本申请信息

    /**
     * Rebuilt by getItemCount. A position with no entry reads as 0, which is TYPE_INFO.
     */
    private SparseIntArray positionMapType = new SparseIntArray();

    private Context context;

    private ApprovalItem item;

    /**
     * Whether the original-flow list is shown. It starts collapsed and is not reset by setItem.
     */
    private boolean isExpand = false;

    public ApprovalDetailsAdapter(Context context) {
        this.context =  context;
    }

    /**
     * Changes the item it is given and does not refresh the adapter itself. Calling it again with
     * the same item inserts the "发起" entry a second time.
     */
    public void setItem(ApprovalItem item) {
        this.item = item;

        if (item != null && item.historyApplyPeoples !=null
                && item.historyApplyPeoples.size() > 0 && item.applyPeoples != null){
            //如果申请撤销中有 发起申请的数据 则直接 添加到到 原审批流程 中
            for (ApprovalPerson data : item.applyPeoples){
                // Null entries and entries without a state are skipped. Only the first match is
                // copied, and it also stays in applyPeoples.
                if (data == null ||  data.state == null || !data.state.contains("发起"))continue;
                item.historyApplyPeoples.add(0, data);
                return;
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // For TYPE_INFO the holder class comes from item.type. Unknown type codes get the info
        // layout with only its shared part (applicant, state, images, files).
        switch (i){
            case TYPE_INFO://申请人基本信息

                // All three holder kinds inflate the same info layout and differ only in what they
                // fill in.
                switch (getInfoViewType(item.type)){
                    case ApprovalDataUtils.TYPE_LEAVE://请假
                        return new DetailLeaveHolder(View.inflate(context, R.layout.approval_details_info, null));
                    case ApprovalDataUtils.TYPE_CHAPTER://盖章
                        return new DetailChapterHolder(View.inflate(context, R.layout.approval_details_info, null));
                    case ApprovalDataUtils.TYPE_COMMON://通用审批
                        return new DetailCommonHolder(View.inflate(context, R.layout.approval_details_info, null));
                    default:
                        return new DetailApprovalHolder(View.inflate(context, R.layout.approval_details_info, null), 0) {
                            @Override
                            protected void initSubView(int viewType, ViewStub viewStub) {
                            }
                        };
                }

            // Both flow rows share the flow holder and layout. bindViewForFlow tells them apart by
            // its isCancel flag.
            case TYPE_CANCEL://原审批流程

                return new ApprovalFlowHolder(View.inflate(context, R.layout.layout_approval_flow, null));

            case TYPE_APPROVAL://当前审批流程

                return new ApprovalFlowHolder(View.inflate(context, R.layout.layout_approval_flow, null));

            case TYPE_COMPLETE://完成审批

                return new ApprovalElapsedHolder(View.inflate(context, R.layout.layout_approval_detail_elapsed, null));

            // Not reached through getItemViewType, which only yields the four codes stored in
            // getItemCount.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        int type = getItemViewType(i);

        switch (type){
            case TYPE_INFO:
                bindViewForInfo(viewHolder);
                break;
            case TYPE_CANCEL:
                bindViewForFlow(viewHolder, false);
                break;
            case TYPE_APPROVAL:
                bindViewForFlow(viewHolder, true);
                break;
            case TYPE_COMPLETE:
                bindViewForElapsed(viewHolder);
                break;
        }

    }

    /**
     * 绑定基本申请信息
     * @param viewHolder
     */
    private void bindViewForInfo(RecyclerView.ViewHolder viewHolder) {
        DetailApprovalHolder holder = ((DetailApprovalHolder) viewHolder);

        Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.nim_avatar_default)).asBitmap().load(item.avatar).into(holder.imageIV);
        holder.nameTV.setText(item.userName == null ? "" : item.userName);
        holder.statusTV.setText(item.getStateLabel());
        holder.statusTV.setTextColor(ApprovalDataUtils.getApprovalStatusColor(ApprovalDataUtils.getState(item.state)));
        //右上角icon 状态
        int icon = ApprovalDataUtils.getApprovalStatusIconRes(item.state);
        if (icon == 0){
            holder.statusIV.setVisibility(View.GONE);
        }else {
            holder.statusIV.setImageResource(icon);
            holder.statusIV.setVisibility(View.VISIBLE);
        }

        // Null images are dropped before the list reaches the grid. The click position therefore
        // indexes this same list when it is sent to PreviewActivity as the starting page.
        ArrayList<String> imageList;
        //图片展示
        if (item.images != null && item.images.size() > 0){
            imageList = new ArrayList<>();
            for (ViewFile data : item.images){
                if (data == null) continue;
                imageList.add(data.urlName);
            }
            holder.imageGridView.setData(imageList);
            holder.imageGridLayout.setVisibility(View.VISIBLE);

            holder.imageGridView.setOnItemClickListener(new ImageGridRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String url) {
                    //选择图片进入大图预览，能左右切换
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imgArray",imageList);
                    intent.putExtra("currentPageOnStart", position);
                    context.startActivity(intent);
                }
            });
        }else {
            holder.imageGridLayout.setVisibility(View.GONE);
        }

        //  文件展示
        if (item.files != null && item.files.size() > 0){
            holder.fileListView.setData(item.files);
            holder.fileListLayout.setVisibility(View.VISIBLE);
            //打开文件
            holder.fileListView.setOnSelectedFileListener(new FileShowListView.OnSelectedFileListener() {

                @Override
                public void onFileSelected(int position, ViewFile bean) {
                    // First tries the system browser component by name. If starting it throws for
                    // any reason, the same URL is opened with a plain VIEW intent.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(bean.urlName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                        context.startActivity(intent);
                    } catch(Exception e) {
                        Uri uri = Uri.parse(bean.urlName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                }

            });

        }else {
            holder.fileListLayout.setVisibility(View.GONE);
        }

        // Only one subtype branch runs, since each one returns. Each branch casts item to the
        // subclass that matches the holder, and that holder was chosen from item.type.
        if (holder instanceof DetailCommonHolder){

            DetailCommonHolder commonHolder = (DetailCommonHolder) holder;
            CommonItem commonItem = (CommonItem) item;

            commonHolder.contentTV.setText(commonItem.content == null ? "": commonItem.content);
            commonHolder.detailTV.setText(commonItem.detail == null ? "" : commonItem.detail);
            commonHolder.fromDepartmentTV.setText(commonItem.orgName == null ? "" : commonItem.orgName);

            return;
        }
        if (holder instanceof DetailChapterHolder){

            DetailChapterHolder chapterHolder = (DetailChapterHolder) holder;
            ChapterItem chapterItem = (ChapterItem) item;

            chapterHolder.departmentTV.setText(chapterItem.orgName == null ? "" : chapterItem.orgName);
            chapterHolder.fromDepartmentTV.setText(chapterItem.createUserOrgName == null ? "" : chapterItem.createUserOrgName);
            chapterHolder.operatorTV.setText(chapterItem.name == null ? "" : chapterItem.name);
            chapterHolder.documentNameTV.setText(chapterItem.fileName == null ? "" : chapterItem.fileName);
            chapterHolder.documentNumTV.setText(String.valueOf(chapterItem.fileNum));
            chapterHolder.documentTypeTV.setText(chapterItem.fileType == null ? "" : chapterItem.fileType);
            chapterHolder.chapterTypeTV.setText(chapterItem.fileSeal == null ? "" : chapterItem.fileSeal);
            // The use time is parsed as date plus hours and minutes and shown as the date only.
            chapterHolder.dateTV.setText(chapterItem.useDateTime == null ? "" : DateUtil.getStringByFormat(chapterItem.useDateTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
            // The remark block is hidden when the remark is null or empty.
            if (!TextUtils.isEmpty(chapterItem.remark)){
                chapterHolder.remarkTV.setText(chapterItem.remark);
                chapterHolder.remarkLayout.setVisibility(View.VISIBLE);
            }else {
                chapterHolder.remarkLayout.setVisibility(View.GONE);
            }

            return;
        }
        if (holder instanceof DetailLeaveHolder){

            DetailLeaveHolder leaveHolder = (DetailLeaveHolder) holder;
            LeaveItem leaveItem = (LeaveItem) item;

            leaveHolder.typeTV.setText(leaveItem.holidayName == null ? "" : leaveItem.holidayName);
            leaveHolder.startTimeTV.setText(leaveItem.startTime == null ? "" : leaveItem.startTime);
            leaveHolder.endTimeTV.setText(leaveItem.endTime == null ? "" : leaveItem.endTime);
            leaveHolder.durationTV.setText(leaveItem.holidayDuration == null ? "" : leaveItem.holidayDuration);
            leaveHolder.departmentTV.setText(leaveItem.orgName == null ? "" : leaveItem.orgName);
            leaveHolder.reasonTV.setText(leaveItem.holidayThem == null ? "" : leaveItem.holidayThem);

        }

    }

    /**
     * 绑定 审批流程
     * @param viewHolder
     * @param isCancel
     */
    private void bindViewForFlow(RecyclerView.ViewHolder viewHolder, boolean isCancel) {

        ApprovalFlowHolder holder = (ApprovalFlowHolder) viewHolder;

        // The header is shown only when there is a history. Without one, only the current-flow row
        // exists, and it shows just its person list.
        if (item.historyApplyPeoples != null && item.historyApplyPeoples.size() > 0){
            // With isCancel true this row holds applyPeoples, titled as the current cancellation
            // request. With isCancel false it holds historyApplyPeoples, titled as the original
            // flow.
            holder.titleTV.setText(isCancel ? "申请撤销（当前）" : "原审批流程");

            //折叠/展开
            if (!isCancel) {
                holder.expandTV.setText(isExpand ? "收起" : "展开");
                holder.listView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                // The click flips the shared flag and rebinds only this row, using its adapter
                // position read at click time.
                holder.expandTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isExpand = !isExpand;
                        notifyItemChanged(viewHolder.getAdapterPosition());
                    }
                });
            }else {
                // Only the original-flow row can collapse, so the current-flow row hides the
                // toggle.
                holder.expandTV.setVisibility(View.GONE);
            }

            holder.tbLayout.setVisibility(View.VISIBLE);
        }else {
            holder.tbLayout.setVisibility(View.GONE);
        }

        holder.listView.setList(isCancel ? item.applyPeoples : item.historyApplyPeoples );
    }

    /**
     * 绑定完成用时
     * @param viewHolder
     */
    private void bindViewForElapsed(RecyclerView.ViewHolder viewHolder) {
        ApprovalElapsedHolder holder = (ApprovalElapsedHolder) viewHolder;

        // Total time is worked out from the current flow's people, not from the history.
        holder.dateTime.setText(ApprovalDataUtils.getTotalElapsedTime(item.applyPeoples));
    }

    @Override
    public int getItemCount() {
        // With no item there are no rows, and the map keeps its previous entries.
        if (item == null) return 0;

        int count = 0;
        positionMapType.clear();
        //基本信息 是默认定位给第一个的
        positionMapType.put(count, TYPE_INFO);
        count ++;
        //审批流程
        if (item.historyApplyPeoples != null && item.historyApplyPeoples.size() > 0){
            positionMapType.put(count, TYPE_CANCEL); // 如果 有 申请撤销 记录则 申请撤销箱显示 原审批流程
            count ++;
        }
        if (item.applyPeoples != null && item.applyPeoples.size() > 0){
            count ++;
            positionMapType.put(count - 1, TYPE_APPROVAL);//统计 中间标记 位置
        }
        //完成用时
        if (ApprovalDataUtils.getState(item.state) == ApprovalDataUtils.STATE_PASS) {
            count ++;
            positionMapType.put(count - 1, TYPE_COMPLETE);//统计 中间标记 位置
        }

        return count;

    }

    @Override
    public int getItemViewType(int position) {

        // Depends on getItemCount having run for the current item, because that is where the map
        // is filled.
        return positionMapType.get(position);
    }


    /**
     * Turns the item's type code into the holder kind used by onCreateViewHolder. Codes other than
     * "YZ", "LEAVE" and "TY" give 0.
     */
    private int getInfoViewType(String type){

        int viewType;

        switch (type){
            case "YZ"://盖章
                viewType = ApprovalDataUtils.TYPE_CHAPTER;
                break;
                case "LEAVE"://请假
                viewType = ApprovalDataUtils.TYPE_LEAVE;
                break;
            case "TY"://通用审批
                viewType = ApprovalDataUtils.TYPE_COMMON;
                break;
                default:
                    viewType = 0;
        }

        return viewType;
    }
}
