// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace;

/**
 * Names the tracked object: a trace service id and an entity name. The stand-in tracks only this
 * device, so the names are not kept.
 */
public class Trace {

    public Trace(long serviceId, String entityName) {
    }
}
