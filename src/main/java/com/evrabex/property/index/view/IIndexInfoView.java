/*
 * View callbacks for the index screen: refresh the ad list, show the index info result, show the
 * count waiting for approval, and show emergency status counts.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.AdListBean;
import com.evrabex.property.bean.EmergencyStatusBean;
import com.evrabex.property.bean.IndexInfoResultBean;

import java.util.List;

/**
 * des:视图层接口 -----------------------
 */

public interface IIndexInfoView {
    void notifyAdList(List<AdListBean>adListBeanList);
    void indexInfoSuccess(IndexInfoResultBean indexInfoResultBean);
    void notifyWaitApprovalNum(int count);
    void getEmergencyStatusCountSuccess(EmergencyStatusBean bean);
}
