package com.evrabex.property.bean;

import java.util.List;

/**
 * One stored patrol as employee/patrol/history/detail answers it: its track as segments of points,
 * and its start and end times.
 */
public class PatrolDetailPointBean {

    private List<List<LatLngBean>> patrolPath;
    private String startTime;
    private String endTime;

    public List<List<LatLngBean>> getPatrolPath() {
        return patrolPath;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
