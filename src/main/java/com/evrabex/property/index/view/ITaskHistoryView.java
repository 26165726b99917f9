/*
 * View callback that receives a task work order's processing history data.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.TaskHistoryListResultBean;

/**
 * des:视图层接口 -----------------------任务工单处理历史
 */

public interface ITaskHistoryView {
    void taskHistorySuccess(TaskHistoryListResultBean.DataBean dataBean);
}
