package com.evrabex.property.util;

import java.io.File;
import java.util.Locale;

/**
 * File helpers.
 */
public class FileUtils {

    /** The file's length as B, KB or MB with one decimal ("1.5KB"); "0B" for a missing file. */
    public static String getFileSize(File file) {
        long size = file == null ? 0 : file.length();
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }
}
