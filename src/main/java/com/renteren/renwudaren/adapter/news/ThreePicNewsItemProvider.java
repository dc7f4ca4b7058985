/*
 * Binds a row with three pictures side by side. It loads the first three image URLs into iv_img1,
 * iv_img2 and iv_img3 after the base provider has set the shared fields.
 */
package com.renteren.renwudaren.adapter.news;


import com.chad.library.adapter.base.BaseViewHolder;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.NewsListAdapter;
import com.renteren.renwudaren.base.util.PicassoUtils;
import com.renteren.renwudaren.model.dao.news.NewsData;

/**
 * 图集
 */
public class ThreePicNewsItemProvider extends BaseNewsItemProvider {

    public ThreePicNewsItemProvider(String category) {
        super(category);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, NewsData data) {
        // Indices 0 to 2 are read directly, so imageUrls must hold at least three entries; any
        // beyond the third are not shown.
        PicassoUtils.loadImage(mContext, data.getImageUrls().get(0).getUrl(),
                helper.getView(R.id.iv_img1));

        PicassoUtils.loadImage(mContext, data.getImageUrls().get(1).getUrl(),
                helper.getView(R.id.iv_img2));

        PicassoUtils.loadImage(mContext, data.getImageUrls().get(2).getUrl(),
                helper.getView(R.id.iv_img3));
    }

    @Override
    public int layout() {
        return R.layout.item_three_pics_news;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.TYPE_THREE_PIC;
    }
}
