/*
 * Shows tasks in a RecyclerView using the item_item_frg_main_menu_list row, with a title, a
 * completion mark, a rate-and-limit line, a remark, a coin award and an icon. As in
 * NormalToolAdapter, onCreateViewHolder and onBindViewHolder forward to createItemHolder and
 * bindItem. Clicks on rows with status 0 go to the ClickLisenter from the constructor, and rows
 * with any other status show a toast instead. The rate, limit and remark come from each item's
 * getLoanSupermarketDto, and a null field there gives empty text rather than its label.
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

public class NormalToolAdapter2 extends RecyclerView.Adapter<NormalToolAdapter2.ViewHolder> {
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

    public NormalToolAdapter2(Context context, List<MoreWorkBean.DataBean.ListBean> items, ClickLisenter clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_frg_main_menu_list, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Click handling matches NormalToolAdapter: a new listener on each bind, the callback only for
     * status 0, the completed toast for 2 and the in-progress toast for every other value.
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

        holder.titleView.setText( items.get(position).getName()) ;
        // Only status 2 gets the completed suffix. Every other status sets empty text, so a
        // recycled row drops the mark.
        String status = items.get(position).getTaskStaus()==2?"（已完成）":"";
        holder.statusView.setText(status);
        // The rate and the limit share one line with no separator between them. For example,
        // loanrate 0.05 and loanLimit 5000 give "日利率: 0.05%额度: 5000". A null limit leaves only the
        // rate part, and a null rate blanks the whole line even when a limit exists.
        holder.detailView.setText(items.get(position).getLoanSupermarketDto().getLoanrate()==null?"":"日利率: "+
                items.get(position).getLoanSupermarketDto().getLoanrate()+"%"+
                (  items.get(position).getLoanSupermarketDto().getLoanLimit()==null?"":"额度: "+items.get(position).getLoanSupermarketDto().getLoanLimit()));
        // A null remark clears the view, so a recycled row does not keep the previous remark.
        holder.remarkView.setText(items.get(position).getLoanSupermarketDto().getRemark()==null?"":items.get(position).getLoanSupermarketDto().getRemark());
        // The award is appended after the prefix, so an award of 20 shows as "钱币：20".
        holder.codeNumView.setText("钱币：" + items.get(position).getCoinAward());
        Picasso.with(context)
                .load(items.get(position).getImgIco())
                .placeholder(context.getResources().getDrawable(R.mipmap.ic_normal))
                .error(context.getResources().getDrawable(R.mipmap.ic_normal))
               .into(holder.menuIconView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView menuIconView;
        public final TextView detailView;
        public final TextView statusView;
        public final TextView remarkView;
        public final TextView codeNumView;

        /**
         * All six ids are looked up once per inflated row, and bindItem then reuses them on every
         * recycle.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            menuIconView = itemView.findViewById(R.id.img_menu);
            detailView = itemView.findViewById(R.id.txt_detail);
             remarkView = itemView.findViewById(R.id.txt_remark);
            statusView = itemView.findViewById(R.id.tv_status);
            codeNumView = itemView.findViewById(R.id.tv_code_num);

        }

    }

}
