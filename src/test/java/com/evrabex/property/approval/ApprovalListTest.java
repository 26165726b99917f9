/*
 * Exercises the approval lists: the two-tab screen of applications waiting for the logged-in
 * approver and already handled by them, the initiated and copied-to lists, and the pending list
 * fragment on its own. Data is seeded through apiLogin and the apply helpers against the fake
 * server, and the UI is opened after loginAs. listOf and waitForRows read a fragment's recycler
 * and poll its adapter count, calling settle on each poll so that posted work runs.
 */
package com.evrabex.property.approval;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalDetailsActivity;
import com.evrabex.property.approval.activity.ApprovalMainActivity;
import com.evrabex.property.approval.activity.ApprovalMineActivity;
import com.evrabex.property.approval.activity.SendToMineActivity;
import com.evrabex.property.approval.fragment.ApprovalListFrament;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import propertyapi.ApiError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalListTest extends ApprovalCase {

    /**
     * Each list fragment keeps its rows in the view with id recycler. getView returns a view only
     * after the fragment's view has been created.
     */
    private static RecyclerView listOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler);
    }

    /**
     * Polls until the adapter holds exactly count rows. settle runs pending work on each poll, so
     * rows that load later are seen.
     */
    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void waitingListPagesTenAtATimeAndOpensTheDetails() throws Exception {
        apiLogin("13800000001", "abc123");
        // Twelve leave applications are created. The manager then agrees to one, leaving 11
        // waiting and 1 handled, and the tab titles must show these counts.
        for (int i = 1; i <= 12; i++) {
            applyLeave("U1001", "事由" + i);
        }
        apiLogin("13800000003", "Manager88");
        JsonObject agree = new JsonObject();
        // Approves A0001; the waiting list is then expected to start with A0012.
        agree.addProperty("id", "A0001");
        agree.addProperty("userId", "U1003");
        agree.addProperty("type", "LEAVE");
        api("POST", "business/agreeApplyById", agree);
        loginAs("13800000003", "Manager88");

        final ApprovalMineActivity mine = Robolectric.setupActivity(ApprovalMineActivity.class);
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        final RecyclerView waiting = listOf(tabs.get(0));
        // The first page holds 10 of the 11 waiting rows; the handled tab holds its single row.
        waitForRows(waiting, 10);
        waitForRows(listOf(tabs.get(1)), 1);
        final SlidingTabLayout tabLayout = mine.findViewById(R.id.mine_order_list_tab);
        assertEquals("待我审批的（11）", tabLayout.getTitleView(0).getText().toString());
        assertEquals("我已审批的（1）", tabLayout.getTitleView(1).getText().toString());
        for (int tab = 0; tab < 2; tab++) {
            // Each tab's badge text size must equal 10sp converted with the device's display
            // metrics, within 0.01.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, mine.getResources().getDisplayMetrics()),
                    tabLayout.getMsgView(tab).getTextSize(), 0.01f);
        }
        assertTrue(shows(waiting, "张维修的请假"));
        assertTrue(shows(waiting, "王经理审批中"));

        // Scrolling far past the end asks for the next page, which brings the eleventh row.
        waiting.scrollBy(0, 100000);
        waitForRows(waiting, 11);

        waiting.scrollToPosition(0);
        rows(waiting).get(0).performClick();
        // The row opens the detail screen for a result, passing the application id and the
        // REVIEWED_REVIEW list type.
        Intent details = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(ApprovalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("A0012", details.getStringExtra("id"));
        assertEquals("REVIEWED_REVIEW", details.getStringExtra("type"));
    }

    @Test
    public void initiatedAndCopiedListsShowTheirApplicationsAndOpeningACopyReadsIt() throws Exception {
        // Seeds two applications. One comes from a staff user and copies the manager; the other is
        // the manager's own. The initiated list must show only the manager's own, and the copied
        // list only the one sent to them.
        apiLogin("13800000001", "abc123");
        applyGeneral("U1001", "采购灯泡", "U1003");
        apiLogin("13800000003", "Manager88");
        applyGeneral("U1003", "更换门禁");
        loginAs("13800000003", "Manager88");
        ActivityController<ApprovalMainActivity> hub = Robolectric.buildActivity(ApprovalMainActivity.class).setup();
        // Before the copy is read, the hub's unread badge shows 1.
        waitShown(root(hub.get()), "1");

        Intent created = new Intent(RuntimeEnvironment.getApplication(), SendToMineActivity.class).putExtra("approvalType", "CREATE");
        SendToMineActivity mine = Robolectric.buildActivity(SendToMineActivity.class, created).setup().get();
        waitShown(root(mine), "我发起的");
        waitShown(root(mine), "更换门禁");
        assertFalse(shows(root(mine), "采购灯泡"));

        Intent copied = new Intent(RuntimeEnvironment.getApplication(), SendToMineActivity.class).putExtra("approvalType", "MARK");
        SendToMineActivity copies = Robolectric.buildActivity(SendToMineActivity.class, copied).setup().get();
        waitShown(root(copies), "抄送我的");
        waitShown(root(copies), "采购灯泡");
        assertFalse(shows(root(copies), "更换门禁"));

        RecyclerView list = root(copies).findViewById(R.id.recycler);
        View row = rows(list).get(0);
        // Forces a rebind between capturing a row and clicking it, then also clicks the rebound
        // first row. The first recorded start must carry the MARK type.
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        rows(list).get(0).performClick();
        Intent open = shadowOf(copies).getNextStartedActivityForResult().intent;
        assertEquals("MARK", open.getStringExtra("type"));
        // Opening the detail of a copy is expected to record the manager's id in the application's
        // readBy on the server.
        ApprovalDetailsActivity details = Robolectric.buildActivity(ApprovalDetailsActivity.class, open).setup().get();
        waitShown(root(details), "采购灯泡");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastReadBy().contains("U1003");
            }
        });

        // After a pause and resume the hub's 1 badge must be gone, so the count is taken again on
        // resume.
        hub.pause().resume();
        final View hubRoot = root(hub.get());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return !shows(hubRoot, "1");
            }
        });
    }

    /**
     * Reads while holding the server state's monitor, the same lock the other state reads in these
     * tests take.
     */
    private List<String> lastReadBy() {
        synchronized (server.state()) {
            return server.state().approvals.applications.get(0).readBy;
        }
    }

    @Test
    public void aFailedRefreshOfThePendingListStopsItsSpinner() throws Exception {
        // Hosts the pending fragment alone in a bare activity, so its refresh listener can be
        // reached directly.
        loginAs("13800000003", "Manager88");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ApprovalListFrament pending = ApprovalListFrament.newInstance("REVIEWED_REVIEW");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pending).commitNow();
        SwipeRefreshLayout swipe = pending.getView().findViewById(R.id.swipe_refresh_layout);
        // The swipe layout becomes visible once the first load is done.
        waitFor(() -> swipe.getVisibility() == View.VISIBLE);

        server.route("GET business/getApprovalPendingApplyByType", (query, body) -> {
            throw new ApiError(500, "服务繁忙");
        });
        // The listener is a private field of SwipeRefreshLayout, so reflection fetches it to fire
        // a refresh, as a pull would, against the failing route.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the failed request the layout is hidden again and no longer refreshing.
        waitFor(() -> swipe.getVisibility() != View.VISIBLE);
        assertFalse(swipe.isRefreshing());
    }
}
