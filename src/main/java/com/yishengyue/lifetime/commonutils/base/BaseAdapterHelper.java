package com.yishengyue.lifetime.commonutils.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The ViewHolder of CommonRecyclerAdp: finds the item's views by id (cached) and sets them.
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseAdapterHelper(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    /** Loads url into the ImageView viewId through Glide; a null url clears it. */
    public BaseAdapterHelper setImageByUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
        return this;
    }

    /** Sets the click listener of the whole item view. */
    public BaseAdapterHelper setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
