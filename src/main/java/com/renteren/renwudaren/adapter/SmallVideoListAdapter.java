/*
 * Shows NewsData entries in a BaseQuickAdapter list with item_video_small_list rows: tv_title gets
 * getWbody and img_face gets the picture from getPicUrl through PicassoUtils. When a listener was
 * passed to the two-argument constructor, tapping the picture reports that image view and the
 * row's layout position to OnclickListener. With the one-argument constructor, this code attaches
 * no click handler.
 */
package com.renteren.renwudaren.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.PicassoUtils;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.model.dto.VideosAnalyReq;

import java.util.List;

public class SmallVideoListAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {
    VideosAnalyReq analyReq;
    long startTime = 0, endTime = 0;
    private boolean enabled = true;
    OnclickListener clickListener;
    public SmallVideoListAdapter(@Nullable List<NewsData> list) {
        super(R.layout.item_video_small_list, list);
    }

    public interface OnclickListener{
        void onItemClick(ImageView view,int pos );
    }

    public SmallVideoListAdapter(List<NewsData> datas,OnclickListener clickListener) {
        super(R.layout.item_video_small_list, datas);
        this.clickListener = clickListener;

    }

    @Override
    protected void convert(final BaseViewHolder helper, NewsData item) {
        TextView txt = helper.getView(R.id.tv_title);
        final ImageView logo = helper.getView(R.id.img_face);
        txt.setText(item.getWbody());
        PicassoUtils.loadImage(mContext,item.getPicUrl(),logo);
        // Without a listener from the two-argument constructor, no click handler is set on the
        // picture.
        if(clickListener!=null){
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays right after rows shift.
                    clickListener.onItemClick(logo,helper.getLayoutPosition());
                }
            });
        }
    }
}
