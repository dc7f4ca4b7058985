/*
 * Binds the refresh tip row. Every item, whatever its data, gets the news_refresh string in
 * tv_refresh_tip and uses the item_news_refresh layout.
 */
package com.renteren.renwudaren.adapter.news;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.NewsListAdapter;
import com.renteren.renwudaren.model.dao.news.NewsData;

public class NewsRefreshProvider extends BaseItemProvider<NewsData, BaseViewHolder> {

    private String category;

    public NewsRefreshProvider(String category) {
        this.category = category;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsData data, int position) {
        helper.setText(R.id.tv_refresh_tip, R.string.news_refresh);
    }

    @Override
    public int viewType() {
        return NewsListAdapter.TYPE_REFRESH;
    }

    @Override
    public int layout() {
        return R.layout.item_news_refresh;
    }
}
