package com.evrabex.property.update.base;

import android.app.Activity;
import android.app.Dialog;

import com.evrabex.property.update.model.Update;

/**
 * Offers a newer version to the user: create makes the dialog for update; the dialog answers with
 * sendDownloadRequest (the download starts) or sendUserCancel (the offer is turned down).
 */
public abstract class CheckNotifier {

    protected Update update;
    private Runnable download;

    public void setUpdate(Update update) {
        this.update = update;
    }

    /** What sendDownloadRequest runs. */
    public void setDownload(Runnable download) {
        this.download = download;
    }

    public abstract Dialog create(Activity activity);

    public void sendDownloadRequest() {
        if (download != null) {
            download.run();
        }
    }

    /** After this the offer is closed: a later download request does nothing. */
    public void sendUserCancel() {
        download = null;
    }
}
