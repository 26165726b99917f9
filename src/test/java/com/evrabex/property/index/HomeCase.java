package com.evrabex.property.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.evrabex.property.AppCase;
import com.evrabex.property.LoginActivity;
import com.evrabex.property.MainActivity;
import com.evrabex.property.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as the user reaches it: logged in through the login screen, on the main screen
 * that the login opens. Each test has an event bus of its own (no home tab of an earlier test
 * hears its events), and the screens it opened are destroyed after it.
 */
public abstract class HomeCase extends AppCase {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs what the last taps left queued, such as ButterKnife turning taps back on, then ends the screens. */
    @After
    public void destroyScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Logs in (from the login screen as a logout leaves it) and returns the main screen that the
     * login opens, once its home tab shows the community.
     */
    protected MainActivity home(String mobile, String pwd) throws Exception {
        Intent loggedOut = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginOut", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loggedOut).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.loginMobileEt, mobile);
        type(root, R.id.loginPwdEt, pwd);
        root.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        waitFor(() -> !text(main, R.id.tv_address).isEmpty());
        return main;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Taps the view, as a user does once the last tap's work has run. */
    protected static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /** Taps the view and returns the intent of the screen it started, which must be of that class. */
    protected static Intent tapOpens(Activity screen, int id, Class<? extends Activity> type) {
        tap(screen, id);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    /** Pulls the home tab down, as the user does to refresh it. */
    protected static void pull(Activity screen) throws Exception {
        SwipeRefreshLayout layout = screen.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Sends a JPush broadcast with its payload, as the JPush service hands a notification to the app. */
    protected static void push(String action, String payload) {
        Intent intent = new Intent(action);
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", payload);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the last push opened, or null. */
    protected static Intent openedByPush() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
