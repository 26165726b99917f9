/*
 * View callback that receives the point data of one patrol record once it loads.
 */
package com.evrabex.property.security.contract;

import com.rx.mvp.base.IBaseContextView;
import com.evrabex.property.bean.PatrolDetailPointBean;

/**
 * 巡更记录详情view
 */

public interface IPatrolDetailView extends IBaseContextView {

    void setPatrolDetailsPoints(PatrolDetailPointBean data);

}
