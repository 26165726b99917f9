/*
 * Login screen callback that receives the User returned by a login.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.base.IBaseContextView;
import com.rx.mvp.bean.User;

public interface ILoginView extends IBaseContextView {

    void userLogin(User data);
}
