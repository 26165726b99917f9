/*
 * Contract between the user-info screen and its presenter: deliver loaded PersonInfo, report a
 * finished update with name, avatar and sex, and toggle the progress dialog.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.base.IBaseContextView;
import com.rx.mvp.bean.PersonInfo;

/**
 * 个人信息操作接口
 */

public interface IUserInfoView extends IBaseContextView {

    // 设置个人信息
    void setPersonInfo(PersonInfo data);

    void updatePersonInfoSuccess(String name, String avatar, int sex);//修改个人信息成功

    //  false: 隐藏进度，取消loading animation
    //  true：显示进度，显示loading animation
    void showOrHideProgress(boolean showOrNot);

}
