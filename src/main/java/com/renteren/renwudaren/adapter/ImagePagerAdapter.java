/*
 * Builds carousel banner pages from activity beans. Each page is a full-size ImageView filled by
 * Picasso. Tapping a page opens a screen chosen by the bean's flag and the login state.
 * getRealCount reports how many beans there are, and createItem builds, attaches and returns the
 * page for one of them.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import anet.channel.util.StringUtils;

import com.renteren.renwudaren.model.dao.MainIndexAllDataBean;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.ADDetailActivity;
import com.renteren.renwudaren.ui.activity.ForWebActivity;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.view.CarouselViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc  轮播图Adapter
 */
public class ImagePagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    private Context context;
    /**
     * This initial list is replaced by the constructor's list, which may be null; getRealCount
     * counts null as zero.
     */
    private List<MainIndexAllDataBean.DataBean.ActivityDtoBean.ActivityListBean> activities = new ArrayList<>();

    public ImagePagerAdapter(Context context, CarouselViewPager carouselViewPager, List<MainIndexAllDataBean.DataBean.ActivityDtoBean.ActivityListBean> data) {
        super(carouselViewPager);
        this.context = context;
        this.activities = data;
    }

    @Override
    public int getRealCount() {
        return activities != null ? activities.size() : 0;
    }

    @Override
    public Object createItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A blank image URL falls back to the bean's bannerDefault.
        if (StringUtils.isNotBlank(activities.get(position).getImageUrl())) {
            Picasso.with(context).load(activities.get(position).getImageUrl())
                    .into(imageView);
        }else {
            Picasso.with(context).load(activities.get(position).bannerDefault)
                    .into(imageView);
        }
        container.addView(imageView);
        //图片点击进入web页面
        if(StringUtils.isNotBlank(activities.get(position).getLinkUrl())) {
            // A listener is set only when the link URL is not blank, so banners without a link do
            // nothing on tap.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flagged banners need a logged-in user. They open ADDetailActivity with the
                    // link under "url" and a SpringWindowDtoBean carrying describe, shareUrl and
                    // theme under "data". Without a login, the login screen opens instead.
                    if(activities.get(position).isFlag()){
                        if (BaseService.getInstance().isLogin){
                            MainIndexAllDataBean.DataBean.SpringWindowDtoBean springWindowBean = new MainIndexAllDataBean.DataBean.SpringWindowDtoBean();
                            springWindowBean.setDescribe(activities.get(position).getDescribe());
                            springWindowBean.setShareUrl(activities.get(position).getShareUrl());
                            springWindowBean.setTheme(activities.get(position).getTheme());
                            context.startActivity(new Intent(context,ADDetailActivity.class).putExtra("url",activities.get(position).getLinkUrl()).putExtra("data",springWindowBean));
                        }else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }else {
                        // Unflagged banners open ForWebActivity with the link under the "type"
                        // extra, with no login check.
                        context.startActivity(new Intent(context,ForWebActivity.class).putExtra("type",activities.get(position).getLinkUrl()));
                    }
                }
            });
        }
        return imageView;
    }
}
