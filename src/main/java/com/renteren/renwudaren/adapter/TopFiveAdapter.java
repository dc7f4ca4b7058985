/*
 * Binds leaderboard entries to item_phb rows, each showing a rank number, nickname, coin value and
 * circular avatar. Ranks are derived from list position and start at 4, not 1. The list comes from
 * the constructor and is held by reference.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.TopFiveBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TopFiveAdapter extends RecyclerView.Adapter<TopFiveAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, so it must be non-null for
     * getItemCount.
     */
    private List<TopFiveBean> items = new ArrayList<>();
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView rankView;
        public final TextView nameView;
        public final TextView moneyView;
        public final CircleImageView headView;

        public ViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_num);
            nameView = itemView.findViewById(R.id.tv_name);
            moneyView = itemView.findViewById(R.id.tv_money);
            headView = itemView.findViewById(R.id.img_head);
        }
    }

    public TopFiveAdapter(Context context, List<TopFiveBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_phb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rank is the position offset by four: position 0 shows "4" and position 1 shows "5".
        holder.rankView.setText("" + (position + 4));
        holder.nameView.setText(items.get(position).getNickName());
        holder.moneyView.setText(items.get(position).getCoin());
        // With no avatar URL the layout's default picture replaces the previous user's one.
        if (!StringUtils.isBlank(items.get(position).getAvatar())) {
            Picasso.with(context).load(items.get(position).getAvatar()).into(holder.headView);
        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher).into(holder.headView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
