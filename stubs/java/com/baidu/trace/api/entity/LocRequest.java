// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.api.entity;

/**
 * Request of LBSTraceClient.queryRealTimeLoc. The stand-in answers for this device, so the
 * service id is not kept.
 */
public class LocRequest {

    public LocRequest(long serviceId) {
    }
}
