/*
 * Keeps its own list of LocalMedia, lays it out in a four-column grid and adds a trailing add tile
 * while editable and under MAX_ITEM items. The inner adapter builds each cell in code and binds
 * clicks to the Delegate, passing the live mData list and the holder's position at click time.
 * setData copies the caller's list, setLocalMediaData fills it from URLs and turns editing off,
 * and both, like removeItem, redraw everything with notifyDataSetChanged. getData and the delegate
 * receive mData itself, not a copy, so edits made to it show only after the adapter is next
 * notified.
 */
package com.evrabex.property.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked images, each with a delete corner, followed by an add tile while fewer than
 * MAX_ITEM are shown. Taps go to the Delegate.
 */
public class ImageSelectorRecyclerView extends RecyclerView {

    /**
     * Bounds the add tile only: setData accepts longer lists, which are all shown with no add
     * tile.
     */
    public static final int MAX_ITEM = 9;
    private static final int SPAN_COUNT = 4;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_ADD = 2;

    /**
     * Used here with LocalMedia; each method receives the clicked view, its adapter position and
     * the list behind the grid, and the preview and delete calls also get the clicked item.
     */
    public interface Delegate<T> {
        void onClickAddPhotoItem(ImageSelectorRecyclerView view, View addItemView, int position, ArrayList<T> data);

        void onClickDeletePhotoItem(ImageSelectorRecyclerView view, View deleteItemView, int position, T model, ArrayList<T> data);

        void onClickPreviewPhotoItem(ImageSelectorRecyclerView view, View previewItemView, int position, T model, ArrayList<T> data);
    }

    /**
     * Owned by this view; getData and every delegate call hand out this same list.
     */
    private final ArrayList<LocalMedia> mData = new ArrayList<>();
    private Delegate<LocalMedia> mDelegate;
    private int mDeleteDrawableResId;
    private int mItemWidth;
    private int mItemHeight;
    /** False once setLocalMediaData shows photos to look at only: no add tile, no delete marks. */
    private boolean mEditable = true;

    public ImageSelectorRecyclerView(Context context) {
        this(context, null);
    }

    public ImageSelectorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        float density = context.getResources().getDisplayMetrics().density;
        // Default cell size of 72 dp in pixels, e.g. 216 pixels at density 3.
        mItemWidth = mItemHeight = (int) (72 * density);
        setAdapter(new ImageAdapter());
    }

    public void setDelegate(Delegate<LocalMedia> delegate) {
        mDelegate = delegate;
    }

    public void setDeleteDrawableResId(int resId) {
        mDeleteDrawableResId = resId;
    }

    /** The size of each image, in pixels. */
    public void setItemImageSize(int width, int height) {
        // Read only when a cell is created, so this belongs before the grid first lays out; cells
        // already built keep the old size.
        mItemWidth = width;
        mItemHeight = height;
    }

    /** Shows a copy of data; null clears the grid. */
    public void setData(List<LocalMedia> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
    }

    /** Shows the photos at these URLs, to look at only; each becomes a LocalMedia whose path and compressPath are the URL. */
    public void setLocalMediaData(List<String> urls) {
        // Stays false afterwards; setData does not set it back.
        mEditable = false;
        mData.clear();
        for (String url : urls) {
            mData.add(new LocalMedia(url, url));
        }
        getAdapter().notifyDataSetChanged();
    }

    public ArrayList<LocalMedia> getData() {
        return mData;
    }

    public void removeItem(int position) {
        // Positions outside the list, including the add tile's, are ignored.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            getAdapter().notifyDataSetChanged();
        }
    }

    private class ImageAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The add tile always takes the last position, equal to mData.size(): with 3 photos,
            // positions 0 to 2 are images and 3 is the add tile.
            return position < mData.size() ? TYPE_IMAGE : TYPE_ADD;
        }

        @Override
        public int getItemCount() {
            // With 3 photos and editing on there are 4 items; with 9 photos, or with editing off,
            // only the photos.
            return mEditable && mData.size() < MAX_ITEM ? mData.size() + 1 : mData.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout cell = new FrameLayout(context);
            // 4 dp of padding on every side spaces the cells apart.
            int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            if (viewType == TYPE_ADD) {
                TextView add = new TextView(context);
                add.setText("+");
                add.setTextSize(28);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(0xFFEEEEEE);
                cell.addView(add, new FrameLayout.LayoutParams(mItemWidth, mItemHeight));
            } else {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFFEEEEEE);
                cell.addView(image, new FrameLayout.LayoutParams(mItemWidth, mItemHeight));
                ImageView delete = new ImageView(context);
                delete.setContentDescription("删除");
                // The delete mark is the second child, a square one third of the item width in the
                // top end corner; onBindViewHolder finds the image and this mark by child index 0
                // and 1, so the order of addView matters.
                cell.addView(delete, new FrameLayout.LayoutParams(mItemWidth / 3, mItemWidth / 3, Gravity.TOP | Gravity.END));
            }
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            // The add tile's click target is its TextView, child 0, not the padded cell around it.
            if (getItemViewType(position) == TYPE_ADD) {
                cell.getChildAt(0).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            // The position is read when clicked, not when bound, so it matches the
                            // list after earlier removals.
                            mDelegate.onClickAddPhotoItem(ImageSelectorRecyclerView.this, v, holder.getAdapterPosition(), mData);
                        }
                    }
                });
                return;
            }
            final LocalMedia media = mData.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            // Prefers the compressed file when one is set, else the original path; the same Glide
            // call serves local paths and the URLs from setLocalMediaData.
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            Glide.with(getContext()).load(path).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickPreviewPhotoItem(ImageSelectorRecyclerView.this, v, holder.getAdapterPosition(), media, mData);
                    }
                }
            });
            ImageView delete = (ImageView) cell.getChildAt(1);
            // Hidden when the grid is only for viewing, so such a grid offers no delete.
            delete.setVisibility(mEditable ? VISIBLE : GONE);
            // With 0 the mark gets no drawable from this line.
            if (mDeleteDrawableResId != 0) {
                delete.setImageResource(mDeleteDrawableResId);
            }
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        // This click removes nothing by itself; removeItem does the removal and
                        // the redraw.
                        mDelegate.onClickDeletePhotoItem(ImageSelectorRecyclerView.this, v, holder.getAdapterPosition(), media, mData);
                    }
                }
            });
        }
    }
}
