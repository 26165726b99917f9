// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.api.track;

/**
 * Request of LBSTraceClient.queryLatestPoint. The stand-in answers for this device, so the names
 * are not kept.
 */
public class LatestPointRequest {

    public LatestPointRequest(int tag, long serviceId, String entityName) {
    }
}
