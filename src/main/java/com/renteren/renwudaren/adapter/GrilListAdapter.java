/*
 * Binds NewsData items to item_girl_list rows in a picture list, showing the title, picture count,
 * like and store counts, the cover image, and like, collect and share actions. convert builds two
 * icon pairs, fills the texts and picks icons from the item's flags only when BaseService reports
 * isLogin. If a listener was given, it also wires click handlers. Each handler calls the
 * listener first; when logged in it then toggles the item's flag and icon locally, and otherwise
 * it shows a login toast.
 */
package com.renteren.renwudaren.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.PicassoUtils;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.base.util.UIUtils;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.service.BaseService;

import java.util.List;

/**
 * @desc 美女列表
 */
public class GrilListAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {

    /**
     * Receives like, collect and share clicks. It stays null with the single-argument constructor,
     * and then no click handlers are wired.
     */
    OnclickListener listener;


    public GrilListAdapter( @Nullable List<NewsData> data) {
        super(R.layout.item_girl_list,data);
    }

    public GrilListAdapter(@Nullable List<NewsData> data, OnclickListener listener) {
        super(R.layout.item_girl_list,data);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsData item) {
        final Drawable drawable_good = mContext.getResources().getDrawable(R.mipmap.ic_good);
        final Drawable drawable_red_good = mContext.getResources().getDrawable(R.mipmap.ic_good_red);
        final Drawable drawable_like = mContext.getResources().getDrawable(R.mipmap.ic_like);
        final Drawable drawable_liked = mContext.getResources().getDrawable(R.mipmap.ic_liked);
        // setCompoundDrawables draws each drawable within its own bounds, so every icon is given
        // an explicit 18dp square here.
        drawable_good.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        drawable_red_good.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        drawable_like.setBounds(0, 0,  UIUtils.dip2px(18),  UIUtils.dip2px(18));
        drawable_liked.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        // A null name falls back to the placeholder title.
        helper.setText(R.id.tv_title, item.getName()!=null?item.getName():"无标题");
        // The picture count gets a P suffix, so 12 shows as "12P".
        helper.setVisible(R.id.ll_duration, true).setText(R.id.tv_duration, item.getPicCount()+"P");
        helper.setText(R.id.tv_good, String.valueOf(item.getLikeCount()));
        final TextView tv_good = helper.getView(R.id.tv_good);
        tv_good.setText(item.getLikeCount() + "");

        final TextView tv_like = helper.getView(R.id.tv_like);
        tv_like.setText(item.getStoreCount() + "");

        // Flag-based icons are shown only when logged in; otherwise the plain icon is used
        // whatever the item's flag says.
        if (BaseService.getInstance().isLogin){
            if (item.isLikeFlag()){
                tv_good.setCompoundDrawables(drawable_red_good,null,null,null);
            }else {
                tv_good.setCompoundDrawables(drawable_good,null,null,null);
            }
        }else{
            tv_good.setCompoundDrawables(drawable_good,null,null,null);
        }

        if (BaseService.getInstance().isLogin){
            if (item.isStoreFlag()){
                tv_like.setCompoundDrawables(drawable_liked,null,null,null);
            }else {
                tv_like.setCompoundDrawables(drawable_like,null,null,null);
            }
        }else{
            tv_like.setCompoundDrawables(drawable_like,null,null,null);
        }
        ImageView iv_girl = helper.getView(R.id.img_girl);
        PicassoUtils.loadImage(mContext, item.getImageUrl(), iv_girl);
        if (listener != null){
            helper.getView(R.id.tv_good).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told before the login check, so it receives the click even
                    // when no one is logged in.
                    listener.onLike(item);
                    if (BaseService.getInstance().isLogin){
                        if (item.isLikeFlag()){
                            item.setLikeFlag(false);
                            // The item's like count moves by one with the flag, "7" becomes "6" on
                            // unlike or "8" on like, so a rebind shows the same count.
                            item.setLikeCount(item.getLikeCount()-1);
                            tv_good.setText(String.valueOf(item.getLikeCount()));
                            tv_good.setCompoundDrawables(drawable_good,null,null,null);
                        }else {
                            item.setLikeFlag(true);
                            item.setLikeCount(item.getLikeCount()+1);
                            tv_good.setText(String.valueOf(item.getLikeCount()));
                            tv_good.setCompoundDrawables(drawable_red_good,null,null,null);
                        }
                    }else {
                        ToastUtil.showShortToast(mContext,"点赞需要先登录");
                    }
                }
            });
            helper.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collecting toggles only the store flag and its icon; the store count text
                    // stays as it is.
                    listener.onCollect(item);
                    if (BaseService.getInstance().isLogin){
                        if (item.isStoreFlag()){
                            item.setStoreFlag(false);
                            tv_like.setCompoundDrawables(drawable_like,null,null,null);
                        }else {
                            item.setStoreFlag(true);
                            tv_like.setCompoundDrawables(drawable_liked,null,null,null);
                        }
                    }else {
                        ToastUtil.showShortToast(mContext,"收藏需要先登录");
                    }
                }
            });
            helper.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShare(item);
                }
            });
        }

    }

    /**
     * Each callback receives the bound item itself, and that item's flags are toggled in place
     * right after the call.
     */
    public interface OnclickListener {
        public void onLike(NewsData item);
        public void onCollect(NewsData item);
        public void onShare(NewsData item);
    }
}
