// Stand-in for the unavailable Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the view inflated from the layout given to setLayoutRes, once, when the picker is built,
 * so the app can wire its own submit and cancel buttons.
 */
public interface CustomListener {

    void customLayout(View v);
}
