/*
 * View callbacks for a greening work order detail: deliver the loaded data, report completion, and
 * close image-upload progress with a message.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.GreenWorkOrderDetailResultBean;

/**
 * des:视图层接口 ------------------绿化任务工单详情
 */

public interface IGreenWorkOrderDetailView {
    void greenWorkOrderDetailSuccess(GreenWorkOrderDetailResultBean.DataBean dataBean);
    void completeGreenWorkOrderSuccess();
    //关闭图片已上传进度
    void closeImgUploadAnim(String msg);
}
