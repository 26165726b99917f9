// Stand-in for the unavailable Banner (com.youth.banner) library, written for this project.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes the banner's image views and loads each image into one.
 */
public abstract class ImageLoader {

    /** Loads the image given to Banner.setImages (path is one element of that list). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view for one page; a plain centre-cropped ImageView unless overridden. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
