/*
 * Robolectric tests of PatrolTraceActivity that feed location fixes through the test base and
 * advance the main looper's clock so queued polls run. The first test presses the button to start
 * a patrol and checks the polyline and markers on the activity's map. It then presses the button
 * again to stop and checks the end marker and the picture. The second test checks that closing the
 * screen stops fixes reaching CurrentLocation. It also checks that a screen closed before its bind
 * was answered leaves no bound connection on the application.
 */
package com.evrabex.property.security;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.evrabex.property.R;
import com.evrabex.property.baidu.model.CurrentLocation;
import com.evrabex.property.baidu.service.BaiduTraceService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatrolTraceActivityTest extends PatrolCase {

    /** The service asks for the newest track point every 10 seconds while gathering. */
    private static void poll() {
        // idleFor moves the paused main looper's fake clock forward and runs every task that falls
        // due in that span, so each call lets one 10-second poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void buttonStartsAndStopsTheTraceAndTheGatheredPointsAreDrawn() {
        bindable(BaiduTraceService.class);
        PatrolTraceActivity activity = Robolectric.setupActivity(PatrolTraceActivity.class);
        // Runs the work posted while the activity started, so the button has its final text before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Button button = activity.findViewById(R.id.button);
        assertEquals("开始巡更", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束巡更", button.getText().toString());
        // Once the patrol has started, the progress overlay must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarRl).getVisibility());

        // Three fixes, one per poll: the first (30.2900) only brings the toast, so the trace
        // starts from the second.
        fix(30.2900, 120.1300, 8);
        poll();
        assertEquals("起点获取中，请稍后...", ShadowToast.getTextOfLatestToast());
        fix(30.2902, 120.1300, 8);
        poll();
        fix(30.2904, 120.1301, 8);
        poll();
        // The first polyline holds the second and third fixes in order; 30.2900 is not on it.
        assertEquals(Arrays.asList(new LatLng(30.2902, 120.1300), new LatLng(30.2904, 120.1301)),
                lines(activity.mMapView).get(0).getPoints());
        // While tracing there is only one marker, the start point.
        assertEquals(Arrays.asList(new LatLng(30.2902, 120.1300)), markers(activity.mMapView));

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始巡更", button.getText().toString());
        // Stopping adds an end marker at the last fix, after the start marker.
        assertEquals(Arrays.asList(new LatLng(30.2902, 120.1300), new LatLng(30.2904, 120.1301)),
                markers(activity.mMapView));
        // Stopping also puts a picture in the image view; only that one is present is checked.
        assertNotNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void closingTheScreenEndsPollingAndTheBinding() {
        BaiduTraceService service = bindable(BaiduTraceService.class);
        ActivityController<PatrolTraceActivity> controller =
                Robolectric.buildActivity(PatrolTraceActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fix(30.2900, 120.1300, 8);
        poll();
        fix(30.2902, 120.1300, 8);
        poll();
        // CurrentLocation follows the polled fixes, so after the second poll it holds 30.2902.
        assertEquals(30.2902, CurrentLocation.latitude, 0);

        // The patrol goes on without the screen; Android destroys the service it alone bound.
        controller.pause().stop().destroy();
        service.onDestroy();
        fix(30.2904, 120.1300, 8);
        poll();
        // The fix at 30.2904 was fed after the screen closed, yet the latitude stays 30.2902, so
        // no poll ran.
        assertEquals(30.2902, CurrentLocation.latitude, 0);

        // Closed before the service answered the bind, the screen still lets go of it.
        ActivityController<PatrolTraceActivity> early =
                Robolectric.buildActivity(PatrolTraceActivity.class).create();
        // Only create() ran and the looper was not idled, so the bind was never answered before
        // destroy.
        early.destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
