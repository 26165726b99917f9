/*
 * Runs the cleaning work order screens for one employee against the fake server from IndexCase.
 * openList logs in and opens the open-orders list before each test. Helpers map adapter items to
 * order ids, find a row by id, look up the server's copy of an order, and open a detail. Tests
 * click through to the history list and details, take photos, complete orders or make the list
 * endpoints fail. They check both the screens and the server state, which is read under its lock.
 */
package com.evrabex.property.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.bean.CleanWorkOrderListResultBean;
import com.evrabex.property.index.activity.CleanWorkOrderDetailActivity;
import com.evrabex.property.index.activity.CleanWorkOrderHistoryActivity;
import com.evrabex.property.index.activity.CleanWorkOrderListActivity;
import com.evrabex.property.index.presenter.CleanWorkOrderHistoryListPresenter;
import com.evrabex.property.index.presenter.CleanWorkOrderListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import propertyapi.ApiHandler;
import propertyapi.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cleaning jobs of user U1005, from the open list started by an intent. Seeded: C3001 and
 * C3002 waiting, C3003 started with one photo, C3004 someone else's, and 12 closed orders
 * (C2005 and C2010 cancelled).
 */
public class CleaningOrdersTest extends IndexCase {

    /**
     * The open list started in openList; each test begins from it.
     */
    private CleanWorkOrderListActivity list;

    @Before
    public void openList() throws Exception {
        login("13800000005", "zhou2024");
        list = open(CleanWorkOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CleanWorkOrderListActivity.class));
        // Waits for the first page, so every test starts with rows present.
        waitFor(() -> !adapter(list).getData().isEmpty());
    }

    /**
     * Reads ids from the adapter's data rather than from views, so rows not yet laid out are
     * included. Each item is cast to the cleaning list bean.
     */
    private static List<String> shownIds(android.app.Activity screen) {
        List<String> ids = new ArrayList<>();
        for (Object item : adapter(screen).getData()) {
            ids.add(((CleanWorkOrderListResultBean.DataBean.ListBean) item).getId());
        }
        return ids;
    }

    /**
     * Fails with the id in the message when the order is not listed, before asking for its view.
     */
    private View rowOf(String id) {
        int position = shownIds(list).indexOf(id);
        assertTrue(id + " not listed", position >= 0);
        return row(list, position);
    }

    /**
     * Looks the order up in the server's cleanOrders under the state lock; an unknown id fails the
     * test.
     */
    private State.WorkOrder order(String id) {
        synchronized (server.state()) {
            for (State.WorkOrder o : server.state().cleanOrders) {
                if (o.id.equals(id)) {
                    return o;
                }
            }
        }
        throw new AssertionError(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The detail's rows are there once its answer is in (until then it shows loading). */
    private static void waitForContent(CleanWorkOrderDetailActivity detail) throws Exception {
        waitFor(() -> detail.findViewById(R.id.recyclerView).isShown());
    }

    /**
     * Waits until the header's content text ends with the server's content for this order, because
     * the shown text carries a label prefix, as the list test's expected string shows.
     */
    private CleanWorkOrderDetailActivity openDetail(String id) throws Exception {
        click(rowOf(id));
        final CleanWorkOrderDetailActivity detail = next(list, CleanWorkOrderDetailActivity.class);
        waitForContent(detail);
        waitFor(() -> text(row(detail, 0), R.id.tv_content).endsWith(order(id).content));
        return detail;
    }

    @Test
    public void openListShowsTheUsersWaitingAndStartedOrders() {
        // Only the user's waiting and started orders are listed: C3004 belongs to someone else,
        // and closed orders belong to history.
        assertEquals(Arrays.asList("C3001", "C3002", "C3003"), shownIds(list));
        assertEquals("工单列表", text(list.getWindow().getDecorView(), R.id.tv_title));
        View waiting = rowOf("C3001");
        assertEquals("保洁工单", text(waiting, R.id.tv_type));
        assertEquals("待处理", text(waiting, R.id.tv_state));
        assertEquals("工单内容 :   3栋大堂及电梯轿厢清扫", text(waiting, R.id.tv_content));
        // The complete button shows only on the started order.
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_complete_clean).getVisibility());
        assertEquals(View.VISIBLE, rowOf("C3003").findViewById(R.id.tv_complete_clean).getVisibility());
    }

    @Test
    public void historyListsTheDoneOrdersPageByPage() throws Exception {
        click(list.findViewById(R.id.tv_skin_wokr_order_history));
        final CleanWorkOrderHistoryActivity history = next(list, CleanWorkOrderHistoryActivity.class);
        // History shows 10 of the 12 closed orders on its first page.
        waitFor(() -> adapter(history).getData().size() == 10);
        assertEquals(View.GONE, history.findViewById(R.id.tv_skin_wokr_order_history).getVisibility());
        View first = row(history, 0);
        assertEquals("已完成", text(first, R.id.tv_state));
        assertEquals("完成时间 :", text(first, R.id.tv_time_title));
        assertEquals("2024-06-19 10:00", text(first, R.id.tv_time_content));

        // Binding row 10 reaches the end of the list, which loads the second page with the
        // remaining two orders.
        row(history, 9);
        row(history, 10);
        waitFor(() -> adapter(history).getData().size() == 12);
        assertEquals(Arrays.asList("C2011", "C2012"), shownIds(history).subList(10, 12));
    }

    @Test
    public void detailShowsTheOrderAndItsPhotos() throws Exception {
        CleanWorkOrderDetailActivity detail = openDetail("C3003");
        View header = row(detail, 0);
        assertEquals("保洁工单", text(header, R.id.tv_type));
        assertEquals("处理中", text(header, R.id.tv_state));
        assertEquals("2024-06-20 07:30", text(header, R.id.tv_date));
        // The detail adapter holds the photos, one for C3003. The header is bound at row 0 and the
        // photo at row 1.
        assertEquals(1, adapter(detail).getData().size());
        assertEquals("照片1  2024-06-20 07:40", text(row(detail, 1), R.id.tv_date));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_complete_clean).getVisibility());
    }

    @Test
    public void aPhotoTakenOnTheDetailIsUploadedAndKeptOnTheOrder() throws Exception {
        final CleanWorkOrderDetailActivity detail = openDetail("C3001");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_complete_clean).getVisibility());
        // Takes a photo on a waiting order; answerCamera hands the image back to the screen.
        click(detail.findViewById(R.id.tv_take_photo));
        answerCamera(detail);
        waitForToast("成功上传图片");

        State.WorkOrder order = order("C3001");
        assertEquals(1, order.photos.size());
        // The stored upload must match the PNG bytes from the camera answer exactly. The first
        // photo also moves the order to PROCESSING and brings up the complete button.
        assertArrayEquals(PNG, server.uploadedFile(order.photos.get(0).key));
        assertEquals("PROCESSING", order.status);
        waitFor(() -> adapter(detail).getData().size() == 1
                && detail.findViewById(R.id.tv_complete_clean).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCameraAnswerWithoutAPhotoClosesTheDetailsUploadDialog() throws Exception {
        CleanWorkOrderDetailActivity detail = openDetail("C3001");
        click(detail.findViewById(R.id.tv_take_photo));
        answerCameraWithoutAPhoto(detail);
    }

    @Test
    public void aFailedLoadMoreOfEitherListAsksForTheSamePageAgain() throws Exception {
        click(list.findViewById(R.id.tv_skin_wokr_order_history));
        final CleanWorkOrderHistoryActivity history = next(list, CleanWorkOrderHistoryActivity.class);
        waitFor(() -> adapter(history).getData().size() == 10);
        // Records the pageNo of each failed request. The list is synchronized because the handler
        // fills it while the test thread reads it.
        final List<String> asked = java.util.Collections.synchronizedList(new ArrayList<>());
        ApiHandler down = (query, body) -> {
            asked.add(query.get("pageNo"));
            throw new IllegalStateException("down");
        };
        server.route("GET employee/clean", down);
        server.route("GET employee/clean/history", down);
        // two load-mores of each list, as their ends ask for them, that both fail
        CleanWorkOrderListPresenter open = new CleanWorkOrderListPresenter(list, list);
        CleanWorkOrderHistoryListPresenter done = new CleanWorkOrderHistoryListPresenter(history, history);
        open.cleanWorkOrderList("U1005", false);
        done.cleanWorkOrderHistoryList("U1005", false);
        // Both retry footers appear after the first round of failures.
        waitFor(() -> retryOf(list) != null && retryOf(list).isShown() && retryOf(history).isShown());
        open.cleanWorkOrderList("U1005", false);
        done.cleanWorkOrderHistoryList("U1005", false);
        waitFor(() -> asked.size() == 4);
        // All four requests ask for page 2: a failed load-more does not advance the page number.
        assertEquals(Arrays.asList("2", "2", "2", "2"), asked);
    }

    @Test
    public void aCompletedOrderLeavesTheOpenListForTheHistory() throws Exception {
        // Completing from the list row marks the order FINISHED on the server and drops it from
        // the open list.
        click(rowOf("C3003").findViewById(R.id.tv_complete_clean));
        waitForToast("已完成工单");
        assertEquals("FINISHED", order("C3003").status);
        waitFor(() -> !shownIds(list).contains("C3003"));

        click(list.findViewById(R.id.tv_skin_wokr_order_history));
        final CleanWorkOrderHistoryActivity history = next(list, CleanWorkOrderHistoryActivity.class);
        waitFor(() -> !adapter(history).getData().isEmpty());
        // The completed order then heads the history, showing the server's endTime as its time.
        assertEquals("C3003", shownIds(history).get(0));
        assertEquals(order("C3003").endTime, text(row(history, 0), R.id.tv_time_content));
    }

    @Test
    public void theDetailOfAClosedOrderShowsWhenItClosed() throws Exception {
        click(list.findViewById(R.id.tv_skin_wokr_order_history));
        final CleanWorkOrderHistoryActivity history = next(list, CleanWorkOrderHistoryActivity.class);
        waitFor(() -> adapter(history).getData().size() == 10);

        // C2005 is one of the cancelled orders. Its detail shows the cancel time label and hides
        // the bottom bar.
        click(row(history, shownIds(history).indexOf("C2005")));
        final CleanWorkOrderDetailActivity cancelled = next(history, CleanWorkOrderDetailActivity.class);
        waitForContent(cancelled);
        waitFor(() -> "已取消".equals(text(row(cancelled, 0), R.id.tv_state)));
        View header = row(cancelled, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.ly_complete).getVisibility());
        assertEquals("取消时间 :   ", text(header, R.id.tv_flag_time));
        assertEquals("2024-06-15 08:30", text(header, R.id.tv_complete_date));
        assertEquals(View.GONE, cancelled.findViewById(R.id.ly_bottom).getVisibility());

        // Row 0 of the history is a finished order, so the label reads as a completion time.
        click(row(history, 0));
        final CleanWorkOrderDetailActivity finished = next(history, CleanWorkOrderDetailActivity.class);
        waitForContent(finished);
        waitFor(() -> "已完成".equals(text(row(finished, 0), R.id.tv_state)));
        assertEquals("完成时间 :   ", text(row(finished, 0), R.id.tv_flag_time));
        assertEquals("2024-06-19 10:00", text(row(finished, 0), R.id.tv_complete_date));
    }
}
