package com.evrabex.property.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts with the caller's own Context and length.
 */
public class ToastUtils {

    /** Makes the toast; the caller shows it. */
    public static Toast showToast(Context context, String msg, int duration) {
        return Toast.makeText(context, msg, duration);
    }
}
