// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads image urls into ImageViews through Glide.
 */
public class GlideUtil {

    private static final GlideUtil INSTANCE = new GlideUtil();

    private GlideUtil() {
    }

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    public void loadUrl(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** placeholderRes is shown while loading and when the load fails. */
    public void loadUrl(ImageView view, String url, int placeholderRes) {
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(view);
    }

    /** As loadUrl, fading the image in over the placeholder. */
    public void loadUrlCrossFade(ImageView view, String url, int placeholderRes) {
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }
}
