// Stand-in for the unavailable Baidu location SDK, written for this project.
package com.baidu.location;

/**
 * Holds the newest fix any LocationClient delivered, so the trace stand-in can answer its
 * queries from it. Null until the first fix.
 */
public class LatestFix {

    private static BDLocation latest;

    public static synchronized BDLocation get() {
        return latest;
    }

    public static synchronized void set(BDLocation location) {
        latest = location;
    }

    public static synchronized void clear() {
        latest = null;
    }
}
