/*
 * Callbacks for a change-password screen: code sent, then password changed.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.base.IBaseContextView;

public interface IRevisePwdView extends IBaseContextView { //修改密码接口IRevisePwdView
    //通知验证码下发
    void notifyVerifyCode();
    //修改密码
    void revisePwd();
}
