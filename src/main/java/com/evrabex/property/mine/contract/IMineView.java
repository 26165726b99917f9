/*
 * Callback that hands a UserInfo to a screen for display.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.bean.UserInfo;

public interface IMineView {
    void setUserInfo(UserInfo userInfo);
}
