/*
 * Drives the home tab end to end against the seeded server that AppCase provides. Each test logs
 * in through home, reads the tab's views, then changes server.state() and makes the tab reload, by
 * a pull, an EventBus post or a push broadcast, before waiting for the views to change. The tests
 * take the state object's lock whenever they read or change it. tapOpens only checks the intent
 * that was started, so a screen whose own views must be read is then built from that intent with
 * open.
 */
package com.evrabex.property.index;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrabex.property.Html5Activity;
import com.evrabex.property.MainActivity;
import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalMainActivity;
import com.evrabex.property.approval.activity.ApprovalMineActivity;
import com.evrabex.property.bean.AndroidtoJsBean;
import com.evrabex.property.bean.EmergencyLocBean;
import com.evrabex.property.bean.HasEmergencyEvent;
import com.evrabex.property.index.activity.EmergencyActivity;
import com.evrabex.property.index.activity.InviteCodeActivity;
import com.evrabex.property.index.activity.RepairTaskListActivity;
import com.evrabex.property.mine.activity.MineAccessControlActivity;
import com.evrabex.property.security.RoutePlanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rx.mvp.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the home tab, on the main screen after login. Seeded: U1001 (repair, cleaning) has 9
 * repair orders finished and 3 in hand, with R2001 and R2002 open to
 * grab; U1002 patrols; U1003 manages every role, heads the patrols and handles the one alarm in
 * process (A5003) of the community, where two more are finished.
 */
public class IndexFragmentTest extends HomeCase {

    /**
     * Base of every home-tab page address; the tests append a route such as sosList or mainList
     * and compare the whole string with the url extra of the Html5Activity intent.
     */
    private static final String H5 = "https://h5.app.example/wuyeH5/index.html#/";

    /**
     * Acts as another worker grabbing every open order: each order with status 1 becomes status 7
     * and belongs to U1004, so U1001 has nothing left to grab. Orders in any other status are left
     * as they are.
     */
    private void takeOpenOrders() {
        // The list is walked and changed while holding the state's lock, the same lock every other
        // read or write in these tests takes.
        synchronized (server.state()) {
            for (State.RepairOrder o : server.state().repairOrders) {
                if (o.status == 1) {
                    o.status = 7;
                    o.userId = "U1004";
                }
            }
        }
    }

    /**
     * Adds alarm A6001 to community B1001 with the given status; pushesRefreshTheTab passes
     * UNDISPOSED, which takes the current count from 0 to 1.
     */
    private void addAlarm(String status) {
        State.Alarm alarm = new State.Alarm();
        alarm.id = "A6001";
        alarm.biotopeId = "B1001";
        alarm.status = status;
        synchronized (server.state()) {
            server.state().alarms.add(alarm);
        }
    }

    @Test
    public void headerShowsThePropertyAndTheEmployeesCounters() throws Exception {
        // U1001 has R2001 and R2002 open to grab, so the task button asks the user to grab them
        // and the count badge is hidden.
        MainActivity main = home("13800000001", "abc123");
        assertEquals("翠苑物业服务有限公司", text(main, R.id.tv_property_name));
        assertEquals("翠苑小区", text(main, R.id.tv_address));
        // home only waits for the address, and the counters may fill in later, so this waits for
        // them before reading.
        waitFor(() -> text(main, R.id.tv_complete_task_amount).equals("9"));
        assertEquals("3", text(main, R.id.tv_uncomplte_task_amount));
        assertEquals("有新工单！快抢", text(main, R.id.tv_skin_task_list));
        assertFalse(shown(main, R.id.tv_task_list_amount));

        // another repair worker takes both open orders: the pull shows the plain task list
        takeOpenOrders();
        // pull calls the refresh listener directly, so the tab reloads from the changed state.
        // With nothing left to grab, the button shows the plain list and the badge shows the 3
        // orders in hand as "X 3".
        pull(main);
        waitFor(() -> text(main, R.id.tv_skin_task_list).equals("任务列表"));
        assertEquals("X 3", text(main, R.id.tv_task_list_amount));
        assertTrue(shown(main, R.id.tv_task_list_amount));
    }

    @Test
    public void taskButtonOpensTheRepairOrders() throws Exception {
        MainActivity main = home("13800000001", "abc123");
        tapOpens(main, R.id.tv_skin_task_list, RepairTaskListActivity.class);
    }

    @Test
    public void emergencyPanelShowsTheCommunitysCounts() throws Exception {
        // U1003 handles the one alarm in process, so the panel starts at 1 in process, 0 current
        // and 2 finished.
        MainActivity main = home("13800000003", "Manager88");
        waitFor(() -> text(main, R.id.handing_emergency_count).equals("1"));
        assertEquals("0", text(main, R.id.current_emergency_count));
        assertEquals("2", text(main, R.id.complete_emergency_count));
        // The handling count has this text colour while an alarm is in process; once the alarm is
        // finished it changes to 0xFF4A4A4A.
        assertEquals(0xFF00D513, ((TextView) main.findViewById(R.id.handing_emergency_count)).getCurrentTextColor());
        assertTrue(shown(main, R.id.tv_emergency_layout));
        assertFalse(shown(main, R.id.manager_emergency_detail_btn));

        // the manager's alarm is dealt with: the panel gives way to the detail button
        synchronized (server.state()) {
            // alarms.get(2) is the seeded alarm in process. Marking it FINISHED should turn the
            // counts into 0 in process and 3 finished.
            server.state().alarms.get(2).status = "FINISHED";
        }
        // No pull is done: this event alone makes the tab reload its emergency counts. Only this
        // test's tab hears it, because HomeCase clears the default bus before each test.
        EventBus.getDefault().post(new HasEmergencyEvent(true));
        waitFor(() -> text(main, R.id.complete_emergency_count).equals("3"));
        assertEquals(0xFF4A4A4A, ((TextView) main.findViewById(R.id.handing_emergency_count)).getCurrentTextColor());
        assertFalse(shown(main, R.id.tv_emergency_layout));
        assertTrue(shown(main, R.id.manager_emergency_detail_btn));
        // Once no alarm is in hand, the detail button opens the alarm list page.
        Intent list = tapOpens(main, R.id.manager_emergency_detail_btn, Html5Activity.class);
        assertEquals(H5 + "sosList", list.getStringExtra("url"));
    }

    /** Calls the server's API as another client does; the answer must be a success. */
    private void api(String method, String path, JsonObject body) throws Exception {
        // setDoOutput is needed before getOutputStream can be used for the JSON body, which is
        // written as UTF-8. Reading the response code makes the connection send the request and
        // wait for the answer.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test. The response stream is then closed so the
        // connection is released.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void badgeShowsTheApplicationsWaitingForTheUser() throws Exception {
        // U1004 applies twice for what U1003 approves, from the app on U1004's phone
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13800000004");
        login.addProperty("password", "chen2024");
        // Only the 200 of this login is checked; nothing from its answer is passed to the two
        // application calls.
        api("POST", "user/login", login);
        for (String content : new String[]{"采购工具", "申请加班"}) {
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", "U1004");
            apply.addProperty("biotopeId", "B1001");
            apply.addProperty("content", content);
            apply.addProperty("detail", content);
            api("POST", "generalApproval/addGeneralApproval", apply);
        }

        MainActivity main = home("13800000003", "Manager88");
        // The badge counts the two applications filed above, which wait for U1003's approval.
        waitFor(() -> text(main, R.id.tv_one).equals("2"));
        assertTrue(shown(main, R.id.tv_one));
    }

    @Test
    public void bannerShowsTheCommunitysAds() throws Exception {
        MainActivity main = home("13800000001", "abc123");
        // The banner view's first child is cast to its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The test waits until the pager has an adapter holding both ads, and then until its first
        // page's image has a drawable.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void entriesOpenTheirScreensAndPages() throws Exception {
        MainActivity main = home("13800000003", "Manager88");
        // Waiting for the emergency panel means the manager layout has loaded, so every entry
        // tapped below is on screen.
        waitFor(() -> shown(main, R.id.tv_emergency_layout));
        tapOpens(main, R.id.iv_skin_access_control, MineAccessControlActivity.class);
        tapOpens(main, R.id.ly_approve, ApprovalMainActivity.class);
        tapOpens(main, R.id.ly_wait_approve, ApprovalMineActivity.class);
        tapOpens(main, R.id.ly_invite, InviteCodeActivity.class);

        // entries and pages are parallel arrays: tapping entries[i] must open the page route
        // pages[i], so iv_feet leads to guardList and tv_emergency_layout leads to sosList.
        int[] entries = {R.id.iv_repair, R.id.iv_feet, R.id.iv_clean, R.id.iv_green, R.id.ly_statistics,
                R.id.tv_emergency_layout};
        String[] pages = {"mainList", "guardList", "clean/cleanType", "afforest/afforestType", "statistic",
                "sosList"};
        for (int i = 0; i < entries.length; i++) {
            Intent intent = tapOpens(main, entries[i], Html5Activity.class);
            assertEquals(H5 + pages[i], intent.getStringExtra("url"));
        }
    }

    @Test
    public void webPageLoadsItsAddressAndGetsTheBridge() throws Exception {
        MainActivity main = home("13800000003", "Manager88");
        // The page is built from the intent that the repair entry started, so its WebView can be
        // inspected.
        Html5Activity page = open(Html5Activity.class, tapOpens(main, R.id.iv_repair, Html5Activity.class));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(H5 + "mainList", shadowOf(webView).getLastLoadedUrl());

        // The page registers its bridge under the name "android". getUserId returns the logged-in
        // user as JSON, and here it carries U1003.
        AndroidtoJsBean bridge = (AndroidtoJsBean) shadowOf(webView).getJavascriptInterface("android");
        assertEquals("U1003", new Gson().fromJson(bridge.getUserId(), User.class).getUserId());
        // showGPS takes a JSON location and starts RoutePlanActivity with an EmergencyLocBean that
        // keeps the address.
        bridge.showGPS("{\"lat\":30.2915,\"lng\":120.1321,\"address\":\"翠苑小区3幢\"}");
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("翠苑小区3幢", ((EmergencyLocBean) route.getSerializableExtra("EMERGENCY_LOC_BEAN")).getAddress());
        // back on the bridge finishes the page, just as the Android back action would.
        bridge.back();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inviteCodeShowsThePropertysCode() throws Exception {
        MainActivity main = home("13800000003", "Manager88");
        InviteCodeActivity invite = open(InviteCodeActivity.class, tapOpens(main, R.id.ly_invite, InviteCodeActivity.class));
        waitFor(() -> !text(invite, R.id.tv_code).isEmpty());
        // The screen spaces the code out, one space between characters and one at each end.
        assertEquals(" C Y 8 K 3 M ", text(invite, R.id.tv_code));
        assertEquals("翠苑物业服务有限公司商家邀请码", text(invite, R.id.tv_title));
        tap(invite, R.id.iv_back);
        assertTrue(invite.isFinishing());
    }

    @Test
    public void emergencyListShowsItsRows() throws Exception {
        // Opened straight from an application intent; this test needs no login.
        EmergencyActivity list = open(EmergencyActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmergencyActivity.class));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        // Waits for at least 5 rows; after the pull the count must still be exactly 5, so the
        // refresh replaces the rows rather than adding to them.
        waitFor(() -> adapter.getData().size() >= 5);
        pull(list);
        assertEquals(5, adapter.getData().size());
        // Once the refresh has loaded, the spinner has stopped.
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        tap(list, R.id.iv_back);
        assertTrue(list.isFinishing());
    }

    @Test
    public void pushesRefreshTheTab() throws Exception {
        // U1002 patrols with nothing in hand, so the task row is shown with 0.
        MainActivity main = home("13800000002", "patrol2024");
        waitFor(() -> shown(main, R.id.relay_task_amount));
        assertEquals("0", text(main, R.id.tv_uncomplte_task_amount));

        // a patrol starts and an owner raises an alarm: its notification arrives
        synchronized (server.state()) {
            // The patrol flag and the new alarm are only read by the tab when the received
            // notification makes it reload.
            server.state().patrolling.put("U1002", true);
        }
        addAlarm("UNDISPOSED");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"PROPERTY_MESSAGE\"}");
        waitFor(() -> text(main, R.id.current_emergency_count).equals("1")
                && text(main, R.id.tv_uncomplte_task_amount).equals("1"));
        assertTrue(shown(main, R.id.tv_emergency_layout));
        assertFalse(shown(main, R.id.relay_task_amount));
    }
}
