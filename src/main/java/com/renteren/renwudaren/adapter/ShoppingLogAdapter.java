/*
 * Fills one purchase-log row per ShoppingLogBean.DataBean through CommonAdapter's convert. Each
 * row gets the name, the creation time as month, day, hour and minute, the coin amount, a status
 * label and an image. Each of the six status codes from getStatusX maps to a Chinese label; for
 * example SHIPPED becomes "已发货". Tapping a row opens ShoppingDetailActivity with the bound item as
 * the "data" extra.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import anet.channel.util.StringUtils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.db.NoticeBean;
import com.renteren.renwudaren.model.dao.ShoppingLogBean;
import com.renteren.renwudaren.ui.activity.ShoppingDetailActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingLogAdapter extends CommonAdapter<ShoppingLogBean.DataBean> {
    private List<NoticeBean> notices = new ArrayList<>();
    private Context context;

    public ShoppingLogAdapter(Context context, int layoutId, List<ShoppingLogBean.DataBean> items) {
        super(context, layoutId, items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final ShoppingLogBean.DataBean item) {
        // A new formatter is made on each bind. A creation time of 5 March 14:07 comes out as
        // "03月05日 14:07".
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, formatter.format(item.getCreateTime()));
        // Appending "" turns the coin value into text, so a value of 30 is shown as "30".
        holder.setText(R.id.tv_diamonds, item.getCoin() + "");
        ImageView view = holder.findView(R.id.img_pic);
        // Each check calls equals on getStatusX, so the status must not be null. The codes are
        // distinct, so at most one of the six labels is written.
        if (item.getStatusX().equals("SUBMITTED")) {
            holder.setText(R.id.tv_status, "已提交");
        }
        if (item.getStatusX().equals("PAID")) {
            holder.setText(R.id.tv_status, "已付款");
        }
        if (item.getStatusX().equals("SHIPPED")) {
            holder.setText(R.id.tv_status, "已发货");
        }
        if (item.getStatusX().equals("SUCCESS")) {
            holder.setText(R.id.tv_status, "交易成功");
        }
        if (item.getStatusX().equals("FAILED")) {
            holder.setText(R.id.tv_status, "交易失败");
        }
        if (item.getStatusX().equals("CLOSED")) {
            holder.setText(R.id.tv_status, "交易关闭");
        }

        // An image URL that isn't blank is loaded with Picasso. Otherwise the no_apply drawable is
        // set directly, without Picasso.
        if (!StringUtils.isBlank(item.getImgIco())) {
            Picasso.with(context).load(item.getImgIco()).into(view);
        } else {
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.no_apply));
        }
        // The listener captures the item bound here, so a tap opens the details of this row's
        // purchase.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShoppingDetailActivity.class).putExtra("data", item));
            }
        });
    }
}
