/*
 * Binds a news row with one picture on the right. It reuses the item_pic_video_news layout with
 * its ll_duration block hidden and loads the first image URL into iv_img.
 */
package com.renteren.renwudaren.adapter.news;


import com.chad.library.adapter.base.BaseViewHolder;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.NewsListAdapter;
import com.renteren.renwudaren.base.util.PicassoUtils;
import com.renteren.renwudaren.model.dao.news.NewsData;

/**
 * 右侧一张图片
 */

public class RightPicNewsItemProvider extends BaseNewsItemProvider {

    public RightPicNewsItemProvider(String category) {
        super(category);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, NewsData data) {
        helper.setVisible(R.id.ll_duration, false);

        // Requires at least one entry in imageUrls; later entries are ignored.
        PicassoUtils.loadImage(mContext, data.getImageUrls().get(0).getUrl(),
                helper.getView(R.id.iv_img));
    }

    @Override
    public int layout() {
        return R.layout.item_pic_video_news;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.TYPE_RIGHT_PIC;
    }
}
