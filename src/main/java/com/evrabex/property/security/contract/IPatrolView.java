/*
 * Callbacks the patrol screen implements: the save outcome, showing or hiding progress, and
 * receiving the history list adapter.
 */
package com.evrabex.property.security.contract;

import com.rx.mvp.base.IBaseContextView;
import com.evrabex.property.security.adapter.PatrolHistoryAdapter;

/**
 * 巡更View
 */

public interface IPatrolView extends IBaseContextView {

    void UpdatePatrolInfoSuccess();

    void UpdatePatrolInfoFailed();

    void showOrHideProgress(boolean isShow);

    void setAdapter(PatrolHistoryAdapter adapter);
}
