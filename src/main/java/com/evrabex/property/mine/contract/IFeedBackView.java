/*
 * Contract for a feedback screen; it adds no methods to IBaseContextView.
 */
package com.evrabex.property.mine.contract;

import com.rx.mvp.base.IBaseContextView;

public interface IFeedBackView extends IBaseContextView {
}
