/*
 * Binds a row with one centred image, plus a picture-group icon and a count label when there are
 * several images. The play icon is always hidden, and the first image URL is loaded into iv_img
 * whatever the count.
 */
package com.renteren.renwudaren.adapter.news;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.NewsListAdapter;
import com.renteren.renwudaren.base.util.PicassoUtils;
import com.renteren.renwudaren.base.util.UIUtils;
import com.renteren.renwudaren.model.dao.news.NewsData;

/**
 * 一张或者多张居中图片
 */

public class CenterPicNewsItemProvider extends BaseNewsItemProvider {

    public CenterPicNewsItemProvider(String category) {
        super(category);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, NewsData data) {

        TextView tvBottomRight = helper.getView(R.id.tv_bottom_right);
        helper.setVisible(R.id.iv_play, false);

        // With exactly one image the compound drawables are cleared and the count label hidden,
        // as a recycled row may have shown one. Any other size, for example 3, shows the group
        // icon at its own size and the text "3" followed by the img_unit string.
        if (data.getImageUrls().size() == 1) {  //一张图片
            tvBottomRight.setCompoundDrawables(null, null, null, null);
            tvBottomRight.setVisibility(View.GONE);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_picture_group);
            tvBottomRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.getView(R.id.tv_bottom_right).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_bottom_right, data.getImageUrls().size() + UIUtils.getString(R.string.img_unit));
        }

        // Only index 0 is read, so imageUrls must hold at least one entry.
        PicassoUtils.loadImage(mContext, data.getImageUrls().get(0).getUrl(),
                helper.getView(R.id.iv_img));
    }

    @Override
    public int layout() {
        return R.layout.item_center_pic_news;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.TYPE_CENTER_PIC;
    }
}
