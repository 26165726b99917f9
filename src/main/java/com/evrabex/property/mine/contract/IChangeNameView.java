/*
 * Callback telling a name-change screen that its profile update succeeded.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.base.IBaseContextView;

/**
 * 设置昵称成功接口
 */

public interface IChangeNameView extends IBaseContextView{//继承baseView即可
    void updatePersonInfoSuccess();
}
