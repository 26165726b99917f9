/*
 * Binds each cleaning work order photo record into a list row whose layout the caller supplies,
 * loading the image from the record's URL through GlideUtil.
 */
package com.evrabex.property.index.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtools.GlideUtil;
import com.evrabex.property.R;
import com.evrabex.property.bean.CleanWorkOrderDetailResultBean;

import java.util.List;

public class CleanWorkOrderDetailAdapter extends BaseQuickAdapter<CleanWorkOrderDetailResultBean.DataBean.PhotosBean, BaseViewHolder> {
    public CleanWorkOrderDetailAdapter(@LayoutRes int layoutResId, @Nullable List<CleanWorkOrderDetailResultBean.DataBean.PhotosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanWorkOrderDetailResultBean.DataBean.PhotosBean item) {
        // The label number is the holder's adapter position, so position 2 gives 照片2, then two
        // spaces, then the creation time.
        helper.setText(R.id.tv_date, "照片" + helper.getAdapterPosition() + "  " + item.getCreateTime());
        GlideUtil.getInstance().loadUrl((ImageView) helper.getView(R.id.iv_photo), item.getImageUrl());
    }
}
