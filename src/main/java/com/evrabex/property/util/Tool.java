package com.evrabex.property.util;

import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.vondear.rxtools.RxTool;

/**
 * Small helpers shared by the screens.
 */
public class Tool {

    /**
     * Counts the verify-code button down from 60 seconds. While it runs the button is off and its
     * tag is false, so typing the phone number cannot turn it on again; then it is on again.
     */
    public static void CountDown(final TextView button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        button.setTag(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setTag(true);
                button.setEnabled(true);
            }
        }.start();
    }

    /** Whether the app holds the permission, e.g. "android.permission.ACCESS_FINE_LOCATION". */
    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(RxTool.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
