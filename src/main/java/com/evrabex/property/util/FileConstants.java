package com.evrabex.property.util;

import com.vondear.rxtools.RxTool;

import java.io.File;

/**
 * Folders the app writes its own files to, in its private storage.
 */
public class FileConstants {

    /** Patrol map snapshots go under this folder before they are uploaded. */
    public static final String APP_PATROL_DIR =
            new File(RxTool.getContext().getFilesDir(), "patrol").getAbsolutePath();
}
