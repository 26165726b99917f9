/*
 * View callbacks for the greening work order list: deliver the list data, report completion, and
 * close image-upload progress with a message.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.GreenWorkOrderListResultBean;

/**
 * des:视图层接口 ---------------保洁绿化工单
 */

public interface IGreenWorkListView {
    void greenWorkOrderListSuccess(GreenWorkOrderListResultBean.DataBean dataBean);

    //完成绿化工单
    void completeGreenWorkOrderSuccess();

    //关闭图片已上传进度
    void closeImgUploadAnim(String msg);

}
