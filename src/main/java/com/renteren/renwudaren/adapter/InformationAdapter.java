/*
 * Lists the items of an InformationBean in two row styles. Positions 0 to 2 use a row holding a
 * horizontal image strip, and later positions use a row with a title, a time and a thumbnail.
 * setData stores the bean and refreshes; getItemViewType picks the style, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. The strip is served by the inner
 * ivAdapter, which shows the first three items' images and opens RateInquiryActivity for a tapped
 * one. Taps on thumbnail rows go to the onClickItemLineaer listener.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.InformationBean;
import com.renteren.renwudaren.ui.activity.RateInquiryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    InformationBean data;
    Context context;
    /**
     * Built again from the current bean each time position 0's strip row is bound.
     */
    ivAdapter imageAdapter;
    /**
     * imageUrls and imageIds are parallel lists filled together, so index i in both refers to the
     * same item.
     */
    List<String> imageUrls = new ArrayList<>();
    List<String> imageIds = new ArrayList<>();

    private onClickItemLineaer itemClickListener;

    public InformationAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(onClickItemLineaer listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the whole bean and redraws every row; the item count is taken from
     * data.getData().getList().
     */
    public void setData(InformationBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0://前三条 横向图片列表
                View view = LayoutInflater.from(context).inflate(R.layout.information_new_item, parent, false);
                return new ViewHolderIV(view);
            case 1://多条 缩略图
                View viewHot = LayoutInflater.from(context).inflate(R.layout.information_hot_item, parent, false);
                return new ViewHolderHOT(viewHot);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean at this position is read for every row, though only thumbnail rows use it.
        final InformationBean.DataBean.ListBean listBean = data.getData().getList().get(position);
        if (holder instanceof ViewHolderIV) {
            ViewHolderIV viewHolderIV = (ViewHolderIV) holder;
            // Position 0 shows the strip of the current bean on whichever holder it gets; positions
            // 1 and 2 show an empty row, even on a holder that showed the strip before.
            if (position == 0) {
                viewHolderIV.newsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Collects at most three items into new lists and stops early when the list is
                // shorter, so a list of two gives two images.
                imageUrls = new ArrayList<>();
                imageIds = new ArrayList<>();
                for (int i = 0; i < 3 && i < data.getData().getList().size(); i++) {
                    imageUrls.add(data.getData().getList().get(i).getImageUrl());
                    imageIds.add(data.getData().getList().get(i).getId()+"");
                }
                imageAdapter = new ivAdapter(imageUrls,imageIds);
                viewHolderIV.newsList.setAdapter(imageAdapter);
                viewHolderIV.newLabel.setVisibility(View.VISIBLE);
                viewHolderIV.hotLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolderIV.newsList.setAdapter(null);
                viewHolderIV.newLabel.setVisibility(View.GONE);
                viewHolderIV.hotLabel.setVisibility(View.GONE);
            }
        } else {
            ViewHolderHOT viewHolderHOT = (ViewHolderHOT) holder;
            viewHolderHOT.title.setText(listBean.getTitle());
            viewHolderHOT.time.setText(listBean.getPublishesTime());
            Picasso.with(context).load(listBean.getImageUrl()).into(viewHolderHOT.hotImage);
            // The click handler is attached only if the listener was set before this row was
            // bound.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(listBean);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero while no bean has been set.
        return data != null ? data.getData().getList().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With five items, for example, positions 0, 1 and 2 are type 0 and positions 3 and 4 are
        // type 1.
        if (position > 2) {
            return 1;
        } else {
            return 0;
        }
    }

    public class ViewHolderIV extends RecyclerView.ViewHolder {
        RecyclerView newsList;
        TextView newLabel;
        TextView hotLabel;

        public ViewHolderIV(View itemView) {
            super(itemView);
            newsList = itemView.findViewById(R.id.new_rv);
            newLabel = itemView.findViewById(R.id.new_tv);
            hotLabel = itemView.findViewById(R.id.hot_tv);
        }
    }

    public class ViewHolderHOT extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        ImageView hotImage;

        public ViewHolderHOT(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            hotImage = itemView.findViewById(R.id.hot_iv);
        }
    }

    /**
     * An inner, non-static adapter, so it uses the outer context to inflate rows, load images and
     * start activities.
     */
    public class ivAdapter extends RecyclerView.Adapter<ivAdapter.ViewHolder> {
        List<String> imageUrls;
        List<String> imageIds;

        public ivAdapter(List<String> imageUrls,List<String> imageIds) {
            this.imageUrls = imageUrls;
            this.imageIds = imageIds;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.imageitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Picasso.with(context).load(imageUrls.get(position)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RateInquiryActivity.class);
                    // The id is passed as a string because it was turned into text when collected.
                    intent.putExtra("id", imageIds.get(position));
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count equals the number of collected URLs, at most three.
            return imageUrls.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv);
            }
        }
    }

    public interface onClickItemLineaer {
        void onItemClick(InformationBean.DataBean.ListBean item);
    }
}
