/*
 * Drives the repair-order list end to end against the in-process server. Each test starts from the
 * list opened as a new-order push opens it, then taps rows, dialogs and the screens they start,
 * and checks both what the views show and what the server's state now holds. Order lookups and
 * edits lock the server's state object, and an edit reaches the screen only after a refresh or a
 * new request. Rows are found by order id through the adapter's data rather than by fixed
 * positions.
 */
package com.evrabex.property.index;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.bean.TaskHistoryListResultBean;
import com.evrabex.property.bean.TaskListResultBean;
import com.evrabex.property.global.AppContants;
import com.evrabex.property.index.activity.CancleWorkOrderActivity;
import com.evrabex.property.index.activity.PreviewActivity;
import com.evrabex.property.index.activity.RepairTaskListActivity;
import com.evrabex.property.index.activity.RepairTaskListHistoryActivity;
import com.evrabex.property.index.activity.TaskDelayActivity;
import com.evrabex.property.index.presenter.RepiarTaskHistoryListPresenter;
import com.evrabex.property.view.SingleSelecteLayout;
import com.flyco.dialog.widget.NormalDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import propertyapi.RepairEndpoints;
import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repair jobs of user U1001 (repair and cleaning staff), from the open list that a push
 * opens. Seeded: R2001/R2002 open to grab, R2003 taken (two photos), R2004 taken and more than a
 * day overdue, R2005 cancel waiting for approval, R2006 taken by someone else, 12 closed orders.
 */
public class RepairOrdersTest extends IndexCase {

    /**
     * The list screen that openList opens before each test; every row lookup reads its adapter.
     */
    private RepairTaskListActivity list;

    @Before
    public void openList() throws Exception {
        // Logs in as U1001, whose seeded orders the class comment lists, before the list is
        // opened.
        login("13800000001", "abc123");
        // as JushReceiver opens it for a new-order push
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairTaskListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(AppContants.MESSAGE_ACTION_INDEX);
        list = open(RepairTaskListActivity.class, intent);
        // Tests start only once the first load is in the adapter, so shownIds and rowOf never see
        // an empty list.
        waitFor(() -> !adapter(list).getData().isEmpty());
    }

    /**
     * Ids of the listed orders in adapter order; every data item is cast to an order bean, so any
     * other kind of item would throw.
     */
    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (Object item : adapter(list).getData()) {
            ids.add(((TaskListResultBean.DataBean) item).getId());
        }
        return ids;
    }

    private View rowOf(String id) {
        // indexOf gives -1 for an order that is not listed, and the assertion turns that into a
        // failure naming the id instead of a bad row lookup.
        int position = shownIds().indexOf(id);
        assertTrue(id + " not listed", position >= 0);
        return row(list, position);
    }

    /**
     * Finds the server's record by id while holding the state's lock; the object returned is the
     * live record, so tests set its fields to change what the server answers next.
     */
    private State.RepairOrder order(String id) {
        synchronized (server.state()) {
            for (State.RepairOrder o : server.state().repairOrders) {
                if (o.id.equals(id)) {
                    return o;
                }
            }
        }
        // An unknown id fails the test with that id as the message.
        throw new AssertionError(id);
    }

    /**
     * Null unless the latest dialog is a NormalDialog that is still showing, so tests can assert
     * that no confirmation appeared.
     */
    private static NormalDialog shownNormalDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof NormalDialog && dialog.isShowing() ? (NormalDialog) dialog : null;
    }

    private static void clickDialogButton(String text) {
        // Expects a NormalDialog to be showing; with none, shownNormalDialog returns null and this
        // throws a NullPointerException.
        click(findText(shownNormalDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void openListShowsTheUsersOpenOrdersAndRefreshes() throws Exception {
        // Only the user's open, taken and cancel-pending orders are listed: R2006, taken by
        // another user, and the closed orders are not.
        assertEquals(Arrays.asList("R2001", "R2002", "R2003", "R2004", "R2005"), shownIds());
        assertEquals("报修内容：洗手台下水管接口漏水",
                ((TextView) rowOf("R2001").findViewById(R.id.repairTypeContentTv)).getText().toString());

        // Gives R2002 to another user with status 7, the status a successful grab leaves, as if it
        // had just been grabbed elsewhere.
        synchronized (server.state()) {
            order("R2002").userId = "U1003";
            order("R2002").status = 7;
        }
        // The edit reaches the screen only through this refresh; the wait lets the reload land
        // before the exact list is compared.
        list.onRefresh();
        waitFor(() -> !shownIds().contains("R2002"));
        assertEquals(Arrays.asList("R2001", "R2003", "R2004", "R2005"), shownIds());
    }

    @Test
    public void grabbingAnOrderMakesItTheUsers() throws Exception {
        // R2001 is open, so its row carries the grab button.
        click(rowOf("R2001").findViewById(R.id.tv_contend_task));
        waitForToast("恭喜您抢单成功");
        // The server now records the order as the user's, with status 7.
        assertEquals("U1001", order("R2001").userId);
        assertEquals(7, order("R2001").status);
        // The row is rebound as taken: the action bar appears and the grab button goes.
        waitFor(() -> rowOf("R2001").findViewById(R.id.relativeLayout_state).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rowOf("R2001").findViewById(R.id.tv_contend_task).getVisibility());
    }

    @Test
    public void aRefusedGrabToastsTheServersMessage() throws Exception {
        // Another user takes R2001 on the server while the list still shows it as open, so the tap
        // below meets a stale row.
        synchronized (server.state()) {
            order("R2001").userId = "U1003";
            order("R2001").status = 7;
        }
        click(rowOf("R2001").findViewById(R.id.tv_contend_task));
        // The toast carries the server's refusal, and the order keeps its other owner.
        waitForToast("该工单已被抢");
        assertEquals("U1003", order("R2001").userId);
    }

    @Test
    public void completingAnOrderClosesIt() throws Exception {
        click(rowOf("R2003").findViewById(R.id.tv_complete_task));
        // Completing first asks for a confirmation that names the order's owner and phone.
        assertNotNull(findText(shownNormalDialog().getWindow().getDecorView(), "业主赵志强\n13934567890的报修是否已经完成?"));
        clickDialogButton("是");
        waitForToast("提交成功");
        // Status 9 and a finish time mark the order closed, after which it leaves the open list.
        assertEquals(9, order("R2003").status);
        assertNotNull(order("R2003").finishTime);
        waitFor(() -> !shownIds().contains("R2003"));
    }

    @Test
    public void callingTheOwnerDialsTheOwnersPhone() throws Exception {
        // The permission is granted up front so the tap can start the dial intent without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(rowOf("R2003").findViewById(R.id.tv_skin_call));
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent's data is a tel: URI built from the owner's phone stored on the order.
        assertEquals("tel:13934567890", dial.getDataString());
    }

    @Test
    public void cancellingWithAServerReasonWaitsForApprovalAndRefreshesTheList() throws Exception {
        click(rowOf("R2003").findViewById(R.id.tv_cancel_task));
        final CancleWorkOrderActivity cancel = next(list, CancleWorkOrderActivity.class);
        final SingleSelecteLayout reasons = cancel.findViewById(R.id.singleSelecteLayout);
        // The reasons come from the server, so the layout fills only after its reply; the fourth
        // and last is the free-text one.
        waitFor(() -> reasons.getChildCount() == 4);
        assertNotNull(findText(reasons.getChildAt(0), "业主已自行修好"));
        assertNotNull(findText(reasons.getChildAt(3), "其他原因"));

        // Chooses the second reason, whose text the server must store.
        click(reasons.getChildAt(1));
        assertTrue(reasons.getChildAt(1).isSelected());
        click(cancel.findViewById(R.id.submit));
        waitFor(() -> shownNormalDialog() != null);
        // The server already holds the cancel request, status 8, while the dialog shows, so the
        // request goes out on the submit tap and the dialog only acknowledges it.
        assertEquals(8, order("R2003").status);
        assertEquals("业主联系不上", order("R2003").canceledReason);

        // Confirming closes the cancel screen, and the refreshed list shows R2003 with the
        // waiting-for-approval hint, as R2005 is shown.
        clickDialogButton("确定");
        assertTrue(cancel.isFinishing());
        waitFor(() -> rowOf("R2003").findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancelNeedsAReasonAndTakesATypedOne() throws Exception {
        click(rowOf("R2003").findViewById(R.id.tv_cancel_task));
        CancleWorkOrderActivity cancel = next(list, CancleWorkOrderActivity.class);
        final SingleSelecteLayout reasons = cancel.findViewById(R.id.singleSelecteLayout);
        waitFor(() -> reasons.getChildCount() == 4);

        // Submitting with no reason chosen is refused with a toast asking for one.
        click(cancel.findViewById(R.id.submit));
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        // The last choice takes typed text; left empty, it is refused with a toast asking for the
        // text.
        click(reasons.getChildAt(3));
        click(cancel.findViewById(R.id.submit));
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server: R2003 is still taken.
        assertEquals(7, order("R2003").status);

        EditText input = findEditText(reasons.getChildAt(3));
        assertTrue(input.isEnabled());
        // Leading and trailing spaces are stripped before the reason reaches the server.
        input.setText("  业主出差一周  ");
        click(cancel.findViewById(R.id.submit));
        waitFor(() -> shownNormalDialog() != null);
        assertEquals("业主出差一周", order("R2003").canceledReason);
    }

    /**
     * Depth-first search for the first EditText under root, root included; null if there is none.
     */
    private static EditText findEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void delayingAnOrderMovesItsVisitToThePickedTime() throws Exception {
        // The delay screen is reached from the completion dialog's delay button, not from the row
        // itself.
        click(rowOf("R2003").findViewById(R.id.tv_complete_task));
        clickDialogButton("工单延期");
        TaskDelayActivity delay = next(list, TaskDelayActivity.class);
        final SingleSelecteLayout reasons = delay.findViewById(R.id.singleSelecteLayout);
        waitFor(() -> reasons.getChildCount() == 4);
        // Second reason; the server stores its text as the delay reason.
        click(reasons.getChildAt(1));

        String picked = pickFirstVisitTime(delay);
        // The picked time must read as yyyy-MM-dd HH:mm, the same text later compared with the
        // server's reservation time.
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(delay.findViewById(R.id.submit));
        waitForToast("延期成功");
        assertTrue(delay.isFinishing());
        // The server stores exactly the text the screen showed as the order's new visit time.
        assertEquals(picked, order("R2003").reservationTime);
        assertEquals("业主不在家", order("R2003").delayReason);
    }

    /** Opens the visit-time picker, confirms its first day, hour and minute, returns the text. */
    private static String pickFirstVisitTime(TaskDelayActivity delay) {
        click(delay.findViewById(R.id.nextServiceTimeLayout));
        // Confirms without scrolling, so the pickers' first entries are the ones taken.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        // The choice is read back from the delay screen's field, which is the text the delay test
        // compares with the server.
        return ((TextView) delay.findViewById(R.id.nextServiceTimeTv)).getText().toString();
    }

    @Test
    public void historyShowsClosedOrdersPageByPage() throws Exception {
        click(list.findViewById(R.id.tv_skin_task_history));
        final RepairTaskListHistoryActivity history = next(list, RepairTaskListHistoryActivity.class);
        // The first page holds ten of the twelve closed orders.
        waitFor(() -> adapter(history).getData().size() == 10);
        View first = row(history, 0);
        assertEquals("已完成", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        // A completed row shows its completion time as month-day hour:minute, plus the rating
        // text.
        assertEquals("06-12 16:30", ((TextView) first.findViewById(R.id.tv_complete_time)).getText().toString());
        assertEquals("业主已评价", ((TextView) first.findViewById(R.id.tv_comment_content)).getText().toString());

        // scrolling to the end asks for page 2, which is appended
        row(history, 9);
        row(history, 10);
        // The second page appends the last two orders after the first ten.
        waitFor(() -> adapter(history).getData().size() == 12);
        TaskHistoryListResultBean.DataBean.ListBean last =
                (TaskHistoryListResultBean.DataBean.ListBean) adapter(history).getData().get(11);
        assertEquals("已取消", last.getStatusName());
        // A cancelled order's time label names a cancellation time, not a completion time.
        assertEquals("取消时间 :", ((TextView) row(history, 11).findViewById(R.id.tv_time_title)).getText().toString());
    }

    @Test
    public void historyAsksAgainForAPageThatFailedToLoad() throws Exception {
        click(list.findViewById(R.id.tv_skin_task_history));
        final RepairTaskListHistoryActivity history = next(list, RepairTaskListHistoryActivity.class);
        waitFor(() -> adapter(history).getData().size() == 10);
        // A second presenter driving the same screen, so pages can be requested without scrolling
        // the list.
        RepiarTaskHistoryListPresenter pages = new RepiarTaskHistoryListPresenter(history, history);

        // Replaces the history endpoint with one that throws, so the next page request fails.
        server.route("GET repair/findHistoryRecordRepair", (query, body) -> {
            throw new IllegalStateException("down");
        });
        // a load-more, as the list's end asks for it, that fails; then another
        pages.taskHistoryList("U1001", false);
        // The failed load shows the screen's retry view.
        waitFor(() -> retryOf(history) != null && retryOf(history).isShown());
        // Registering the repair endpoints again puts the normal history handler back in place of
        // the failing one.
        new RepairEndpoints(server, server.state()).register();
        pages.taskHistoryList("U1001", false);
        waitFor(() -> !retryOf(history).isShown());
        // The second request appends page two, giving all twelve orders, and the retry view is
        // hidden again.
        assertEquals(12, adapter(history).getData().size());
    }

    @Test
    public void aRowsPhotosOpenFullScreenAndPage() throws Exception {
        // R2003 is seeded with two photos, which its row shows in its own photo list.
        RecyclerView photos = rowOf("R2003").findViewById(R.id.imageSelectorRecyclerView);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // Taps the second photo, adapter position 1, through the first child of its item view.
        click(((ViewGroup) photos.findViewHolderForAdapterPosition(1).itemView).getChildAt(0));
        PreviewActivity preview = next(list, PreviewActivity.class);
        TextView title = preview.findViewById(R.id.tvTitle);
        ViewPager pager = preview.findViewById(R.id.vpPreview);
        assertEquals(2, pager.getAdapter().getCount());
        // The preview opens on the tapped photo; its title counts from one, so position 1 of 2
        // reads 2/2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", title.getText().toString());
        // The preview receives the photos as full URLs under the server's file URL.
        assertEquals(server.filesUrl() + "repair_R2003_1.jpg",
                preview.getIntent().getStringArrayListExtra("imgArray").get(0));

        pager.setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
        // Tapping a page closes the preview.
        click(pager.getChildAt(0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void rowsShowTheActionsOfTheirStatus() {
        // An open order shows only the grab button.
        View open = rowOf("R2001");
        assertEquals(View.VISIBLE, open.findViewById(R.id.tv_contend_task).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.relativeLayout_state).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.tv_hint).getVisibility());
        // before it is grabbed the owner's name and phone are partly hidden
        assertEquals("陈*明(13912**5678)", ((TextView) open.findViewById(R.id.tv_house_owner)).getText().toString());

        // A taken order shows the action bar with no grab button or hint; its phone is shown in
        // full while the name stays masked.
        View taken = rowOf("R2003");
        assertEquals(View.GONE, taken.findViewById(R.id.tv_contend_task).getVisibility());
        assertEquals(View.VISIBLE, taken.findViewById(R.id.relativeLayout_state).getVisibility());
        assertEquals(View.GONE, taken.findViewById(R.id.tv_hint).getVisibility());
        assertEquals("赵*强(13934567890)", ((TextView) taken.findViewById(R.id.tv_house_owner)).getText().toString());

        // An order whose cancel awaits approval shows only the hint, with no actions.
        View cancelPending = rowOf("R2005");
        assertEquals(View.GONE, cancelPending.findViewById(R.id.tv_contend_task).getVisibility());
        assertEquals(View.GONE, cancelPending.findViewById(R.id.relativeLayout_state).getVisibility());
        assertEquals(View.VISIBLE, cancelPending.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    public void aRowReusedForAnotherOrderShowsOnlyThatOrdersTimeAndPhotos() throws Exception {
        View taken = rowOf("R2003");
        assertEquals(View.VISIBLE, taken.findViewById(R.id.imageSelectorRecyclerView).getVisibility());
        // Closes R2003 and turns R2004 back into an open order with no owner and no visit time.
        synchronized (server.state()) {
            order("R2003").status = 9;
            order("R2004").status = 1;
            order("R2004").userId = null;
            order("R2004").reservationTime = null;
        }
        list.onRefresh();
        waitFor(() -> !shownIds().contains("R2003"));
        View open = rowOf("R2004");
        // the row that showed R2003 now shows R2004
        assertSame(taken, open);
        // A missing visit time must leave the field empty rather than keep R2003's time.
        assertEquals("", ((TextView) open.findViewById(R.id.tv_reserve_time)).getText().toString());
        assertEquals(View.GONE, open.findViewById(R.id.imageSelectorRecyclerView).getVisibility());
    }

    @Test
    public void anOrderMoreThanADayOverdueTakesNoAction() throws Exception {
        // R2004 is seeded more than a day overdue: completing only toasts that it has timed out
        // and shows no dialog.
        click(rowOf("R2004").findViewById(R.id.tv_complete_task));
        assertEquals("该工单已超时，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertNull(shownNormalDialog());
        // Cancelling starts no screen, and the order stays taken on the server.
        click(rowOf("R2004").findViewById(R.id.tv_cancel_task));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(7, order("R2004").status);
    }

    @Test
    public void theVisitPickerStartsTodayBeforeEightPmAndTomorrowAfter() throws Exception {
        // The default zone is shifted to fix the local hour, and restored in finally so later
        // tests run in the real zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            // The delay screen is opened directly for R2003 rather than through the list.
            Intent intent = new Intent(list, TaskDelayActivity.class).putExtra("repairId", "R2003");
            TaskDelayActivity delay = open(TaskDelayActivity.class, intent);

            // At 10:xx local time the first offered day is today and the first time is not earlier
            // than now.
            TimeZone.setDefault(zoneWhereTheHourIs(10));
            // now is taken before the pick, and yyyy-MM-dd HH:mm text sorts in time order, so
            // compareTo works as a time comparison.
            String now = format("yyyy-MM-dd HH:mm", 0);
            String picked = pickFirstVisitTime(delay);
            assertTrue(picked.startsWith(format("yyyy-MM-dd", 0)));
            assertTrue(picked + " before " + now, picked.compareTo(now) >= 0);
            assertEquals("今天", firstDayLabel());

            // At 21:xx the first time offered is 08:00 tomorrow.
            TimeZone.setDefault(zoneWhereTheHourIs(21));
            assertEquals(format("yyyy-MM-dd", 1) + " 08:00", pickFirstVisitTime(delay));
            assertEquals("明天", firstDayLabel());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Label of the first entry of the first NumberPicker in the latest dialog, the one listing
     * days.
     */
    private static String firstDayLabel() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return firstNumberPicker(root).getDisplayedValues()[0];
    }

    /**
     * The same depth-first search as findEditText, for a NumberPicker.
     */
    private static NumberPicker firstNumberPicker(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = firstNumberPicker(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A fixed-offset zone in which it is now hour:xx. */
    private static TimeZone zoneWhereTheHourIs(int hour) {
        // Current UTC hour, from which the offset to the wanted hour is worked out.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Java's % keeps the sign, so adding 24 and taking % again brings the difference into
        // 0..23; for hour 10 at UTC 22, -12 % 24 is -12, plus 24 gives 12, so +12.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        // Offsets above +14 are taken the other way round, keeping the range -9..+14; for hour 10
        // at UTC 18, 16 becomes -8.
        if (offset > 14) {
            offset -= 24;
        }
        // Builds a custom zone id such as GMT+07:00 or GMT-08:00; Locale.ROOT keeps the digits
        // ASCII.
        return TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset));
    }

    private static String format(String pattern, int daysFromToday) {
        // Calendar.getInstance uses the current default zone, so this must run after setDefault to
        // match the shifted clock.
        Calendar c = Calendar.getInstance();
        // Adding 1 gives tomorrow's date, carrying across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }
}
