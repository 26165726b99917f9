// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools.view;

import android.content.res.Resources;

/**
 * Unit conversion using the system display density.
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
