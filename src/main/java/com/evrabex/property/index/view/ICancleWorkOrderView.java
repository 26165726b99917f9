/*
 * View callbacks for cancelling a work order: supply the cancel reasons to list, then report that
 * cancelling succeeded.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.CancleReasonBean;

import java.util.List;

/**
 * des:视图层接口 -------------取消工单
 */

public interface ICancleWorkOrderView {
    /**
     * 填充取消原因
     *
     * @param cancleReasonBeanList
     */
    void setCancleReason(List<CancleReasonBean> cancleReasonBeanList);

    void cancelTaskSuccess();

}
