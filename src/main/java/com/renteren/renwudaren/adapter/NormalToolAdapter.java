/*
 * Shows tool tasks in a RecyclerView, one item_tool row per list element with the task name and an
 * icon loaded from a URL. onCreateViewHolder and onBindViewHolder only forward to createItemHolder
 * and bindItem, so those two public methods hold the row logic. How a row reacts to a click
 * depends on getTaskStaus: status 0 hands the task and the clicked view to the ClickLisenter given
 * to the constructor, and any other status only shows a short toast. The adapter keeps the
 * caller's list itself, and that list's size is the row count.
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
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.MoreWorkBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NormalToolAdapter extends RecyclerView.Adapter<NormalToolAdapter.ViewHolder> {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so
     * getItemCount reports the caller's list size.
     */
    private List<MoreWorkBean.DataBean.ListBean> items = new ArrayList<>();
    private Context context;
    private ClickLisenter clickListener;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    public interface ClickLisenter {
          void onItemClick(MoreWorkBean.DataBean.ListBean task, View v);
    }

    public NormalToolAdapter(Context context, List<MoreWorkBean.DataBean.ListBean> items, ClickLisenter clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Every bind sets a new click listener on the row, so a recycled row never keeps the listener
     * of its previous task. Status 2 shows the "already completed" toast, and every status other
     * than 0 and 2 (for example 1) shows the "in progress" toast.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        if (items.get(position).getTaskStaus() == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(items.get(position), v);
                }
            });
        } else if (items.get(position).getTaskStaus() == 2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShortToast(context,"该任务已经完成");
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShortToast(context,"该任务正在进行中");
                }
            });
        }
        holder.nameView.setText( items.get(position).getName()) ;

        // The ic_normal drawable serves as placeholder and as error image, so a recycled row's old
        // icon is replaced at once and stays replaced if the load fails.
        Picasso.with(context)
                .load(items.get(position).getImgIco())
                .placeholder(context.getResources().getDrawable(R.mipmap.ic_normal))
                .error(context.getResources().getDrawable(R.mipmap.ic_normal))
               .into(holder.logoView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView logoView;


        public ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_tool, the layout inflated in createItemHolder.
            nameView = itemView.findViewById(R.id.work_name);
            logoView = itemView.findViewById(R.id.img_work_logo);
        }

    }

}
