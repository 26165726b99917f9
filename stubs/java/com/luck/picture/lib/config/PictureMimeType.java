// Stand-in for the unavailable PictureSelector library (com.luck.picture.lib), written for this project.
package com.luck.picture.lib.config;

/**
 * The kinds of media that can be picked.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
