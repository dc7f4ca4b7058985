/*
 * Shows a list of channel beans in a RecyclerView, one item_get_channel row per bean, drawing each
 * row's selection state, name and icon. onCreateViewHolder inflates the row, and MyViewHolder
 * looks up its four views once. onBindViewHolder then fills those views from the bean at that
 * position. Clicks and long clicks go to an OnItemClickLitener, which must be set before rows are
 * bound because handlers are only attached at bind time.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.GetMoneyChannelBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GetMoneyChannelAdapter  extends RecyclerView.Adapter<GetMoneyChannelAdapter.MyViewHolder> {

    private Context context;
    private List<GetMoneyChannelBean.DataBean.ChannelListDtoBean> channelList;
    private OnItemClickLitener itemClickListener;

    /**
     * Leaves context and channelList unset; the two-argument constructor is the one that supplies
     * them.
     */
    public GetMoneyChannelAdapter() {
    }

    /**
     * The caller's list is kept by reference, so later changes to it appear after a notify call.
     */
    public GetMoneyChannelAdapter(Context context, List<GetMoneyChannelBean.DataBean.ChannelListDtoBean> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_get_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A chosen channel shows chooseLayout and hides the small icon, and an unchosen one does
        // the reverse, so exactly one of the two is visible per row.
        if (channelList.get(position).isChoose()) {
            holder.chooseLayout.setVisibility(View.VISIBLE);
            holder.miniImage.setVisibility(View.GONE);
        } else {
            holder.chooseLayout.setVisibility(View.GONE);
            holder.miniImage.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(channelList.get(position).getChannelName());
        // A URL is loaded only when it is non-null and longer than one character after trimming,
        // so " x " trims to "x" and is skipped, and the layout's default icon is shown instead.
        // The same image goes into both the small and the large view.
        if (channelList.get(position).getChannelUrl() != null && channelList.get(position).getChannelUrl().trim().length() > 1) {
            Picasso.with(context).load(channelList.get(position).getChannelUrl()).into(holder.miniImage);
            Picasso.with(context).load(channelList.get(position).getChannelUrl()).into(holder.bigImage);
        } else {
            Picasso.with(context).load(R.mipmap.ic_normal).into(holder.miniImage);
            Picasso.with(context).load(R.mipmap.ic_normal).into(holder.bigImage);
        }
        // Handlers are attached only if a listener exists at bind time; rows bound before
        // setOnItemClickListener get none until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not captured at bind, so it
                    // follows the row's current layout position.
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

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView bigImage;
        ImageView miniImage;
        LinearLayout chooseLayout;
        public MyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_channel);
            bigImage = view.findViewById(R.id.img_channel_big);
            miniImage = view.findViewById(R.id.img_channel_mini);
            chooseLayout = view.findViewById(R.id.ll_channel_choose);
        }
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
