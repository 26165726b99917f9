/*
 * Tests the patrol screen, its history and its details, with the location service bound as Android
 * binds it and GPS fixes fed through PatrolCase.fix. A first tap on the patrol button marks the
 * user as patrolling on the server and shows a waiting dialog; a warm-up of steady, accurate fixes
 * closes it, and later fixes are drawn as one polyline. A second tap stores the path segments and
 * an uploaded PNG on the server, and the history lists the new patrol first. Shared preferences
 * read through RxSPTool (is_patrol_started, start_time, total_points, patrol_id) carry a running
 * patrol across a service that Android creates again.
 */
package com.evrabex.property.security;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrabex.property.R;
import com.evrabex.property.baidu.service.BaiduService;
import com.evrabex.property.bean.PatrolDetailBean;
import com.evrabex.property.security.adapter.PatrolHistoryAdapter;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.RxTimeTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import propertyapi.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatrolActivityTest extends PatrolCase {

    /**
     * The service's binder must be registered before setupActivity, so that the bind the activity
     * makes during setup is answered with it.
     */
    private PatrolActivity openPatrol() {
        bindable(BaiduService.class);
        return Robolectric.setupActivity(PatrolActivity.class);
    }

    /** A first fix, then five more within a metre of each other: the warm-up before a start. */
    private void settle(double latitude, double longitude) {
        // Each step is 0.000002 degrees of longitude, about 0.19 m at latitude 30.29 (111,320 m ×
        // cos 30.29° × 0.000002), so the five later fixes span about 0.96 m, all at 8 m accuracy.
        for (int i = 0; i < 6; i++) {
            fix(latitude, longitude + i * 0.000002, 8);
        }
    }

    @Test
    public void startedAndStoppedPatrolIsStoredWithItsPointsAndImage() throws Exception {
        login("13800000002", "patrol2024");
        PatrolActivity activity = openPatrol();
        activity.findViewById(R.id.patrolBtn).performClick();
        // The server marks the user as patrolling on the tap, before any fix arrives.
        waitFor(() -> Boolean.TRUE.equals(server.state().patrolling.get("U1002")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        settle(30.2900, 120.1300);
        assertFalse(dialog.isShowing());
        // Steps of 0.0002 degrees of latitude are about 22 m apart, so each fix is kept; with the
        // point left by the warm-up the line holds four points.
        for (double latitude : new double[]{30.2902, 30.2904, 30.2906}) {
            fix(latitude, 120.13001, 8);
        }
        List<PolylineOptions> lines = lines(activity.mMapView);
        assertEquals(1, lines.size());
        assertEquals(4, lines.get(0).getPoints().size());
        assertEquals(new LatLng(30.2906, 120.13001), lines.get(0).getPoints().get(3));

        activity.findViewById(R.id.patrolBtn).performClick();
        waitForToast("成功");
        // The newest patrol is the last one in the server's list.
        State.Patrol patrol = server.state().patrols.get(server.state().patrols.size() - 1);
        assertEquals("U1002", patrol.userId);
        assertEquals(1, patrol.patrolPath.size());
        assertEquals(4, patrol.patrolPath.get(0).size());
        // The server stores coordinates as strings, so they are compared as text.
        assertEquals("30.2906", patrol.patrolPath.get(0).get(3).lat);
        assertEquals("120.13001", patrol.patrolPath.get(0).get(3).lng);
        assertFalse(patrol.startTime.isEmpty());
        assertFalse(patrol.endTime.isEmpty());
        byte[] image = server.uploadedFile(patrol.patrolPathImage);
        // The uploaded path image must begin with the PNG signature bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image, 4));
        waitFor(() -> Boolean.FALSE.equals(server.state().patrolling.get("U1002")));

        RecyclerView history = activity.findViewById(R.id.recyclerView);
        PatrolHistoryAdapter adapter = (PatrolHistoryAdapter) history.getAdapter();
        // The history reloads asynchronously, so this polls until its first row is the patrol just
        // stored.
        waitFor(() -> adapter.getItem(0) != null && patrol.id.equals(adapter.getItem(0).getId()));
        PatrolDetailBean row = adapter.getItem(0);
        assertEquals(patrol.id, row.getId());
        // The row's image is the server's files URL followed by the stored key.
        assertEquals(server.filesUrl() + patrol.patrolPathImage, row.getPatrolPathImage());
    }

    @Test
    public void halfHourlySaveAndTheStopMakeOnePatrol() throws Exception {
        login("13800000002", "patrol2024");
        // A patrol started half an hour ago, less three seconds, with two points, as the service
        // finds it when Android creates it again.
        RxSPTool.putBoolean(app, "is_patrol_started", true);
        // The start is 1,800,000 − 3,000 ms ago, so the half-hourly save falls due about three
        // seconds after the screen opens.
        RxSPTool.putString(app, "start_time", RxTimeTool.getStringByFormat(
                System.currentTimeMillis() - 30 * 60 * 1000 + 3000, "yyyy-MM-dd HH:mm:ss"));
        RxSPTool.putString(app, "total_points",
                "[[{\"latitude\":30.29,\"longitude\":120.13},{\"latitude\":30.2902,\"longitude\":120.13}]]");
        PatrolActivity activity = openPatrol();
        // patrol_id is set once that save has created the patrol on the server, holding the two
        // stored points as one segment and clearing total_points.
        waitFor(() -> !RxSPTool.getString(app, "patrol_id").isEmpty());
        State.Patrol patrol = server.state().patrols.get(server.state().patrols.size() - 1);
        assertEquals(patrol.id, RxSPTool.getString(app, "patrol_id"));
        assertEquals("U1002", patrol.userId);
        assertEquals(1, patrol.patrolPath.size());
        assertEquals("30.2902", patrol.patrolPath.get(0).get(1).lat);
        assertEquals("", RxSPTool.getString(app, "total_points"));

        // The patrol is already marked started, so these fixes are recorded without a warm-up and
        // become the second segment.
        fix(30.2904, 120.13, 8);
        fix(30.2906, 120.13, 8);
        activity.findViewById(R.id.patrolBtn).performClick();
        waitForToast("成功");
        // The stop must add to the patrol the timed save created, not store a new one.
        assertEquals(patrol, server.state().patrols.get(server.state().patrols.size() - 1));
        assertEquals(2, patrol.patrolPath.size());
        assertEquals("30.2906", patrol.patrolPath.get(1).get(1).lat);
        assertFalse(patrol.patrolPathImage.isEmpty());
    }

    @Test
    public void historyPagesAndARowOpensItsDetails() throws Exception {
        login("13800000002", "patrol2024");
        PatrolActivity activity = openPatrol();
        RecyclerView history = activity.findViewById(R.id.recyclerView);
        PatrolHistoryAdapter adapter = (PatrolHistoryAdapter) history.getAdapter();
        // The first page holds five rows, the newest (P0006) first; scrolling to the end loads the
        // sixth.
        waitFor(() -> adapter.getData().size() == 5);
        assertEquals("P0006", adapter.getItem(0).getId());

        history.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 6);
        assertEquals("P0001", adapter.getItem(5).getId());

        history.scrollToPosition(0);
        // Idling lets the scroll lay out the rows, so a view holder exists for position 0 before
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatrolDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PatrolDetailsActivity details = Robolectric.buildActivity(PatrolDetailsActivity.class, intent)
                .setup().get();
        TextView start = details.findViewById(R.id.startTimeTv);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertEquals("2024-05-06 21:00:00", start.getText().toString());
        assertEquals("2024-05-06 22:30:00",
                ((TextView) details.findViewById(R.id.endTimeTv)).getText().toString());
        List<PolylineOptions> lines = lines(details.mMapView);
        // The details draw two lines, and markers sit at the track's first point and at one
        // further point of the fixture patrol.
        assertEquals(2, lines.size());
        assertEquals(Arrays.asList(new LatLng(30.2915, 120.1300), new LatLng(30.2917, 120.1303),
                new LatLng(30.2919, 120.1306)), lines.get(0).getPoints());
        assertEquals(Arrays.asList(new LatLng(30.2915, 120.1300), new LatLng(30.2925, 120.1315)),
                markers(details.mMapView));
    }

    @Test
    public void warmUpWaitsForFiveSteadyAccurateFixes() throws Exception {
        login("13800000002", "patrol2024");
        PatrolActivity activity = openPatrol();
        activity.findViewById(R.id.patrolBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // A step of 0.00002 degrees of longitude is about 1.9 m here, so neither burst of five
        // fixes ends the warm-up, nor does the fix at 60 m accuracy that follows.
        fix(30.2900, 120.1300, 8);
        for (int i = 1; i <= 4; i++) {
            fix(30.2900, 120.1300 + i * 0.00002, 8);
        }
        fix(30.2902, 120.1301, 8);
        for (int i = 1; i <= 4; i++) {
            fix(30.2902, 120.1301 + i * 0.00002, 8);
        }
        fix(30.2902, 120.13019, 60);
        assertTrue(dialog.isShowing());
        assertTrue(markers(activity.mMapView).isEmpty());

        // This accurate fix ends the warm-up and becomes the track's only marker, at its own
        // position.
        fix(30.2902, 120.13018, 8);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(new LatLng(30.2902, 120.13018)), markers(activity.mMapView));
        TextView start = activity.findViewById(R.id.startTimeTv);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The start label shows the start_time preference written when the warm-up ended.
        assertEquals(RxSPTool.getString(app, "start_time"), start.getText().toString());
    }

    @Test
    public void backOnTheGpsDialogCancelsTheStart() throws Exception {
        login("13800000002", "patrol2024");
        PatrolActivity activity = openPatrol();
        activity.findViewById(R.id.patrolBtn).performClick();
        waitFor(() -> Boolean.TRUE.equals(server.state().patrolling.get("U1002")));
        fix(30.2900, 120.1300, 8);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // A full back key press, down then up, cancels the dialog; the start is undone both on the
        // server and in the is_patrol_started preference.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals("未获取到GPS信号", ShadowToast.getTextOfLatestToast());
        waitFor(() -> Boolean.FALSE.equals(server.state().patrolling.get("U1002")));
        assertFalse(RxSPTool.getBoolean(app, "is_patrol_started"));
    }

    @Test
    public void nearFixesAreDroppedAndTheCameraFitsTheTrack() throws Exception {
        login("13800000002", "patrol2024");
        PatrolActivity activity = openPatrol();
        activity.findViewById(R.id.patrolBtn).performClick();
        settle(30.2900, 120.1300);
        LatLng first = markers(activity.mMapView).get(0);

        // 0.00003 degrees of latitude is about 3.3 m from the first point and is dropped; 0.00006,
        // about 6.7 m, is kept.
        fix(first.latitude + 0.00003, first.longitude, 8);
        fix(first.latitude + 0.00006, first.longitude, 8);
        assertEquals(Arrays.asList(first, new LatLng(first.latitude + 0.00006, first.longitude)),
                lines(activity.mMapView).get(0).getPoints());

        // The far fix widens the track to 0.06 by 0.05 degrees, so the camera centres on the box's
        // middle, first point plus 0.03 and 0.025, at zoom 14.
        fix(first.latitude + 0.06, first.longitude + 0.05, 8);
        BaiduMap map = activity.mMapView.getMap();
        assertEquals(3, lines(activity.mMapView).get(0).getPoints().size());
        assertEquals(14f, map.getMapStatus().zoom, 0f);
        assertEquals(first.latitude + 0.03, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(first.longitude + 0.025, map.getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void detailsMarkTheTrackPastSegmentsWithoutPoints() throws Exception {
        // No login is needed here: the server's fixture patrol is changed directly, adding an
        // empty segment before and after its points.
        List<State.Patrol> patrols = server.state().patrols;
        State.Patrol patrol = patrols.get(patrols.size() - 1);
        patrol.patrolPath.add(0, new ArrayList<>());
        patrol.patrolPath.add(new ArrayList<>());
        PatrolDetailsActivity details = openDetails(patrol.id);
        waitFor(() -> !markers(details.mMapView).isEmpty());
        assertEquals(Arrays.asList(new LatLng(30.2915, 120.1300), new LatLng(30.2925, 120.1315)),
                markers(details.mMapView));

        // A patrol whose only segment is empty must show the empty-state text instead of a track.
        patrols.get(0).patrolPath = new ArrayList<>(Arrays.asList(new ArrayList<>()));
        View empty = openDetails(patrols.get(0).id).getWindow().getDecorView();
        ArrayList<View> texts = new ArrayList<>();
        waitFor(() -> {
            empty.findViewsWithText(texts, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            return !texts.isEmpty();
        });
    }

    /**
     * Opens the details screen the way a history row does, with the patrol id in the
     * PATROL_DETAIL_ID extra.
     */
    private PatrolDetailsActivity openDetails(String id) {
        Intent intent = new Intent(app, PatrolDetailsActivity.class)
                .putExtra(PatrolActivity.PATROL_DETAIL_ID, id);
        return Robolectric.buildActivity(PatrolDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void destroyedServiceNeitherRecordsNorUploads() throws Exception {
        login("13800000002", "patrol2024");
        RxSPTool.putBoolean(app, "is_patrol_started", true);
        ServiceController<BaiduService> controller = Robolectric.buildService(BaiduService.class).create();
        controller.get().startLocationClient();
        // The saved count is taken before destroy, so any save made after it would show up as a
        // larger list.
        controller.get().patrolUpdateTimerTask(300);
        int saved = server.state().patrols.size();
        controller.destroy();

        // After destroy, a fix must not be added to total_points.
        fix(30.2900, 120.1300, 8);
        assertEquals("", RxSPTool.getString(app, "total_points"));
        for (int i = 0; i < 2; i++) {
            // Each sleep gives a timer still running off the main thread time to fire, and each
            // idle then runs anything it posted to the main looper.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(saved, server.state().patrols.size());
    }
}
