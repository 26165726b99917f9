/*
 * View for emergency work orders, extending the base context view; it accepts a ready-built
 * EmergencyAdapter and can hide loading.
 */
package com.evrabex.property.index.view;

import com.rx.mvp.base.IBaseContextView;
import com.evrabex.property.index.adapter.EmergencyAdapter;

/**
 * des:视图层接口 -------------应急工单
 */

public interface IEmergencyView extends IBaseContextView {

    //设置适配器
    void setAdapter(EmergencyAdapter adapter);

    void hideLoading();
}
