/*
 * Lists withdrawals. For each entry, convert writes the yuan amount, the formatted time and the
 * state text. A tap opens GetDetailActivity with the whole entry as the "data" extra.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.GetMoneyLogBean;
import com.renteren.renwudaren.ui.activity.GetDetailActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Withdrawal rows: amount, time and state; a row opens its detail screen.
 */
public class GetLogAdapter extends CommonAdapter<GetMoneyLogBean.DataBean> {

    /**
     * Kept because CommonAdapter's context is private, and opening the detail screen needs one.
     */
    private Context context;

    public GetLogAdapter(Context context, int layoutId, List<GetMoneyLogBean.DataBean> items) {
        super(context, layoutId, items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final GetMoneyLogBean.DataBean item) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // coinAmt is text from the reply and is shown after the yuan sign as it is, so "10.00"
        // shows as ￥10.00.
        holder.setText(R.id.tv_money, "￥" + item.getCoinAmt());
        holder.setText(R.id.tv_time, format.format(item.getCreateTime()));
        holder.setText(R.id.tv_status, item.getStatusX());
        // Set again on every bind, so a recycled row opens the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry can go into the Intent because DataBean is Serializable.
                context.startActivity(new Intent(context, GetDetailActivity.class).putExtra("data", item));
            }
        });
    }
}
