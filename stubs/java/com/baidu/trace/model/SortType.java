// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.model;

/**
 * Order of track points.
 */
public enum SortType {
    asc
}
