/*
 * Update strategy that answers yes to every check: the update dialog shows for any update, the
 * download dialog shows, and installation is automatic.
 */
package com.evrabex.property.update.ysyimpl;

import com.evrabex.property.update.base.UpdateStrategy;
import com.evrabex.property.update.model.Update;

public class AllDialogShowStrategy implements UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }
}
