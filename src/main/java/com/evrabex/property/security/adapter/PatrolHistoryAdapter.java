/*
 * Binds each patrol record in the list to one row, showing the record's route image, loaded by
 * URL, in a rounded image view whose height comes from the screen height.
 */
package com.evrabex.property.security.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vondear.rxtools.GlideUtil;
import com.evrabex.property.R;
import com.evrabex.property.bean.PatrolDetailBean;

import java.util.List;

/**
 * 巡更记录适配器
 */

public class PatrolHistoryAdapter extends BaseQuickAdapter<PatrolDetailBean, BaseViewHolder> {

    public PatrolHistoryAdapter(@Nullable List<PatrolDetailBean> data) {
        super(R.layout.item_patrol_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolDetailBean item) {
        RoundedImageView iv = helper.getView(R.id.patrolDetailIv);
        // The row image is a fifth of the screen's pixel height whatever the image's own size, so
        // a 1920 px screen gives 384 px.
        iv.getLayoutParams().height = mContext.getResources().getDisplayMetrics().heightPixels / 5;
        GlideUtil.getInstance().loadUrl(iv,item.getPatrolPathImage());
    }
}
