/*
 * Covers the greening work order screens for one employee. A single list activity shows open
 * orders or, when started from its history button, done orders. A detail screen shows one order
 * with its photos. openList logs in and opens the list before each test. Helpers read greenIds
 * from the adapter, find rows, and fetch the server's copy of an order under the state lock. Tests
 * take photos from the list and the detail, complete an order, and make a load-more fail and then
 * retry.
 */
package com.evrabex.property.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrabex.property.R;
import com.evrabex.property.bean.GreenWorkOrderListResultBean;
import com.evrabex.property.index.activity.GreenWorkOrderDetailActivity;
import com.evrabex.property.index.activity.GreenWorkOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import propertyapi.State;
import propertyapi.WorkOrderEndpoints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The greening jobs of U1006, whose first role is greening, from the list started by an intent.
 * Seeded: G4001 waiting, G4002 started with one photo, G4003 finished, G4004 cancelled.
 */
public class GreeningOrdersTest extends IndexCase {

    private GreenWorkOrderListActivity list;

    @Before
    public void openList() throws Exception {
        login("13800000006", "sun2024");
        list = open(GreenWorkOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GreenWorkOrderListActivity.class));
        waitFor(() -> !adapter(list).getData().isEmpty());
    }

    /**
     * Ids come from getGreenId on each adapter item, not from the row views.
     */
    private static List<String> shownIds(Activity screen) {
        List<String> ids = new ArrayList<>();
        for (Object item : adapter(screen).getData()) {
            ids.add(((GreenWorkOrderListResultBean.DataBean.ListBean) item).getGreenId());
        }
        return ids;
    }

    /**
     * Fails with the id in the message when the order is not listed, before asking for its view.
     */
    private static View rowOf(Activity screen, String id) {
        int position = shownIds(screen).indexOf(id);
        assertTrue(id + " not listed", position >= 0);
        return row(screen, position);
    }

    private State.WorkOrder order(String id) {
        synchronized (server.state()) {
            for (State.WorkOrder o : server.state().greenOrders) {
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

    /**
     * History is the same activity class, started again from the history button and awaited until
     * its first rows arrive.
     */
    private GreenWorkOrderListActivity openHistory() throws Exception {
        click(list.findViewById(R.id.tv_skin_wokr_order_history));
        final GreenWorkOrderListActivity history = next(list, GreenWorkOrderListActivity.class);
        waitFor(() -> !adapter(history).getData().isEmpty());
        return history;
    }

    @Test
    public void openListShowsTheWaitingAndStartedOrders() {
        // Finished and cancelled orders stay off the open list.
        assertEquals(Arrays.asList("G4001", "G4002"), shownIds(list));
        assertEquals("工单列表", text(list.getWindow().getDecorView(), R.id.tv_title));
        View waiting = rowOf(list, "G4001");
        assertEquals("保绿工单", text(waiting, R.id.tv_type));
        assertEquals("待处理", text(waiting, R.id.tv_state));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_complete_green).getVisibility());
        // Waiting rows hide the time block and the complete button; only the started order shows
        // complete.
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_time_layout).getVisibility());
        assertEquals(View.VISIBLE, rowOf(list, "G4002").findViewById(R.id.tv_complete_green).getVisibility());
    }

    @Test
    public void historyModeListsTheDoneOrdersWithTheirTimes() throws Exception {
        GreenWorkOrderListActivity history = openHistory();
        assertEquals("历史记录", text(history.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, history.findViewById(R.id.tv_skin_wokr_order_history).getVisibility());
        View finished = rowOf(history, "G4003");
        // In history mode the time block shows and is labelled by how the order closed, and the
        // bottom actions are hidden.
        assertEquals(View.VISIBLE, finished.findViewById(R.id.tv_time_layout).getVisibility());
        assertEquals("完成时间 :", text(finished, R.id.tv_time_title));
        assertEquals("2024-06-18 11:00", text(finished, R.id.tv_time_content));
        assertEquals(View.GONE, finished.findViewById(R.id.ly_bottom).getVisibility());
        assertEquals("取消时间 :", text(rowOf(history, "G4004"), R.id.tv_time_title));
    }

    @Test
    public void detailShowsTheOrderAndItsPhotos() throws Exception {
        click(rowOf(list, "G4002"));
        final GreenWorkOrderDetailActivity detail = next(list, GreenWorkOrderDetailActivity.class);
        // One photo in the adapter: the header is row 0 and the photo row 1.
        waitFor(() -> adapter(detail).getData().size() == 1);
        View header = row(detail, 0);
        assertEquals("保绿工单", text(header, R.id.tv_type));
        assertEquals("工单内容 :   北区绿篱浇水施肥", text(header, R.id.tv_content));
        assertEquals("处理中", text(header, R.id.tv_state));
        assertEquals("照片1  2024-06-20 15:20", text(row(detail, 1), R.id.tv_date));
        // The detail uses the tv_complete_clean button id with greening text.
        TextView complete = detail.findViewById(R.id.tv_complete_clean);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals("完成保绿", complete.getText().toString());
    }

    @Test
    public void aPhotoTakenFromTheListIsUploadedAndStartsTheOrder() throws Exception {
        // The list row has its own photo button. Uploading the first photo moves the order to
        // PROCESSING, and the row then shows complete.
        click(rowOf(list, "G4001").findViewById(R.id.tv_take_photo));
        answerCamera(list);
        waitForToast("成功上传图片");

        State.WorkOrder order = order("G4001");
        assertEquals(1, order.photos.size());
        assertArrayEquals(PNG, server.uploadedFile(order.photos.get(0).key));
        assertEquals("PROCESSING", order.status);
        waitFor(() -> rowOf(list, "G4001").findViewById(R.id.tv_complete_green).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCameraAnswerWithoutAPhotoClosesTheUploadDialog() throws Exception {
        click(rowOf(list, "G4001"));
        final GreenWorkOrderDetailActivity detail = next(list, GreenWorkOrderDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.recyclerView).isShown());
        // Waits for the header content, so the screen has its order before the photo button is
        // used.
        waitFor(() -> !text(row(detail, 0), R.id.tv_content).isEmpty());
        click(detail.findViewById(R.id.tv_take_photo));
        answerCameraWithoutAPhoto(detail);
        // the open list's own photo button too
        click(rowOf(list, "G4001").findViewById(R.id.tv_take_photo));
        answerCameraWithoutAPhoto(list);
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageOnRetry() throws Exception {
        // Adds ten waiting orders, G500 to G509, for the same user, making 12 open orders: a full
        // first page of 10 and 2 left for page 2.
        synchronized (server.state()) {
            for (int i = 0; i < 10; i++) {
                State.WorkOrder o = new State.WorkOrder();
                o.id = "G50" + i;
                o.userId = "U1006";
                o.content = "南区草坪修剪";
                o.time = "2024-06-21 09:00";
                o.status = "WAIT";
                server.state().greenOrders.add(o);
            }
        }
        // A refresh reloads page 1 so that it includes the new orders.
        list.onRefresh();
        waitFor(() -> shownIds(list).size() == 10);
        server.route("POST employee/green/search", (query, body) -> {
            throw new IllegalStateException("down");
        });
        // the end of the list asks for page 2, which fails
        row(list, 10);
        waitFor(() -> retryOf(list) != null && retryOf(list).isShown());
        // Registers the work order endpoints again, replacing the failing route, so the retry gets
        // an answer.
        new WorkOrderEndpoints(server, server.state()).register();
        click(retryOf(list));
        waitFor(() -> !retryOf(list).isShown());
        // The retry fetched page 2, the last two added orders, with none repeated or skipped.
        assertEquals(Arrays.asList("G508", "G509"), shownIds(list).subList(10, shownIds(list).size()));
    }

    @Test
    public void completingOnTheDetailFinishesTheOrder() throws Exception {
        click(rowOf(list, "G4002"));
        final GreenWorkOrderDetailActivity detail = next(list, GreenWorkOrderDetailActivity.class);
        waitFor(() -> adapter(detail).getData().size() == 1);
        // Completing on the detail finishes the order on the server. The header then shows the
        // server's endTime and the bottom bar is hidden.
        click(detail.findViewById(R.id.tv_complete_clean));
        waitForToast("已完成工单");
        assertEquals("FINISHED", order("G4002").status);
        waitFor(() -> row(detail, 0).findViewById(R.id.ly_complete).getVisibility() == View.VISIBLE);
        assertEquals(order("G4002").endTime, text(row(detail, 0), R.id.tv_complete_date));
        assertEquals(View.GONE, detail.findViewById(R.id.ly_bottom).getVisibility());
    }
}
