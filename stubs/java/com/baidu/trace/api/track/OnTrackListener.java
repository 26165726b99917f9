// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.api.track;

/**
 * Receives the answer of LBSTraceClient.queryLatestPoint on the main thread.
 */
public abstract class OnTrackListener {

    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
