/*
 * View callbacks for the cleaning work order list: deliver the list data, report completion, and
 * close image-upload progress with a message.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.CleanWorkOrderListResultBean;

/**
 * des:视图层接口 -------------保洁保洁维保工单列表
 */

public interface ICleanWorkOrderListView {
    void cleanWorkOrderListSuccess(CleanWorkOrderListResultBean.DataBean dataBean);

    //完成保洁工单
    void completeCleanWorkOrderSuccess();

    //关闭图片已上传进度
    void closeImgUploadAnim(String msg);

}
