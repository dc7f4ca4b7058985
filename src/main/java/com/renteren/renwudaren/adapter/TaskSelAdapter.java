/*
 * Turns a list of auth entries into RecyclerView rows from item_select_work, each showing a name
 * and an icon. Click and long-click events are passed to the listener given to
 * setItemClickListener, which is typed as ShopAdapter.OnItemClickLitener. onBindViewHolder
 * attaches handlers only when that listener is already set, so it must be set before rows are
 * bound. Rows bound earlier get no handlers until they are bound again.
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
import com.renteren.renwudaren.model.dao.MainIndexAllDataBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaskSelAdapter extends RecyclerView.Adapter<TaskSelAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference from the constructor and must be non-null. If the caller changes the list,
     * the caller must notify the adapter.
     */
    private List<MainIndexAllDataBean.DataBean.AuthListBean> authList;
    private ShopAdapter.OnItemClickLitener itemClickListener;

    public TaskSelAdapter(Context context, List<MainIndexAllDataBean.DataBean.AuthListBean> authList) {
        this.context = context;
        this.authList = authList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView logoView;

        public MyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            logoView = view.findViewById(R.id.img_logo);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_work, parent, false));
    }

    @Override
    public int getItemCount() {
        return authList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.nameView.setText(authList.get(position).getName());
        // Icons are loaded only for URLs longer than one character after trimming; otherwise the
        // layout's default icon replaces whatever a recycled view showed.
        if (authList.get(position).getImgIco() != null && authList.get(position).getImgIco().trim().length() > 1) {
            Picasso.with(context).load(authList.get(position).getImgIco()).error(R.mipmap.no_apply).into(holder.logoView);
        } else {
            Picasso.with(context).load(R.mipmap.no_apply).into(holder.logoView);
        }

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than at bind time, so it
                    // reflects any moves since the row was bound.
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

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Only takes effect for rows bound after this call.
     */
    public void setItemClickListener(ShopAdapter.OnItemClickLitener listener) {
        this.itemClickListener = listener;
    }
}
