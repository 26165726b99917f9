/*
 * Approval detail screen. onCreate reads "id" and "type", builds the list and buttons, then asks
 * ApprovalDetailsPresenter for the detail. The presenter's notifyDetail callback keeps the raw
 * JSON and a parsed item, fills the adapter and picks the action buttons. Agree goes to the
 * presenter directly, refuse after a reason dialog, transfer after a pick in AuditorSelectActivity
 * that returns through onActivityResult, and cancel after CancelReasonDialog. The presenter's
 * isStateChanged both hides the actions and makes finish hand the JSON back.
 */
package com.evrabex.property.approval.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yishengyue.lifetime.commonutils.mvp.MVPBaseActivity;
import com.evrabex.property.R;
import com.evrabex.property.approval.adapter.ApprovalDetailsAdapter;
import com.evrabex.property.approval.bean.ApprovalItem;
import com.evrabex.property.approval.bean.ChapterItem;
import com.evrabex.property.approval.bean.CommonItem;
import com.evrabex.property.approval.bean.LeaveItem;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IApprovalDetails;
import com.evrabex.property.approval.inter.ApprovalType;
import com.evrabex.property.approval.presenter.ApprovalDetailsPresenter;
import com.evrabex.property.approval.utils.ApprovalDataUtils;
import com.evrabex.property.approval.widget.CancelReasonDialog;

import java.util.ArrayList;

/**
 * 审批详情: the application with "id", its images, files and flow. The list it was opened from
 * ("type") decides the actions while the application is under review: the pending list may agree,
 * refuse or transfer it, the applicant's own list may cancel it, once. Opening it from the copied
 * list marks it read. After an action the updated application goes back as "jsonString".
 */
public class ApprovalDetailsActivity extends MVPBaseActivity<IApprovalDetails.View, ApprovalDetailsPresenter>
        implements IApprovalDetails.View {

    /**
     * Matches the result of the transfer picker in onActivityResult.
     */
    private static final int REQUEST_CODE_TRANSFER = 0x1002;

    private String id;
    private String type;
    /**
     * The raw JSON is kept so finish can return it; item is the parsed form. Both are null until
     * the first notifyDetail.
     */
    private JsonObject detail;
    private ApprovalItem item;
    private ApprovalDetailsAdapter adapter;
    private View actionsLayout;
    private View agreeTV;
    private View refuseTV;
    private View transferTV;
    private View cancelTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_details);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        initView();
        // The request is made after initView, so the adapter and buttons exist by the time
        // notifyDetail arrives.
        mPresenter.getApprovalDetail(id);
        if (ApprovalType.MARK.equals(type)) {
            mPresenter.updateReadState(id);
        }
    }

    private void initView() {
        initStateLayout(R.id.state_layout);
        RecyclerView recyclerView = findViewById(R.id.approval_details_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApprovalDetailsAdapter(this);
        recyclerView.setAdapter(adapter);
        actionsLayout = findViewById(R.id.approval_details_actions);
        agreeTV = findViewById(R.id.approval_details_agree);
        refuseTV = findViewById(R.id.approval_details_refuse);
        transferTV = findViewById(R.id.approval_details_transfer);
        cancelTV = findViewById(R.id.approval_details_cancel);
        agreeTV.setOnClickListener(this);
        refuseTV.setOnClickListener(this);
        transferTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    @Override
    public void notifyDetail(JsonObject jsonObject) {
        // Switches the state layout away from loading or error before drawing.
        showContentState();
        detail = jsonObject;
        // item is null for an unknown type; the adapter then gets null and showActions hides every
        // button.
        item = parse(jsonObject);
        adapter.setItem(item);
        adapter.notifyDataSetChanged();
        showActions();
    }

    /** The item of the class its "type" names; null for an unknown type. */
    private static ApprovalItem parse(JsonObject object) {
        JsonElement type = object.get("type");
        // A missing "type" becomes the empty string and falls to default, returning null.
        switch (type == null ? "" : type.getAsString()) {
            case ApprovalDataUtils.TAG_COMMON:
                return new Gson().fromJson(object, CommonItem.class);
            case ApprovalDataUtils.TAG_CHAPTER:
                return new Gson().fromJson(object, ChapterItem.class);
            case ApprovalDataUtils.TAG_LEAVE:
                return new Gson().fromJson(object, LeaveItem.class);
            default:
                return null;
        }
    }

    private void showActions() {
        // Actions need a parsed item, no state change made from this screen yet, and the state
        // mapped to STATE_UNDERWAY. For example, an underway item opened from REVIEWED_REVIEW
        // shows agree, refuse and transfer; opened from CREATE it shows only cancel; after any
        // change everything is hidden.
        boolean underway = item != null && !mPresenter.isStateChanged()
                && ApprovalDataUtils.getState(item.state) == ApprovalDataUtils.STATE_UNDERWAY;
        boolean reviewer = underway && ApprovalType.REVIEWED_REVIEW.equals(type);
        boolean applicant = underway && ApprovalType.CREATE.equals(type);
        agreeTV.setVisibility(reviewer ? View.VISIBLE : View.GONE);
        refuseTV.setVisibility(reviewer ? View.VISIBLE : View.GONE);
        transferTV.setVisibility(reviewer ? View.VISIBLE : View.GONE);
        cancelTV.setVisibility(applicant ? View.VISIBLE : View.GONE);
        // The bar is shown only when at least one button in it is visible.
        actionsLayout.setVisibility(reviewer || applicant ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == agreeTV) {
            // item is non-null here, since the buttons are only visible when showActions found an
            // item.
            mPresenter.agreeApproval(id, item.type);
        } else if (v == refuseTV) {
            // Declared final so the dialog's listener can read the typed reason.
            final EditText reasonET = new EditText(this);
            reasonET.setHint("请填写拒绝原因");
            new AlertDialog.Builder(this)
                    .setTitle("拒绝原因")
                    .setView(reasonET)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The reason is passed as typed, with no trim or empty check here.
                            mPresenter.refuseApproval(id, reasonET.getText().toString());
                        }
                    })
                    .show();
        } else if (v == transferTV) {
            Intent intent = new Intent(this, AuditorSelectActivity.class);
            intent.putExtra("title", "选择转交人");
            // Single choice: only one person receives the transfer.
            intent.putExtra("isMultiple", false);
            startActivityForResult(intent, REQUEST_CODE_TRANSFER);
        } else if (v == cancelTV) {
            new CancelReasonDialog(this).setOnCancelReasonListener(new CancelReasonDialog.OnCancelReasonListener() {
                @Override
                public void onCancelReasonSubmit(String reason) {
                    mPresenter.cancelApproval(id, reason);
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data counts; a cancelled pick does nothing.
        if (requestCode == REQUEST_CODE_TRANSFER && resultCode == RESULT_OK && data != null) {
            ArrayList<Staff> staff = data.getParcelableArrayListExtra("selectedStaff");
            if (staff != null && staff.size() > 0) {
                // Only the first selected staff member's userId is used.
                mPresenter.transformApproval(id, staff.get(0).userId, item.type);
            }
        }
    }

    @Override
    public void refreshDataWhenError(int type) {
        super.refreshDataWhenError(type);
        // Retrying after a load error requests the detail again.
        mPresenter.getApprovalDetail(id);
    }

    @Override
    public void finish() {
        // The result is set only after a change from this screen and once the detail has loaded;
        // it carries the JSON last given to notifyDetail.
        if (mPresenter != null && mPresenter.isStateChanged() && detail != null) {
            setResult(RESULT_OK, new Intent().putExtra("jsonString", detail.toString()));
        }
        super.finish();
    }
}
