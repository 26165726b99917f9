package com.evrabex.property.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtools.GlideUtil;
import com.evrabex.property.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of photos, three to a row. A tap on a photo goes to the delegate's
 * onClickPreviewPhotoItem with the photo's position and the whole list.
 */
public class ImageSelectorRecyclerView extends RecyclerView {

    public interface Delegate<T> {
        void onClickAddPhotoItem(ImageSelectorRecyclerView selectorView, View itemView, int position, ArrayList<T> data);

        void onClickDeletePhotoItem(ImageSelectorRecyclerView selectorView, View itemView, int position, T model, ArrayList<T> data);

        void onClickPreviewPhotoItem(ImageSelectorRecyclerView selectorView, View itemView, int position, T model, ArrayList<T> data);
    }

    private final ArrayList<LocalMedia> mData = new ArrayList<>();
    private Delegate<LocalMedia> mDelegate;

    public ImageSelectorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new PhotoAdapter());
    }

    public void setDelegate(Delegate<LocalMedia> delegate) {
        mDelegate = delegate;
    }

    /** Shows the photos at these URLs; each becomes a LocalMedia whose path and compressPath are the URL. */
    public void setLocalMediaData(List<String> urls) {
        mData.clear();
        for (String url : urls) {
            mData.add(new LocalMedia(url, url));
        }
        getAdapter().notifyDataSetChanged();
    }

    private class PhotoAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            image.setLayoutParams(params);
            return new ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            GlideUtil.getInstance().loadUrl((ImageView) holder.itemView, mData.get(position).getCompressPath(), R.mipmap.logo_peo_zhanwei);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mDelegate != null && position != NO_POSITION) {
                        mDelegate.onClickPreviewPhotoItem(ImageSelectorRecyclerView.this, v, position, mData.get(position), mData);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
