/*
 * Callbacks for a forgot-password screen: code sent, then password changed.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.base.IBaseContextView;

public interface IForgetPwdView extends IBaseContextView { //忘记密码接口IForgetPwdView
    //通知验证码下发
    void notifyVerifyCode();
    //修改密码
    void revisePwd();
}
