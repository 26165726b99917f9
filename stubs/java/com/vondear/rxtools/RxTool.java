// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application Context, a main-thread Handler and the login Activity class.
 */
public class RxTool {

    private static Context sContext;
    private static Handler sHandler;
    private static Class sLoginClass;

    /** Call once from Application.onCreate(). */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** Sets the Activity class opened when the login has expired. */
    public static void setClass(Class loginClass) {
        sLoginClass = loginClass;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new NullPointerException("RxTool.init(Context) has not been called");
        }
        return sContext;
    }

    /** A Handler on the main looper. */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /** The login Activity class, or null when setClass was never called. */
    public static Class getLoginClass() {
        return sLoginClass;
    }
}
