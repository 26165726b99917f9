/*
 * Callbacks for a settings screen: take-orders setting loaded or changed, and logout finished.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.base.IBaseContextView;
import com.rx.mvp.bean.TakeOrdersSettingBean;

public interface IMineSettingView extends IBaseContextView {
    void changeTakeOrdersSuccess();
    void setTakeOrders(TakeOrdersSettingBean bean);
    void userLoginOutSuccess(); //退出登录
}
