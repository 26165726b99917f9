// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

/**
 * Receives the answer of LBSTraceClient.queryRealTimeLoc on the main thread.
 */
public abstract class OnEntityListener {

    public void onReceiveLocation(TraceLocation location) {
    }
}
