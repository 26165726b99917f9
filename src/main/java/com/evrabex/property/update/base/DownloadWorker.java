/*
 * Runs a subclass's download on a new thread named "update-download" and forwards its events to
 * one DownloadCallback through a Handler bound to the main looper. start stores the callback,
 * posts onDownloadStart, then calls download, and an exception thrown out of download becomes
 * onDownloadError. start sends no progress or completion itself: the subclass's download has to
 * call sendDownloadProgress and sendDownloadComplete. All four send methods go through post, so
 * with a null callback nothing is queued.
 */
package com.evrabex.property.update.base;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Downloads a file on its own thread; download does the transfer and reports through the send
 * methods, which tell the callback on the main thread.
 */
public abstract class DownloadWorker {

    /**
     * Built with the worker; getMainLooper makes every callback run on the main thread, whichever
     * thread sends it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadCallback callback;

    protected abstract void download(String url, File target) throws Exception;

    /** Starts downloading url into target; callback may be null. */
    public void start(final String url, final File target, DownloadCallback callback) {
        // Kept in a field and read when each posted event runs, so a later start replaces the
        // callback for events still waiting as well.
        this.callback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendDownloadStart();
                try {
                    download(url, target);
                } catch (Exception e) {
                    sendDownloadError(e);
                }
            }
        }, "update-download").start();
    }

    protected final void sendDownloadStart() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadStart();
            }
        });
    }

    protected final void sendDownloadProgress(final long current, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadProgress(current, total);
            }
        });
    }

    protected final void sendDownloadComplete(final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadComplete(file);
            }
        });
    }

    protected final void sendDownloadError(final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadError(t);
            }
        });
    }

    private void post(Runnable send) {
        if (callback != null) {
            mainHandler.post(send);
        }
    }
}
