package com.evrabex.property.approval;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalDetailsActivity;
import com.evrabex.property.approval.activity.ApprovalMineActivity;
import com.evrabex.property.approval.adapter.ApprovalDetailsAdapter;
import com.evrabex.property.approval.bean.ApprovalItem;
import com.evrabex.property.index.activity.PreviewActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalDetailsActivityTest extends ApprovalCase {

    /** The details of application id as opened from the list type. */
    private ApprovalDetailsActivity open(String id, String listType, String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailsActivity.class)
                .putExtra("id", id).putExtra("type", listType);
        ApprovalDetailsActivity details = Robolectric.buildActivity(ApprovalDetailsActivity.class, intent).setup().get();
        waitShown(root(details), shown);
        return details;
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private State.Application application(String id) {
        for (State.Application app : applications()) {
            if (app.id.equals(id)) {
                return app;
            }
        }
        return null;
    }

    @Test
    public void agreeHandsTheApplicationToTheNextApproverAndTheListsFollow() throws Exception {
        apiLogin("13800000001", "abc123");
        applyGeneral("U1001", "采购灯泡");
        loginAs("13800000004", "chen2024");

        ApprovalMineActivity mine = Robolectric.setupActivity(ApprovalMineActivity.class);
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        final RecyclerView waiting = tabs.get(0).getView().findViewById(R.id.recycler);
        waitShown(waiting, "张维修的通用申请");
        rows(waiting).get(0).performClick();
        Intent request = shadowOf(mine).getNextStartedActivityForResult().intent;
        ApprovalDetailsActivity details = Robolectric.buildActivity(ApprovalDetailsActivity.class, request).setup().get();
        waitShown(root(details), "采购灯泡");
        assertTrue(shows(root(details), "陈志明审批中"));

        root(details).findViewById(R.id.approval_details_agree).performClick();
        waitForToast("申请已同意");
        waitShown(root(details), "王经理审批中");
        State.Application app = application("A0001");
        assertEquals("已同意", app.flow.get(0).state);
        assertEquals("审核中", app.flow.get(1).state);
        assertEquals("审核中", app.state);
        assertTrue(!visible(details, R.id.approval_details_actions));

        details.finish();
        shadowOf(mine).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        final SlidingTabLayout tabLayout = mine.findViewById(R.id.mine_order_list_tab);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return "我已审批的（1）".equals(tabLayout.getTitleView(1).getText().toString())
                        && "待我审批的".equals(tabLayout.getTitleView(0).getText().toString());
            }
        });
    }

    @Test
    public void refuseWithAReasonEndsTheApplication() throws Exception {
        apiLogin("13800000001", "abc123");
        applyLeave("U1001", "家中有事");
        loginAs("13800000003", "Manager88");
        ApprovalDetailsActivity details = open("A0001", "REVIEWED_REVIEW", "家中有事");
        assertTrue(shows(root(details), "事假"));
        assertTrue(shows(root(details), "1.0天"));

        root(details).findViewById(R.id.approval_details_refuse).performClick();
        Dialog dialog = latestDialog();
        editIn(dialog.getWindow().getDecorView()).setText("人手不足");
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForToast("申请已拒绝");
        waitShown(root(details), "审批拒绝");
        assertTrue(shows(root(details), "人手不足"));

        State.Application app = application("A0001");
        assertEquals("审批拒绝", app.state);
        assertEquals("已拒绝", app.flow.get(0).state);
        assertEquals("人手不足", app.flow.get(0).refuse);
        details.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(shadowOf(details).getResultIntent().getStringExtra("jsonString").contains("审批拒绝"));
    }

    @Test
    public void applicantCancelsWithAReason() throws Exception {
        loginAs("13800000001", "abc123");
        applyLeave("U1001", "家中有事");
        ApprovalDetailsActivity details = open("A0001", "CREATE", "家中有事");

        root(details).findViewById(R.id.approval_details_cancel).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.cancel_reason_submit).performClick();
        assertEquals("请填写撤销原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        editIn(dialog).setText("不用请假了");
        dialog.findViewById(R.id.cancel_reason_submit).performClick();
        waitForToast("申请已撤销");
        waitShown(root(details), "已撤销");

        State.Application app = application("A0001");
        assertEquals("已撤销", app.state);
        assertEquals("不用请假了", app.flow.get(app.flow.size() - 1).refuse);
        apiLogin("13800000003", "Manager88");
        assertEquals(0, api("GET", "business/getApprovalPendingApplyByType?userId=U1003&type=REVIEWED_REVIEW&pageNo=1&pageSize=10", null)
                .get("totalCount").getAsInt());
    }

    @Test
    public void transferHandsTheApplicationToTheChosenApprover() throws Exception {
        apiLogin("13800000001", "abc123");
        applyLeave("U1001", "家中有事");
        loginAs("13800000003", "Manager88");
        ApprovalDetailsActivity details = open("A0001", "REVIEWED_REVIEW", "家中有事");

        root(details).findViewById(R.id.approval_details_transfer).performClick();
        Intent request = shadowOf(details).peekNextStartedActivityForResult().intent;
        assertEquals("选择转交人", request.getStringExtra("title"));
        chooseStaff(details, "陈志明");
        waitForToast("申请已转交");
        waitShown(root(details), "陈志明审批中");

        State.Application app = application("A0001");
        assertEquals("已转交", app.flow.get(0).state);
        assertEquals("U1004", app.flow.get(1).userId);
        assertEquals("审核中", app.flow.get(1).state);
        apiLogin("13800000004", "chen2024");
        assertEquals(1, api("GET", "business/getApprovalPendingApplyByType?userId=U1004&type=REVIEWED_REVIEW&pageNo=1&pageSize=10", null)
                .get("totalCount").getAsInt());
    }

    @Test
    public void actionsFollowTheUsersPlaceInTheFlow() throws Exception {
        apiLogin("13800000001", "abc123");
        applyLeave("U1001", "家中有事");
        loginAs("13800000003", "Manager88");

        ApprovalDetailsActivity approver = open("A0001", "REVIEWED_REVIEW", "家中有事");
        assertTrue(visible(approver, R.id.approval_details_agree));
        assertTrue(visible(approver, R.id.approval_details_refuse));
        assertTrue(visible(approver, R.id.approval_details_transfer));
        assertTrue(!visible(approver, R.id.approval_details_cancel));

        ApprovalDetailsActivity applicant = open("A0001", "CREATE", "家中有事");
        assertTrue(visible(applicant, R.id.approval_details_cancel));
        assertTrue(!visible(applicant, R.id.approval_details_agree));

        for (String readOnly : new String[]{"MARK", "REVIEWED_PASSED"}) {
            ApprovalDetailsActivity other = open("A0001", readOnly, "家中有事");
            assertTrue(readOnly, !visible(other, R.id.approval_details_actions));
        }

        root(approver).findViewById(R.id.approval_details_agree).performClick();
        waitForToast("申请已同意");
        waitShown(root(approver), "审批通过");
        ApprovalDetailsActivity passed = open("A0001", "REVIEWED_REVIEW", "审批通过");
        assertTrue(!visible(passed, R.id.approval_details_actions));
        assertTrue(visible(passed, R.id.status_image));
    }

    @Test
    public void imagesOpenInThePreviewAndFilesInTheBrowser() throws Exception {
        synchronized (server.state()) {
            server.state().files.put("door.jpg", new byte[]{1, 2, 3});
            server.state().files.put("plan.pdf", new byte[]{4, 5, 6});
        }
        apiLogin("13800000001", "abc123");
        JsonObject body = new JsonObject();
        body.addProperty("userId", "U1001");
        body.addProperty("content", "更换门禁");
        body.addProperty("detail", "东门门禁损坏");
        body.add("images", new JsonParser().parse("[{\"urlName\":\"door.jpg\",\"suffix\":\"jpg\",\"size\":\"3B\"}]"));
        body.add("files", new JsonParser().parse("[{\"urlName\":\"plan.pdf\",\"suffix\":\"pdf\",\"size\":\"3B\"}]"));
        api("POST", "generalApproval/addGeneralApproval", body);
        loginAs("13800000004", "chen2024");
        ApprovalDetailsActivity details = open("A0001", "REVIEWED_REVIEW", "东门门禁损坏");
        waitShown(root(details), "plan.pdf");

        RecyclerView grid = details.findViewById(R.id.image_grid);
        rows(grid).get(0).performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.filesUrl() + "door.jpg", preview.getStringArrayListExtra("imgArray").get(0));
        assertEquals(0, preview.getIntExtra("currentPageOnStart", -1));

        ((View) withText(root(details), "plan.pdf").getParent().getParent()).performClick();
        Intent file = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(server.filesUrl() + "plan.pdf", file.getDataString());
    }

    @Test
    public void detailsOfAnUnknownKindOrWithoutACurrentFlowStillShow() throws Exception {
        loginAs("13800000004", "chen2024");
        server.route("GET business/getLeaveInfoById", (query, body) -> new JsonParser().parse("{\"id\":\"A0009\","
                + "\"type\":\"TY\",\"userName\":\"张维修\",\"state\":\"审核中\",\"content\":\"采购灯泡\","
                + "\"historyApplyPeoples\":[{\"name\":\"陈志明\",\"state\":\"已同意\"}]}"));
        ApprovalDetailsActivity details = open("A0009", "CREATE", "采购灯泡");
        waitShown(root(details), "原审批流程");
        assertTrue(visible(details, R.id.approval_details_actions));

        ApprovalItem item = new ApprovalItem();
        item.type = "JB";
        item.userName = "李巡逻";
        ApprovalDetailsAdapter adapter = new ApprovalDetailsAdapter(details);
        adapter.setItem(item);
        RecyclerView list = details.findViewById(R.id.approval_details_rv);
        list.setAdapter(adapter);
        waitShown(list, "李巡逻");
    }
}
