/*
 * Callback for a screen that receives a BiotopeInfoBean through notifyBiotopeInfo.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.bean.BiotopeInfoBean;

public interface IAccessControlView {
    void notifyBiotopeInfo(BiotopeInfoBean data);
}
