/*
 * Shows a CopyApprovalListFragment under a title chosen by the "approvalType" extra: "CREATE" and
 * "MARK" each get their own title. Any other value, or no extra, leaves the title unset, and that
 * value (or null) is still passed on to the fragment.
 */
package com.evrabex.property.approval.activity;

import android.os.Bundle;

import com.yishengyue.lifetime.commonutils.base.BaseActivity;
import com.evrabex.property.R;
import com.evrabex.property.approval.fragment.CopyApprovalListFragment;

public class SendToMineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_to_mine);
        String type = null;
        if (getIntent() != null && getIntent().hasExtra("approvalType")) {
            if ((type = getIntent().getStringExtra("approvalType")).equals("CREATE")) {
                setTitleName("我发起的");
            } else if(type.equals("MARK")){
                setTitleName("抄送我的");
            }
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, CopyApprovalListFragment.instance(type)).commit();
    }
}
