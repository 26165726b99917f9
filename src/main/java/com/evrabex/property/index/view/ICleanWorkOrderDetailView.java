/*
 * View callbacks for a cleaning work order detail: deliver the loaded data, report completion, and
 * close upload progress with a message.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.CleanWorkOrderDetailResultBean;

/**
 * des:视图层接口 ------------------清洁保洁维保工单详情
 */

public interface ICleanWorkOrderDetailView {
    void cleanWorkOrderDetailSuccess(CleanWorkOrderDetailResultBean.DataBean dataBean);
    void completeCleanWorkOrderSuccess();
    //关闭图片已上传进度
    void closeImgUploadAnim(String msg);
}
