/*
 * Checks the approval hub screen with two copied applications for the logged-in manager. It waits
 * for the unread count of 2. It then clicks six entries in turn, and for each checks through the
 * Robolectric shadow which screen is started and what approvalType extra it carries.
 */
package com.evrabex.property.approval;

import android.content.Intent;
import android.view.View;

import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalChapterActivity;
import com.evrabex.property.approval.activity.ApprovalCommonActivity;
import com.evrabex.property.approval.activity.ApprovalLeaveActivity;
import com.evrabex.property.approval.activity.ApprovalMainActivity;
import com.evrabex.property.approval.activity.ApprovalMineActivity;
import com.evrabex.property.approval.activity.SendToMineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalMainActivityTest extends ApprovalCase {

    @Test
    public void hubCountsUnreadCopiesAndOpensEachEntry() throws Exception {
        apiLogin("13800000001", "abc123");
        applyGeneral("U1001", "采购灯泡", "U1003");
        applyGeneral("U1001", "采购水管", "U1003");
        loginAs("13800000003", "Manager88");

        ApprovalMainActivity main = Robolectric.setupActivity(ApprovalMainActivity.class);
        final View root = root(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(root, "2");
            }
        });

        // The three arrays are parallel and read with the same index. The two entries that open
        // the same list screen differ only by CREATE and MARK; the other screens get no type, so
        // the extra reads as null.
        int[] entries = {R.id.approval_main_pending, R.id.approval_main_sponsor, R.id.approval_main_copy,
                R.id.approval_main_leave, R.id.approval_main_common, R.id.approval_main_chapter};
        Class<?>[] screens = {ApprovalMineActivity.class, SendToMineActivity.class, SendToMineActivity.class,
                ApprovalLeaveActivity.class, ApprovalCommonActivity.class, ApprovalChapterActivity.class};
        String[] listTypes = {null, "CREATE", "MARK", null, null, null};
        for (int i = 0; i < entries.length; i++) {
            root.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the recorded start off the queue, so each loop turn
            // reads the intent produced by its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(listTypes[i], next.getStringExtra("approvalType"));
        }
    }
}
