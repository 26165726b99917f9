package com.evrabex.property;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.evrabex.property.index.api.IndexApi;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.manager.GreenDaoManager;
import com.rx.mvp.manager.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import propertyapi.PropertyApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server replacement on a free port, with the app's singletons
 * (API client, user store) made anew, as a new app start would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected PropertyApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new PropertyApiServer(new File("stubs/propertyapi/seed.json"));
        server.start(0);
        System.setProperty("api.host", server.baseUrl());
        System.setProperty("qiniu.host", server.uploadUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        clearStatic(UserApi.class, "service");
        clearStatic(IndexApi.class, "service");
        clearStatic(GreenDaoManager.class, "greenDaoManager");
        clearStatic(UserHelper.class, "helper");
        // FileProvider keeps each authority's roots, which lie in the last test's own folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the requests run on their threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
