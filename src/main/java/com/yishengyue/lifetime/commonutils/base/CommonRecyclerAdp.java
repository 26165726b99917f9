package com.yishengyue.lifetime.commonutils.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter with one item layout: each row inflates layoutId and is filled by
 * convert. The list is used as given, so changes to it show after notifyDataSetChanged().
 */
public abstract class CommonRecyclerAdp<T> extends RecyclerView.Adapter<BaseAdapterHelper> {

    protected final Context mContext;
    protected final List<T> mData;
    private final int mLayoutId;

    public CommonRecyclerAdp(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        convert(helper, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item, int position);
}
