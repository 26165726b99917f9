/*
 * View callback receiving the loaded visitor invitation detail data.
 */
package com.evrabex.property.index.view;

import com.evrabex.property.bean.InviteInfoResultBean;

/**
 * des:视图层接口 ---------------------访客邀请详情
 */

public interface IInviteInfoView {
    void inviteInfoSuccess(InviteInfoResultBean.DataBean dataBean);
}
