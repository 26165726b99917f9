package com.evrabex.property.update.base;

import com.evrabex.property.update.model.Update;

/**
 * Decides how a newer version is offered: whether the update dialog shows, whether the download
 * reports its progress, and whether the downloaded file goes to the installer at once.
 */
public interface UpdateStrategy {

    boolean isShowUpdateDialog(Update update);

    boolean isShowDownloadDialog();

    boolean isAutoInstall();
}
