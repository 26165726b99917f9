// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools;

import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application Context; calls from other threads are posted to the main thread.
 */
public class ToastUtils {

    public static void showErrorToast(String msg) {
        show(msg);
    }

    public static void showSuccessToast(String msg) {
        show(msg);
    }

    public static void showWarningToast(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(RxTool.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            RxTool.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RxTool.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
