// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.api.entity;

/**
 * Request of LBSTraceClient.queryRealTimeLoc. Only carried along.
 */
public class LocRequest {

    private final long serviceId;

    public LocRequest(long serviceId) {
        this.serviceId = serviceId;
    }

    public long getServiceId() {
        return serviceId;
    }
}
