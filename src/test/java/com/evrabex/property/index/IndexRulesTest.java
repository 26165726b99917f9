/*
 * Checks which parts of the home tab each login shows, and where the task button and opened
 * notifications lead. Several tests change a seeded user through user() and then log in again
 * through home. That passes through the login screen once more, so the new main screen is built
 * from the changed state. Push routing needs no login and only reads the intents the broadcasts
 * started.
 */
package com.evrabex.property.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evrabex.property.Html5Activity;
import com.evrabex.property.MainActivity;
import com.evrabex.property.R;
import com.evrabex.property.global.AppContants;
import com.evrabex.property.index.activity.CleanWorkOrderListActivity;
import com.evrabex.property.index.activity.GreenWorkOrderListActivity;
import com.evrabex.property.index.activity.RepairTaskListActivity;
import com.evrabex.property.index.activity.RepairTaskListHistoryActivity;
import com.evrabex.property.security.PatrolActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the home tab's jobs: its layout by identity ("1" employee, "9" manager) and
 * roles, the task button by the first role, and the screen an opened push names by its type.
 */
public class IndexRulesTest extends HomeCase {

    /**
     * Parts that an employee's tab must hide and a manager's tab must show.
     */
    private static final int[] MANAGER_PARTS = {R.id.ly_manager, R.id.approve_layout, R.id.ly_statistics,
            R.id.ly_other, R.id.ly_manager_emergency};

    /** What the system's permission screen answers with. */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The test builds the permission screen's answer itself with these extra keys, marking every
     * asked permission as denied.
     */
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /**
     * Looks the user up while holding the state's lock. The tests then set fields on the returned
     * user before logging that user in again.
     */
    private State.StaffUser user(String userId) {
        synchronized (server.state()) {
            return server.state().userById(userId);
        }
    }

    @Test
    public void employeeSeesTheTaskRowAndTheEmergencyPanelOnlyForPatrol() throws Exception {
        // U1001 repairs and takes part in no alarm: the task row is shown, and every manager part
        // and the emergency panel are hidden.
        MainActivity repair = home("13800000001", "abc123");
        waitFor(() -> text(repair, R.id.tv_complete_task_amount).equals("9"));
        assertTrue(shown(repair, R.id.relay_task_amount));
        for (int id : MANAGER_PARTS) {
            assertFalse(shown(repair, id));
        }
        assertFalse(shown(repair, R.id.tv_emergency_layout));

        // a patrol employee with no alarm of theirs: the task row, without the task count
        MainActivity patrol = home("13800000002", "patrol2024");
        // The in-process count still shows 1 for a patrol employee, but the panel stays hidden
        // until the alarm lists that employee as a handler.
        waitFor(() -> text(patrol, R.id.handing_emergency_count).equals("1"));
        assertTrue(shown(patrol, R.id.relay_task_amount));
        assertFalse(shown(patrol, R.id.tv_task_list_amount));
        assertFalse(shown(patrol, R.id.tv_emergency_layout));

        // handling the alarm in process: the panel takes the row's place and opens the alarm's page
        synchronized (server.state()) {
            // Adding U1002 to the handlers of the alarm in process makes U1002 a handler; the
            // second login then builds a tab that shows the panel.
            server.state().alarms.get(2).disposeIds.add("U1002");
        }
        MainActivity handling = home("13800000002", "patrol2024");
        waitFor(() -> shown(handling, R.id.tv_emergency_layout));
        assertFalse(shown(handling, R.id.relay_task_amount));
        Intent page = tapOpens(handling, R.id.tv_emergency_layout, Html5Activity.class);
        assertEquals("https://h5.app.example/wuyeH5/index.html#/sos/sosDetail", page.getStringExtra("url"));
    }

    @Test
    public void managerSeesAnEntryPerRoleAndTheEmergencyPartAsPatrolHead() throws Exception {
        MainActivity all = home("13800000003", "Manager88");
        waitFor(() -> shown(all, R.id.tv_emergency_layout));
        assertFalse(shown(all, R.id.ly_common));
        for (int id : MANAGER_PARTS) {
            assertTrue(shown(all, id));
        }
        for (int id : new int[]{R.id.ly_repair, R.id.ly_feet, R.id.ly_clean, R.id.ly_green}) {
            assertTrue(shown(all, id));
        }

        // the same manager with the repair role only and no longer head: no other entry, no emergency part
        user("U1003").roleCodes = Arrays.asList("1000");
        user("U1003").isHead = "N";
        MainActivity repairOnly = home("13800000003", "Manager88");
        waitFor(() -> text(repairOnly, R.id.handing_emergency_count).equals("1"));
        assertTrue(shown(repairOnly, R.id.ly_repair));
        for (int id : new int[]{R.id.ly_feet, R.id.ly_clean, R.id.ly_green, R.id.ly_manager_emergency,
                R.id.tv_emergency_layout}) {
            assertFalse(shown(repairOnly, id));
        }
    }

    @Test
    public void taskButtonOpensTheListOfTheFirstRole() throws Exception {
        // patrol asks for location, storage and phone state first; a refusal opens nothing
        MainActivity patrol = home("13800000002", "patrol2024");
        tap(patrol, R.id.tv_skin_task_list);
        // The first tap only opens the system permission request. Its names array sets the length
        // of the all-denied results sent back.
        ShadowActivity.IntentForResult asked = shadowOf(patrol).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PERMISSION_NAMES);
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(patrol).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, denied));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("去设置打开相应权限", ShadowToast.getTextOfLatestToast());
        // nothing opened but the permission screen
        assertEquals(asked.intent.getAction(), shadowOf(patrol).getNextStartedActivity().getAction());
        assertNull(shadowOf(patrol).getNextStartedActivity());

        // With all four permissions granted up front, the same tap goes straight to
        // PatrolActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        tapOpens(patrol, R.id.tv_skin_task_list, PatrolActivity.class);

        // U1005's first role opens the cleaning list. Putting 1003 first in the role list makes
        // the same button open the greening list, so only the first role counts.
        tapOpens(home("13800000005", "zhou2024"), R.id.tv_skin_task_list, CleanWorkOrderListActivity.class);
        user("U1005").roleCodes = Arrays.asList("1003", "1002");
        tapOpens(home("13800000005", "zhou2024"), R.id.tv_skin_task_list, GreenWorkOrderListActivity.class);
    }

    @Test
    public void openedPushOpensTheScreenOfItsType() {
        Object[][] routes = {
                {"{\"type\":\"NEW_REPAIR_ORDER\"}", RepairTaskListActivity.class},
                {"{\"type\":\"SYSTEM_ASSIGN_REPAIR_ORDER\"}", RepairTaskListActivity.class},
                {"{\"type\":\"WY_CHANGE_REPAIR_ORDER\"}", RepairTaskListActivity.class},
                {"{\"type\":\"WY_OLD_CHANGE_REPAIR_ORDER\"}", RepairTaskListActivity.class},
                {"{\"type\":\"WY_OWNER_CANCEL_REPAIR_ORDER\"}", RepairTaskListActivity.class},
                {"{\"type\":\"WY_ADMIN_AGREE_CANCEL_REPAIR_ORDER\"}", RepairTaskListHistoryActivity.class},
                {"{\"type\":\"WY_REPAIR_EMP_CANCEL_REPAIR_ORDER\"}", MainActivity.class},
                {"{\"type\":\"LOCK_SCREEN\",\"value\":\"PROPERTY_MESSAGE\"}", MainActivity.class},
                {"{\"type\":\"PROPERTY_MESSAGE\"}", MainActivity.class},
        };
        // Each opened push must start its screen with MESSAGE_ACTION_INDEX and
        // FLAG_ACTIVITY_NEW_TASK. The flag is needed because the screen is started from the
        // application context and not from an activity.
        for (Object[] route : routes) {
            push("cn.jpush.android.intent.NOTIFICATION_OPENED", (String) route[0]);
            Intent opened = openedByPush();
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), opened.getComponent().getClassName());
            assertEquals(AppContants.MESSAGE_ACTION_INDEX, opened.getAction());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }

        // A refused cancel is the one type here that opens a web page, the repair main list, and
        // not a native screen.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"WY_ADMIN_REFUSE_CANCEL_REPAIR_ORDER\"}");
        Intent page = openedByPush();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.property.example/wuyeH5/index.html#/mainList", page.getStringExtra("url"));
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a lock-screen push about anything else, and a notification only received, open nothing
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"LOCK_SCREEN\",\"value\":\"NOTICE\"}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"NEW_REPAIR_ORDER\"}");
        assertNull(openedByPush());
    }
}
