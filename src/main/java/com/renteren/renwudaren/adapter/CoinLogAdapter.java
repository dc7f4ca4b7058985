/*
 * Binds rows of either coin log through one adapter, and the item's class picks the branch. A
 * coins-spent entry shows its name, time, a minus amount, a Picasso-loaded icon and an optional
 * label. Any other item is cast to a coins-earned entry and shows its time, name and a plus
 * amount. The caller must pass a row layout that holds the views its branch uses.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.PicassoUtils;
import com.renteren.renwudaren.model.dao.BusLogOutBean;
import com.renteren.renwudaren.model.dao.CoinLogBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Coin rows of both logs: coins spent (BusLogOutBean items, on item_bus_log with icon and label)
 * and coins earned (CoinLogBean items, on the three-column item_apply_detail).
 */
public class CoinLogAdapter extends CommonAdapter<Object> {

    /**
     * Kept because CommonAdapter's context is private, and Picasso needs one to load the icon.
     */
    private Context context;

    /**
     * The cast lets one adapter take a list of either bean type; the list is only read, never
     * written.
     */
    @SuppressWarnings("unchecked")
    public CoinLogAdapter(Context context, int layoutId, List<?> items) {
        super(context, layoutId, (List<Object>) items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        // Both branches format createTime as epoch milliseconds, giving year.month.day
        // hour:minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        if (item instanceof BusLogOutBean.DataBean.ListBean) {
            BusLogOutBean.DataBean.ListBean out = (BusLogOutBean.DataBean.ListBean) item;
            holder.setText(R.id.tv_name, out.getTaskName());
            holder.setText(R.id.tv_time, format.format(out.getCreateTime()));
            holder.setText(R.id.tv_coin, "-" + out.getCoinAmount() + "钱币");
            ImageView logo = holder.findView(R.id.img_logo);
            // Clears the picture left by a recycled row before loading. A blank icon url loads
            // nothing, so without this step the row would keep the old icon.
            logo.setImageDrawable(null);
            PicassoUtils.loadImage(context, out.getImgIco(), logo);
            TextView tag = holder.findView(R.id.tv_tag);
            // An empty or null label hides the tag view, so rows without a label leave no gap.
            tag.setVisibility(TextUtils.isEmpty(out.getTaskLable()) ? View.GONE : View.VISIBLE);
            tag.setText(out.getTaskLable());
        } else {
            CoinLogBean.DataBean.ListBean in = (CoinLogBean.DataBean.ListBean) item;
            holder.setText(R.id.tv_time, format.format(in.getCreateTime()));
            holder.setText(R.id.tv_name, in.getTaskName());
            holder.setText(R.id.tv_coin, "+" + in.getCoinAmount() + "钱币");
        }
    }
}
