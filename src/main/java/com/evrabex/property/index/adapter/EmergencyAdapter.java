/*
 * Supplies rows from the item_emergency_detail layout for a list of strings; convert leaves every
 * view as inflated, so the strings themselves are never displayed.
 */
package com.evrabex.property.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrabex.property.R;

import java.util.List;

public class EmergencyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EmergencyAdapter(@Nullable List<String> data) {
        super(R.layout.item_emergency_detail,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
