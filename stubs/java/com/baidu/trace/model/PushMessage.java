// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.model;

/**
 * A message pushed by the trace service. The stand-in has no service, so none is ever sent.
 */
public class PushMessage {
}
