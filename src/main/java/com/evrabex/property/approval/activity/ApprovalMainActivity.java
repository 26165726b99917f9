/*
 * Entry screen for approvals: six text views route to two list screens and four other screens, and
 * a badge on the copy-to-me entry shows a count. The count is requested from the presenter on
 * every resume. Both list entries open SendToMineActivity and differ only by the approvalType
 * extra ("CREATE" or "MARK").
 */
package com.evrabex.property.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.yishengyue.lifetime.commonutils.mvp.MVPBaseActivity;
import com.evrabex.property.R;
import com.evrabex.property.approval.contract.IApprovalMain;
import com.evrabex.property.approval.presenter.ApprovalMainPresenter;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @description 审批入口
 */

public class ApprovalMainActivity extends MVPBaseActivity<IApprovalMain.View,
        ApprovalMainPresenter> implements IApprovalMain.View {

    // 待我审批
    private TextView pendingTV;
    // 我发起的
    private TextView sponsorTV;
    // 抄送我的
    private TextView copyTV;
    // 请假申请
    private TextView leaveTV;
    // 通用申请
    private TextView commonTV;
    // 证件章申请
    private TextView chapterTV;

    // 数字
    private Badge badgeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_main);
        initView();
    }

    protected void initView() {
        pendingTV = findViewById(R.id.approval_main_pending);
        sponsorTV = findViewById(R.id.approval_main_sponsor);
        copyTV = findViewById(R.id.approval_main_copy);
        leaveTV = findViewById(R.id.approval_main_leave);
        commonTV = findViewById(R.id.approval_main_common);
        chapterTV = findViewById(R.id.approval_main_chapter);
        // The badge is attached to the copy-to-me entry, and notifyCopyMineNum later sets or hides
        // it.
        badgeView = new QBadgeView(this)
                .setGravityOffset(20, 0, true)
                .bindTarget(copyTV);

        pendingTV.setOnClickListener(this);
        sponsorTV.setOnClickListener(this);
        copyTV.setOnClickListener(this);
        leaveTV.setOnClickListener(this);
        commonTV.setOnClickListener(this);
        chapterTV.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Runs in onResume, so the count is requested again whenever the user comes back from
            // any screen opened here.
            mPresenter.getCopyMineNum();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approval_main_pending://skip to my approval list
                startActivity(new Intent(this, ApprovalMineActivity.class));
                break;

            case R.id.approval_main_sponsor://skip to my sponsor list
                Intent intent = new Intent(this, SendToMineActivity.class);
                // The same activity serves both lists; "CREATE" selects what the user started and
                // "MARK" in the next case selects copies sent to them.
                intent.putExtra("approvalType", "CREATE");
                startActivity(intent);
                break;

            case R.id.approval_main_copy://skip to copy me list
                Intent intent1 = new Intent(this, SendToMineActivity.class);
                intent1.putExtra("approvalType", "MARK");
                startActivity(intent1);
                break;

            case R.id.approval_main_leave://skip to leave
                startActivity(new Intent(this, ApprovalLeaveActivity.class));
                break;

            case R.id.approval_main_common://skip to common
                startActivity(new Intent(this, ApprovalCommonActivity.class));
                break;

            case R.id.approval_main_chapter://skip to chapter
                startActivity(new Intent(this, ApprovalChapterActivity.class));
                break;

            case R.id.toolbar_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void notifyCopyMineNum(int num) {
        // A count of zero or less hides the badge instead of showing 0.
        if (num > 0) {
            badgeView.setBadgeNumber(num);
        } else {
            badgeView.hide(false);
        }
    }
}
