// Stand-in for the unavailable PictureSelector library (com.luck.picture.lib), written for this project.
package com.luck.picture.lib.entity;

/**
 * One picked file. path is the readable local file; compressPath and cutPath are filled with
 * the same file when compression or cropping was asked for (no real compression or crop is done).
 */
public class LocalMedia {

    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;

    public LocalMedia(String path) {
        this.path = path;
    }

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        setCompressPath(compressPath);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** Also marks the media as compressed when the path is not empty. */
    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null && compressPath.length() > 0;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCutPath() {
        return cutPath;
    }

    /** Also marks the media as cut when the path is not empty. */
    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
        this.cut = cutPath != null && cutPath.length() > 0;
    }

    public boolean isCut() {
        return cut;
    }
}
