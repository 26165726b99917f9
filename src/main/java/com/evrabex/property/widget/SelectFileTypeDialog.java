/*
 * Fits the shared bottom choice dialog with three labels and forwards its index callback to this
 * listener, so 0, 1 and 2 follow the label order.
 */
package com.evrabex.property.widget;

import android.content.Context;

/**
 * Asks where an attachment comes from: 0 the album, 1 the camera, 2 a file.
 */
public class SelectFileTypeDialog extends SelectTypeDialog {

    public interface OnSelectedFileTypeListener {
        void onSelectedPicType(int typeID);
    }

    public SelectFileTypeDialog(Context context) {
        super(context, "相册", "拍照", "文件");
    }

    public void setOnSelectedFileTypeListener(final OnSelectedFileTypeListener listener) {
        // Null clears the base listener, so taps just close the dialog.
        setOnTypeListener(listener == null ? null : new OnTypeListener() {
            @Override
            public void onType(int type) {
                listener.onSelectedPicType(type);
            }
        });
    }
}
