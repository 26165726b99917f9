/*
 * Shows an approval flow as a vertical timeline of ApprovalPerson rows. setList sorts the list by
 * ApprovalPerson's natural order and refreshes. Each row then shows the avatar loaded with Glide,
 * the name followed by a status coloured through ApprovalDataUtils, an elapsed time derived from
 * the list and the row's position, and any refusal text. The connector line above the first row
 * and the one below the last row are hidden, so the timeline has open ends.
 */
package com.evrabex.property.approval.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.ApprovalPerson;
import com.evrabex.property.approval.utils.ApprovalDataUtils;

import java.util.Collections;
import java.util.List;

public class FlowPersonListView extends RecyclerView{

    private FlowAdapter flowAdapter;
    private List<ApprovalPerson> list;


    public FlowPersonListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(getContext()));
        // Auto-measure lets the list size itself from its rows when its height wraps content.
        getLayoutManager().setAutoMeasureEnabled(true);

        flowAdapter = new FlowAdapter();
        setAdapter(flowAdapter);
    }

    public void setList(List<ApprovalPerson> list) {
        this.list = list;
        // Sorts the caller's list in place, so the caller sees the new order too; a null or empty
        // list is only refreshed, and null gives zero rows.
        if(list != null && list.size() > 0){
            Collections.sort(list);
        }
        flowAdapter.notifyDataSetChanged();
    }

    private class FlowAdapter extends Adapter<FlowHolder>{

        @NonNull
        @Override
        public FlowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FlowHolder(View.inflate(getContext(), R.layout.layout_approval_flow_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull FlowHolder holder, int position) {
            // Rows are recycled, so both lines are set on every bind rather than only hidden when
            // needed.
            if(position == 0){
                holder.topLineView.setVisibility(View.INVISIBLE);
            }else{
                holder.topLineView.setVisibility(View.VISIBLE);
            }
            if(position == getItemCount() - 1){
                holder.bottomLineView.setVisibility(View.INVISIBLE);
            }else{
                holder.bottomLineView.setVisibility(View.VISIBLE);
            }
            ApprovalPerson approvalPerson = list.get(position);
            holder.nameStatusTV.setText(getNameStatus(approvalPerson.name, approvalPerson.state));
            Glide.with(getContext()).load(approvalPerson.avatar).into(holder.headIV);
            // The elapsed time is computed from the whole sorted list and this row's position, not
            // from this person alone.
            holder.dateTV.setText(ApprovalDataUtils.getElapsedTime(list, position));
            // A null refusal shows as empty text, so a recycled row does not keep the previous
            // row's reply.
            holder.replayTV.setText(approvalPerson.refuse == null ? "" : approvalPerson.refuse);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Builds "name  status" and colours everything after the name. For example, a 2-character
         * name and a 2-character status give 6 characters with the span over 2 to 6, covering the
         * two spaces and the status.
         */
        private SpannableStringBuilder getNameStatus(String name, String status){
            // Null name or status become empty strings, so the span offsets below stay within the
            // text.
            if(name == null){
                name = "";
            }
            if(status == null){
                status = "";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(name);
            builder.append("  ");
            builder.append(status);
            // The status text is mapped to a state by getState, and the state to a colour by
            // getApprovalStatusColor.
            int color = ApprovalDataUtils.getApprovalStatusColor(ApprovalDataUtils.getState(status));
            {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                int start = name.length();
                // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the span's start takes the
                // colour, while text appended at its end does not.
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
    }

    private class FlowHolder extends ViewHolder{
        private LinearLayout leftLayout;
        private LinearLayout rightLayout;
        private RelativeLayout nameStatusLayout;
        private View topLineView;
        private View bottomLineView;
        private ImageView headIV;
        private TextView nameStatusTV;
        private TextView replayTV;
        private TextView dateTV;

        public FlowHolder(View itemView) {
            super(itemView);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            nameStatusLayout = (RelativeLayout) itemView.findViewById(R.id.name_status_layout);
            topLineView = itemView.findViewById(R.id.top_line);
            bottomLineView = itemView.findViewById(R.id.bottom_line);
            headIV = (ImageView) itemView.findViewById(R.id.head);
            nameStatusTV = (TextView) itemView.findViewById(R.id.name_status);
            replayTV = (TextView) itemView.findViewById(R.id.replay_content);
            dateTV = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
