/*
 * Shows shop goods in a RecyclerView, each item_shop row with a coin price, a name and an icon.
 * Row creation and binding forward to createItemHolder and bindItem. Click and long-click
 * callbacks report the row's layout position to an OnItemClickLitener, but only for rows bound
 * after setOnItemClickListener was called; rows bound earlier get no listener. Inflation, the
 * Picasso calls and getItemCount all use the context and list from the two-argument constructor,
 * and the no-argument one sets neither.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.ShopBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder> {
    private Context context;
    private List<ShopBean> shops;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        bindItem(holder,position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    public ShopAdapter(Context context, List<ShopBean> shops) {
        this.context = context;
        this.shops = shops;
    }
    public ShopAdapter() {

    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates with the context stored by the constructor, not with the parent's context.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false));
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView numView;
        TextView titleView;
        ImageView imageView;
        public MyViewHolder(View view) {
            super(view);
            numView = view.findViewById(R.id.id_num);
            titleView = view.findViewById(R.id.id_title);
            imageView =  view.findViewById(R.id.img_co);
        }
    }
    /**
     * Item点击及长按监听
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Stays null until setOnItemClickListener runs. bindItem checks it on every bind.
     */
    private OnItemClickLitener itemClickListener;

    public void bindItem(final MyViewHolder holder, int position) {
        // A coin value of 100 shows as "100钱币".
        holder.numView.setText(shops.get(position).getCoin()+"钱币");
        holder.titleView.setText(shops.get(position).getName());
        // The icon loads only when the trimmed URL is longer than one character. Otherwise the
        // layout's default icon replaces whatever a recycled view showed.
        if(shops.get(position).getImgIco()!=null && shops.get(position).getImgIco().trim().length()>1){
            Picasso.with(context).load(shops.get(position).getImgIco())
                .error(R.mipmap.no_apply).into(holder.imageView);
        }else {
            Picasso.with(context).load(R.mipmap.no_apply).into(holder.imageView);
        }
        // With no listener set, nothing is attached here, so the row takes no clicks from this
        // adapter.
        if (itemClickListener != null) {
            //为ViewHolder上的View添加点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so it follows rows that moved after
                    // binding, unlike the position argument of bindItem.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemLongClick(holder.itemView, pos);
                    // Consumed, so no normal click follows the long press.
                    return true;
                }
            });

        }
    }


}
