/*
 * Binds a text-only news row: the shared title, source, comment, time and like fields from the
 * base provider are all it shows, so convertContent adds nothing.
 */
package com.renteren.renwudaren.adapter.news;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.NewsListAdapter;
import com.renteren.renwudaren.model.dao.news.NewsData;

public class TextNewsItemProvider extends BaseNewsItemProvider {

    public TextNewsItemProvider(String category) {
        super(category);
    }

    @Override
    public int viewType() {
        return NewsListAdapter.TYPE_TEXT;
    }

    @Override
    protected void convertContent(BaseViewHolder helper, NewsData data) {

    }

    @Override
    public int layout() {
        return R.layout.item_text_news;
    }
}
