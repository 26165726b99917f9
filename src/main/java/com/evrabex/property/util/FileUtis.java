package com.evrabex.property.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtis {

    /** Writes the bitmap to path as a PNG; false if the file could not be written. */
    public static boolean saveBitmap2File(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
