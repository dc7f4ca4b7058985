package com.renteren.renwudaren.ui.fragment;

import android.view.View;

import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.net.MainPresenter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of MyLikesActivity: the news ("0") or the videos and picture sets of a channel that the
 * user collected. A refresh reloads the whole list; an item whose collection is removed leaves it.
 */
public class LikesTabFragment extends NewsTabFragment {

    @Override
    protected void loadPage(int page) {
        ((MainPresenter) presenter).loadLikes(channelCode, page, getActivity());
    }

    @Override
    protected void showFirstPage(List<NewsData> items) {
        newsList.clear();
        newsList.addAll(items);
        page = 1;
        hasMore = items.size() >= PAGE_SIZE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataSynEvent(EventMesage event) {
        if (adapter == null) {
            return;
        }
        if (event.getName().equals("changeNews") && !isVideoList) {
            refreshLayout.beginRefreshing();
        } else if (event.getName().equals("change") && isPictureList() && isShownPage()) {
            Map params = event.getParams();
            int index = (Integer) params.get("index");
            if ((Boolean) params.get("isLike")) {
                changeItem(params);
            } else if (index >= 0 && index < newsList.size()) {
                newsList.remove(index);
                adapter.notifyDataSetChanged();
                img_no_data.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
