/*
 * Shows one DetailBean per row on item_baogao_detail: the label goes in txt_title and the value in
 * txt_detail.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.DetailBean;

import java.util.List;

/**
 * Report entry rows: label and value.
 */
public class BaoGaoDetailAdapter extends CommonAdapter<DetailBean> {

    /**
     * The row layout is fixed here, so callers pass only the entries.
     */
    public BaoGaoDetailAdapter(Context context, List<DetailBean> items) {
        super(context, R.layout.item_baogao_detail, items);
    }

    @Override
    public void convert(ViewHolder holder, DetailBean item) {
        holder.setText(R.id.txt_title, item.getKey());
        holder.setText(R.id.txt_detail, item.getValue());
    }
}
