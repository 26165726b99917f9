package com.netease.nim.uikit.business.team.contract;

import com.rx.mvp.base.IBaseContextView;
import com.rx.mvp.bean.PersonInfo;

public interface IUserInfoView extends IBaseContextView
{
    void setPersonInfo(PersonInfo info);
    /**
     * Called after a successful update; sex is -1 for avatar-only updates.
     */
    void updatePersonInfoSuccess(String name,String avatar,int sex);
    void showOrHideProgress(boolean flag);
}
