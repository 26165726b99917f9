package com.evrabex.property.update.base;

import java.io.File;

/**
 * The course of a download, told on the main thread.
 */
public interface DownloadCallback {

    void onDownloadStart();

    void onDownloadComplete(File file);

    void onDownloadProgress(long current, long total);

    void onDownloadError(Throwable t);
}
