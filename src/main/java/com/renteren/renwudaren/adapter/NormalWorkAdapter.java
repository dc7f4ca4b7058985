/*
 * Lists TaskBean tasks in a RecyclerView using the item_work row: the name, a reward made from
 * getShowNum followed by getShowUnit, an icon and a status badge. Row creation and binding forward
 * to createItemHolder and bindItem. Unlike the tool adapters, only the status badge reacts to
 * clicks. For status 0 the badge is made clickable and reports the task and the badge view to the
 * ClickLisenter. For any other status it is restyled and made not clickable. The constructor keeps
 * the caller's list, and that list's size is the row count.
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
import com.renteren.renwudaren.model.dao.TaskBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NormalWorkAdapter extends RecyclerView.Adapter<NormalWorkAdapter.ViewHolder> {
    private List<TaskBean.DataBean.ListBean> items = new ArrayList<>();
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
          void onItemClick(TaskBean.DataBean.ListBean task, View v);
    }

    public NormalWorkAdapter(Context context, List<TaskBean.DataBean.ListBean> items, ClickLisenter clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Status 0 shows the "not completed" label on bg_no_cert with blue text. Status 2 shows the
     * "completed" label in gray_6 on bg_has_cert. Any other value, for example 1, shows the "in
     * progress" label in the same blue style as 0.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        if (items.get(position).getTaskStaus() == 0) {
            holder.statusView.setText("未完成");
            // Every branch sets the background and colour, so a recycled view keeps no style of an
            // earlier status; any other status takes the layout's own style.
            holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_no_cert));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.blue));
            holder.statusView.setClickable(true);
            holder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(items.get(position), v);
                }
            });
        } else if (items.get(position).getTaskStaus() == 2) {
            holder.statusView.setText("已完成");
            holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_has_cert));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.gray_6));
            // Turning clickability off in the non-zero branches leaves status-0 badges as the only
            // ones meant to take taps.
            holder.statusView.setClickable(false);
        } else {
            holder.statusView.setText("进行中");
            holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_no_cert));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.blue));
            holder.statusView.setClickable(false);
        }
        holder.nameView.setText( items.get(position).getName()) ;
        // The number and the unit are joined with nothing between them, so 5 and "元" show as "5元".
        holder.moneyView.setText(items.get(position).getShowNum()+items.get(position).getShowUnit());
        // The ic_normal drawable acts as both placeholder and error image, so a recycled row never
        // shows the previous task's logo while the new one loads.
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
        public final TextView statusView;
        public final TextView nameView;
        public final TextView moneyView;
        public final ImageView logoView;

        public ViewHolder(View itemView) {
            super(itemView);
            // All four ids must exist in item_work, the layout inflated in createItemHolder.
            statusView = itemView.findViewById(R.id.work_status);
            nameView = itemView.findViewById(R.id.work_name);
            moneyView = itemView.findViewById(R.id.work_money);
            logoView = itemView.findViewById(R.id.img_work_logo);
        }

    }

}
