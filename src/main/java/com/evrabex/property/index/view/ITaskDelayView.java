/*
 * View callbacks for delaying a work order: fill the delay reasons, then report success.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.DelayReasonBean;

import java.util.List;

/**
 * des:视图层接口 ---------------------工单延期
 */

public interface ITaskDelayView {
    void setDelayReason(List<DelayReasonBean> delayReasonBeanList);
    void taskDelaySuccess();
}
