package com.evrabex.property.update.model;

/**
 * The newest version as the server announces it (app/version): its code and name, the notes (HTML),
 * where the file is downloaded, and whether the update is forced.
 */
public class Update {

    private int versionCode;
    private String versionName;
    private String updateContent;
    private String updateUrl;
    private boolean forced;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isForced() {
        return forced;
    }
}
