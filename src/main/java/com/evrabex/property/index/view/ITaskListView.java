/*
 * View callbacks for the task list: deliver the loaded list, report grab-order success or failure,
 * and report task completion.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.TaskListResultBean;

import java.util.List;

/**
 * des:视图层接口 ---------------------
 */

public interface ITaskListView {
    void taskListSuccess(List<TaskListResultBean.DataBean> dataBeanList);
    //抢单成功
    void contendTaskSuccess();
    //抢单失败
    void contendTaskFail();

    void completeTaskSuccess();
}
