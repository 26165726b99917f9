package com.evrabex.property.update.base;

import android.app.Activity;

import com.evrabex.property.update.model.Update;

/**
 * Makes what shows the download of an update to the user.
 */
public interface DownloadNotifier {

    DownloadCallback create(Update update, Activity activity);
}
