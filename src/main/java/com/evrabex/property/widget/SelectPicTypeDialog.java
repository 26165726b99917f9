/*
 * Fits the shared bottom choice dialog with two labels and forwards its index callback, so 0 and 1
 * follow the label order.
 */
package com.evrabex.property.widget;

import android.content.Context;

/**
 * Asks where a picture comes from: 0 the album, 1 the camera.
 */
public class SelectPicTypeDialog extends SelectTypeDialog {

    public interface OnSelectedPicTypeListener {
        void onSelectedPicType(int whichType);
    }

    public SelectPicTypeDialog(Context context) {
        super(context, "相册", "拍照");
    }

    public void setOnSelectedPicTypeListener(final OnSelectedPicTypeListener listener) {
        // Null clears the base listener, so taps only dismiss.
        setOnTypeListener(listener == null ? null : new OnTypeListener() {
            @Override
            public void onType(int type) {
                listener.onSelectedPicType(type);
            }
        });
    }
}
