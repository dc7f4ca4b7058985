/*
 * Binds the parts every news row shares: title, source, comment count, publish time and like
 * count, with the title tinted by read state. It then calls convertContent with the same holder
 * and item so each subclass binds only its own views. When the title is empty nothing is bound at
 * all, including the subclass part.
 */
package com.renteren.renwudaren.adapter.news;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.framwork.MyApp;
import com.renteren.renwudaren.base.util.UIUtils;
import com.renteren.renwudaren.model.dao.news.NewsData;

public abstract class BaseNewsItemProvider extends BaseItemProvider<NewsData, BaseViewHolder> {

    private String category;

    public BaseNewsItemProvider(String category) {
        this.category = category;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsData data, int position) {
        if (TextUtils.isEmpty(data.getTitle())) {
            return;
        }

        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_author, data.getSourceName())
                .setText(R.id.tv_comment_num, data.getCommentCount() + UIUtils.getString(R.string.comment))
                .setText(R.id.tv_time, data.getPublishTimeStr());

        // Both branches set a colour, so a recycled row never keeps the previous item's tint.
        if (data.isRead()) {
            helper.setTextColor(R.id.tv_title, MyApp.getContext().getResources().getColor(R.color.gray_9));
        } else {
            helper.setTextColor(R.id.tv_title, MyApp.getContext().getResources().getColor(R.color.color_222222));
        }

        helper.setText(R.id.tv_like, String.valueOf(data.getLikeCount()));

        // Runs after the shared fields, so a subclass may overwrite anything set above.
        convertContent(helper, data);
    }

    protected abstract void convertContent(BaseViewHolder helper, NewsData data);
}
