/*
 * Fills each dividend row from a share-log entry: CommonAdapter inflates the layout the caller
 * gives and calls convert for each position, and convert writes the formatted time, the friend's
 * nickname and the coin amount.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.ShareLogBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Dividend rows: time, the invited friend and the coins.
 */
public class ApplyLogAdapter extends CommonAdapter<ShareLogBean.DataBean.ListBean> {

    public ApplyLogAdapter(Context context, int layoutId, List<ShareLogBean.DataBean.ListBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void convert(ViewHolder holder, ShareLogBean.DataBean.ListBean item) {
        // A new formatter is made on every bind; createTime is taken as epoch milliseconds and
        // shown in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        holder.setText(R.id.tv_time, format.format(item.getCreateTime()));
        holder.setText(R.id.tv_name, item.getNickName());
        // The plus sign is added here, so an amount of 5 shows as +5钱币.
        holder.setText(R.id.tv_coin, "+" + item.getCoinAmount() + "钱币");
    }
}
