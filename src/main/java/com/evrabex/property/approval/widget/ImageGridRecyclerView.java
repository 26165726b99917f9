/*
 * Shows image paths or URLs in a grid, loading each with Glide and capping the grid at
 * mMaxItemCount cells. It can force each cell's image size and reports a tap with the position and
 * the string at that position.
 */
package com.evrabex.property.approval.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yishengyue.lifetime.commonutils.view.SpaceGridItemDecoration;
import com.evrabex.property.R;

import java.util.List;

/**
 * 图片网格视图
 */
public class ImageGridRecyclerView extends RecyclerView {

    private PhotoAdapter mPhotoAdapter;
    private int mMaxItemCount = 9;
    private int mItemSpanCount = 4;
    private int width;
    private int height;
    private OnItemClickListener onItemClickListener;
    private List<String> list;

    public ImageGridRecyclerView(Context context) {
        this(context, null);
    }

    public ImageGridRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The grid is built once with mItemSpanCount as it is at
     * construction, 4, so later calls to setmItemSpanCount leave the layout manager's span count
     * unchanged.
     */
    public ImageGridRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GridLayoutManager layoutManager = new GridLayoutManager(context, mItemSpanCount);
        layoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(layoutManager);
        // 10 is the spacing passed to SpaceGridItemDecoration between cells.
        addItemDecoration(new SpaceGridItemDecoration(10));
        mPhotoAdapter = new PhotoAdapter();
        setAdapter(mPhotoAdapter);
    }

    public void setMaxItemCount(int maxItemCount) {
        // Only stores the cap; the grid recounts on the next setData.
        mMaxItemCount = maxItemCount;
    }

    public void setmItemSpanCount(int mItemSpanCount) {
        this.mItemSpanCount = mItemSpanCount;
    }

    public void setItemImageSize(int width, int height) {
        this.width = width;
        // Stored only; applied to each cell when it is next bound, and only if both values are
        // positive.
        this.height = height;
    }

    public void setData(List<String> list) {
        // Kept by reference and redrawn in full.
        this.list = list;
        mPhotoAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class PhotoAdapter extends Adapter<PhotoAdapter.PhotoHolder>{

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(View.inflate(getContext(), R.layout.layout_image_grid_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            if(width > 0 && height > 0){
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                // Edits the cell's existing layout params in place; if either size is 0 or less
                // the params are left as they are.
                params.width = width;
                params.height = height;
            }
            Glide.with(getContext()).load(list.get(position)).into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // The position is read at click time, so the path matches the row's
                        // current place in the list.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null counts as empty; for example, 12 paths with the default cap of 9 fill 9 cells.
            return Math.min(list == null ? 0 : list.size(), mMaxItemCount);
        }

        class PhotoHolder extends RecyclerView.ViewHolder{

            private ImageView imageView;
            public PhotoHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image);
            }
        }

    }

    /**
     * item点击监听
     */
    public interface OnItemClickListener{
        /**
         * path is the string at that position in the list given to setData.
         */
        void onItemClick(int position, String path);
    }

}
