/*
 * Chooses a row layout for each NewsData in a multi-type news list by mapping the item's style and
 * image count to one of five type codes. It also supplies one item provider per type, each built
 * with the list's channelId.
 */
package com.renteren.renwudaren.adapter;

import android.support.annotation.Nullable;

import com.chaychan.adapter.MultipleItemRvAdapter;
import com.renteren.renwudaren.adapter.news.CenterPicNewsItemProvider;
import com.renteren.renwudaren.adapter.news.NewsRefreshProvider;
import com.renteren.renwudaren.adapter.news.RightPicNewsItemProvider;
import com.renteren.renwudaren.adapter.news.TextNewsItemProvider;
import com.renteren.renwudaren.adapter.news.ThreePicNewsItemProvider;
import com.renteren.renwudaren.model.dao.news.NewsData;

import java.util.List;

/**
 * @desc 新闻列表
 */
public class NewsListAdapter extends MultipleItemRvAdapter {

    public static final int TYPE_TEXT = 100;
    public static final int TYPE_RIGHT_PIC = 200;
    public static final int TYPE_CENTER_PIC =300;
    public static final int TYPE_THREE_PIC =400;
    public static final int TYPE_REFRESH = 110;
    private String channelId;

    public NewsListAdapter(String channelId,@Nullable List<NewsData> list) {
        super(list);
        // channelId is stored before finishInitialize() runs, and registerItemProvider() reads it when
        // building the providers.
        this.channelId = channelId;
        finishInitialize();
    }

    @Override
    protected int getViewType(Object entity) {
        // Entities are cast to NewsData, so the list must hold only NewsData items.
        return resolveItemType((NewsData) entity);
    }

    protected int resolveItemType(NewsData newsData) {
        // The refresh style is checked first, so it wins even when the item has no images.
        if (newsData.getStyleType() == TYPE_REFRESH) {
            return TYPE_REFRESH;
        }
        // Image count is checked before style, so styleType 5 with no images gives TYPE_TEXT.
        // Styles other than 0, 1, 3 and 5, such as 2, also fall back to text.
        if (newsData.getImageUrls()==null||newsData.getImageUrls().size()==0) {
            return TYPE_TEXT;
        } else if (newsData.getStyleType()==0||newsData.getStyleType()==1) {
            return TYPE_CENTER_PIC;
        } else if (newsData.getStyleType()==5) {  //三张图标样式
            return TYPE_THREE_PIC;
        } else if (newsData.getStyleType()==3) {  //文字右侧图标样式
            return TYPE_RIGHT_PIC;
        } else {
            return TYPE_TEXT;
        }
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextNewsItemProvider(channelId));
        mProviderDelegate.registerProvider(new CenterPicNewsItemProvider(channelId));
        mProviderDelegate.registerProvider(new RightPicNewsItemProvider(channelId));
        mProviderDelegate.registerProvider(new ThreePicNewsItemProvider(channelId));
        mProviderDelegate.registerProvider(new NewsRefreshProvider(channelId));
    }


}
