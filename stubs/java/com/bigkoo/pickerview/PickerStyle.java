// Stand-in for the unavailable Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview;

import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * The look of a picker as set on its Builder. Only the background, the button colours, the
 * centre text colour and the text size are applied; the rest is kept as given.
 */
class PickerStyle {
    int bgColor = Color.WHITE;
    int titleBgColor = 0xfff5f5f5;
    int titleColor = Color.BLACK;
    int submitColor = 0xff057dff;
    int cancelColor = 0xff057dff;
    int textColorCenter = 0xff2a2a2a;
    int dividerColor = 0xffd5d5d5;
    int contentTextSize = 18;
    boolean centerLabel = true;
    int layoutRes;
    CustomListener customListener;
}
