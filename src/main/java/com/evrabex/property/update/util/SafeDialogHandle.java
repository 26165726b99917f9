/*
 * Guards show and dismiss with the dialog's own state and its owner activity; a dialog with no
 * owner activity counts as alive, so it is still shown or dismissed.
 */
package com.evrabex.property.update.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and dismisses dialogs only while their activity is still there.
 */
public class SafeDialogHandle {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || !isAlive(dialog.getOwnerActivity())) {
            return;
        }
        dialog.show();
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing() || !isAlive(dialog.getOwnerActivity())) {
            return;
        }
        dialog.dismiss();
    }

    private static boolean isAlive(Activity activity) {
        // Read as null || (not finishing and not destroyed), since && binds tighter than ||.
        return activity == null || !activity.isFinishing() && !activity.isDestroyed();
    }
}
