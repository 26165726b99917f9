// Stand-in for the unavailable FlycoDialog (com.flyco.dialog) library, written for this project.
package com.flyco.dialog.listener;

/**
 * Called when a dialog button is tapped.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
