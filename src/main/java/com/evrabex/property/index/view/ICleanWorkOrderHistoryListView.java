/*
 * View callback that receives the data bean for the cleaning work order history list.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.CleanWorkOrderListResultBean;

/**
 * des:视图层接口 -------------保洁保洁维保工单历史列表
 */

public interface ICleanWorkOrderHistoryListView {
    void cleanWorkOrderHistoryListSuccess(CleanWorkOrderListResultBean.DataBean dataBean);

}
