/*
 * Contract for views that can supply an Android Context.
 */
package com.rx.mvp.base;

import android.content.Context;

public interface IBaseContextView {

    Context getContext();

}
