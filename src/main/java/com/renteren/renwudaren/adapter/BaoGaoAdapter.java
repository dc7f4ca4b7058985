/*
 * Lists credit reports on item_baogao. For each report, convert writes the name and the formatted
 * creation time. It also makes the whole row open BaoGaoDetailActivity, passing the report's
 * label-to-value map as the "data" extra.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.BaoGaoBean;
import com.renteren.renwudaren.ui.activity.BaoGaoDetailActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Credit report rows: name and time; a row opens the report's entries.
 */
public class BaoGaoAdapter extends CommonAdapter<BaoGaoBean.DataBean> {

    /**
     * Kept here because CommonAdapter's own context is private, and starting the detail screen
     * needs one.
     */
    private Context context;

    public BaoGaoAdapter(Context context, List<BaoGaoBean.DataBean> items) {
        super(context, R.layout.item_baogao, items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final BaoGaoBean.DataBean item) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_time, format.format(item.getCreateTime()));
        // The listener is set again on every bind, so a recycled row opens the report it now shows
        // and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BaoGaoDetailActivity.class).putExtra("data", item.getDetail()));
            }
        });
    }
}
