// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.api.track;

/**
 * Answer of LBSTraceClient.queryLatestPoint: status 0 with a point, or a non-zero status and a
 * message with no point (null).
 */
public class LatestPointResponse {

    private final int status;
    private final String message;
    private final LatestPoint latestPoint;

    public LatestPointResponse(int status, String message, LatestPoint latestPoint) {
        this.status = status;
        this.message = message;
        this.latestPoint = latestPoint;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
