// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace;

/**
 * Names the tracked object: a trace service id and an entity name. Only carried along.
 */
public class Trace {

    private final long serviceId;
    private final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }
}
