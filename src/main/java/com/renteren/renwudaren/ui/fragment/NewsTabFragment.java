/*
 * Shows one channel's list, loaded through MainPresenter, which answers with showResult or
 * showError. A refresh always asks for page 1 and merges only items not already in the list;
 * load-more asks for page + 1 and appends. The adapter is chosen from isVideoList and channelCode,
 * and every adapter is built on the same newsList, so each change to it is followed by a notify
 * call. Likes, stores, shares and play-address requests come back through adapter callbacks.
 * EventBus events are handled only while this page is the shown one. A share first asks for
 * storage permission and continues in onSucceed.
 */
package com.renteren.renwudaren.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.GrilListAdapter;
import com.renteren.renwudaren.adapter.NewsListAdapter;
import com.renteren.renwudaren.adapter.SmallVideoListAdapter;
import com.renteren.renwudaren.adapter.VideoListAdapter;
import com.renteren.renwudaren.base.util.NetWorkUtils;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.ADbean;
import com.renteren.renwudaren.model.dao.BaseBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.PlayResponse;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.model.dao.news.NewsResponse;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpForLazyFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.MyPicDetailActivity;
import com.renteren.renwudaren.ui.activity.NewsDetailActivity;
import com.renteren.renwudaren.ui.activity.SmallVideoDetailActivity;
import com.renteren.renwudaren.view.uikit.TipView;
import com.renteren.renwudaren.view.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One channel page of the news tab (ShopFragment) or the video tab (WorkFragment): the channel's
 * news, videos, small videos or picture sets, refreshed by pulling down and paged at the bottom.
 * A refresh puts the new items on top, above a "refresh here" row in news lists.
 */
public class NewsTabFragment extends MvpForLazyFragment implements MainView,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * A reply shorter than this ends paging; for example, a page of 7 items sets hasMore to false.
     */
    protected static final int PAGE_SIZE = 10;
    /**
     * Request code that onSucceed matches before sharing the waiting shareData.
     */
    private static final int SHARE_REQUEST = 22;

    @BindView(R.id.tip_view)
    TipView tipView;
    @BindView(R.id.rv_news)
    PowerfulRecyclerView rvNews;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;

    protected String channelCode;
    protected boolean isVideoList;
    /**
     * Handed to each adapter's constructor and changed in place here, so every edit must be
     * followed by a notify call on the adapter.
     */
    protected List<NewsData> newsList = new ArrayList<>();
    protected BaseQuickAdapter adapter;
    /**
     * The last page shown, the page asked for, and whether a next page may exist.
     */
    protected int page;
    /**
     * Set before each request. showResult and endLoading treat 1 as a refresh and any other value
     * as load-more, so a second request sent before the first is answered changes how the first
     * reply is handled.
     */
    private int loadingPage;
    protected boolean hasMore = true;
    /**
     * Placeholder row with style TYPE_REFRESH, created once and reused. showFirstPage removes it
     * before reinserting it, so the list holds at most one.
     */
    private NewsData refreshRow;
    /**
     * Listener of the latest play-address request. showResult answers it once and then clears it;
     * a newer request replaces it.
     */
    private VideoListAdapter.PathDecodeSuccessLisenter decodeLisenter;
    /**
     * Item waiting for the storage permission that askShare requests.
     */
    private NewsData shareData;

    @Override
    protected BasePresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_news_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, because channelCode decides the layout, the
        // adapter and the list type.
        channelCode = getArguments().getString("channelCode");
        isVideoList = getArguments().getBoolean("isVideoList");
        // Stays registered until onDestroy, so the fragment receives events even while it is off
        // screen; onDataSynEvent drops them unless isShownPage is true.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Small videos use a two-column grid; every other channel is a single column.
        if ("small_video".equals(channelCode)) {
            rvNews.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        adapter = createAdapter();
        rvNews.setAdapter(adapter);
        // Only news lists and picture lists open items through a row click listener. The listener
        // is set when a row attaches and removed when it detaches; small-video and video adapters
        // report clicks through their own callbacks.
        if (!isVideoList || isPictureList()) {
            rvNews.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    view.setOnClickListener(itemClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    view.setOnClickListener(null);
                }
            });
        }
        rvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // MainActivity then turns the selected tab into a refresh button.
                if (dy > 0) {
                    EventBus.getDefault().post(new EventMesage("refresh"));
                }
            }
        });
        refreshLayout.setDelegate(this);
        BGAMoocStyleRefreshViewHolder holder = new BGAMoocStyleRefreshViewHolder(getActivity(), true);
        holder.setOriginalImage(R.mipmap.refresh_style);
        holder.setUltimateColor(R.color.red);
        refreshLayout.setRefreshViewHolder(holder);
        // This runs onBGARefreshLayoutBeginRefreshing, which loads the first page.
        refreshLayout.beginRefreshing();
    }

    private BaseQuickAdapter createAdapter() {
        if (!isVideoList) {
            return new NewsListAdapter(channelCode, newsList);
        }
        // Small video is checked before picture lists. A news list (isVideoList false) always gets
        // NewsListAdapter, whatever its channel code.
        if ("small_video".equals(channelCode)) {
            return new SmallVideoListAdapter(newsList, new SmallVideoListAdapter.OnclickListener() {
                @Override
                public void onItemClick(ImageView view, int pos) {
                    // Passes the whole list and the tapped position so the detail screen can page
                    // through the items; it later returns played items through "s_update".
                    startWithTransition(new Intent(getActivity(), SmallVideoDetailActivity.class)
                            .putExtra("data", newsList.toArray()).putExtra("page", pos));
                }
            });
        }
        if (isPictureList()) {
            return new GrilListAdapter(newsList, new GrilListAdapter.OnclickListener() {
                @Override
                public void onLike(NewsData item) {
                    // Likes are sent as action 3 and collects as action 4, together with the flag
                    // as it was before the tap.
                    submitAction(3, item, item.isLikeFlag());
                }

                @Override
                public void onCollect(NewsData item) {
                    submitAction(4, item, item.isStoreFlag());
                }

                @Override
                public void onShare(NewsData item) {
                    askShare(item);
                }
            });
        }
        return new VideoListAdapter(newsList, new VideoListAdapter.OnclickListener() {
            @Override
            public void onShare(NewsData data) {
                askShare(data);
            }

            @Override
            public void onStore(NewsData data, int position) {
                submitAction(4, data, data.isStoreFlag());
            }

            @Override
            public void onDecodeRequest(String url, String type, VideoListAdapter.PathDecodeSuccessLisenter lisenter) {
                // Requests the play address for the first item whose vsourceUrl equals the url. If
                // no item matches, nothing is sent and the listener is never stored, so it is
                // never answered.
                for (NewsData data : newsList) {
                    if (TextUtils.equals(url, data.getVsourceUrl())) {
                        decodeLisenter = lisenter;
                        ((MainPresenter) presenter).loadPlayUrl(data, getActivity());
                        return;
                    }
                }
            }

            @Override
            public void onLike(NewsData data, int position) {
                submitAction(3, data, data.isLikeFlag());
            }
        });
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // NO_POSITION comes back for a row that is being removed or is not yet bound, and such
            // a click is ignored.
            int position = rvNews.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                openItem(position);
            }
        }
    };

    private void openItem(int position) {
        NewsData data = newsList.get(position);
        // Only picture lists reach this branch among video lists. The index sent along is what
        // changeItem later uses when the "change" event arrives.
        if (isVideoList) {
            startWithTransition(new Intent(getActivity(), MyPicDetailActivity.class).putExtra("data", data)
                    .putExtra("index", position).putExtra("id", data.getId()).putExtra("type", listType()));
        } else if (data.getStyleType() == NewsListAdapter.TYPE_REFRESH) {
            rvNews.scrollToPosition(0);
            refreshLayout.beginRefreshing();
        } else {
            // NewsDetailActivity stores the read mark; the row greys at once.
            data.setRead(true);
            // The row is redrawn as read before the detail screen opens.
            adapter.notifyItemChanged(position);
            startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("data", data).putExtra("index", position));
        }
    }

    private void startWithTransition(Intent intent) {
        // Starts the activity with a scene transition built from this activity.
        ActivityCompat.startActivity(getActivity(), intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity()).toBundle());
    }

    protected boolean isPictureList() {
        return "pic".equals(channelCode) || "car".equals(channelCode);
    }

    /**
     * The item type of a video tab channel, as api/video/list, api/news/action and
     * MyPicDetailActivity take it.
     */
    protected int listType() {
        // For example, "car" gives 3, which share then uses to pick the car award page.
        switch (channelCode) {
            case "pic":
                return 2;
            case "car":
                return 3;
            case "small_video":
                return 4;
            default:
                return 1;
        }
    }

    /**
     * @param set whether the flag is set now; the adapters toggle it after this call
     */
    private void submitAction(int action, NewsData data, boolean set) {
        // Nothing is sent when no user is logged in. When logged in, the value sent is 0 if the
        // flag was set and 1 if it was not; for example, un-liking a liked item sends 0.
        if (BaseService.getInstance().isLogin) {
            ((MainPresenter) presenter).submitAction(action, data.getId(), listType(), set ? 0 : 1,
                    BaseService.getInstance().userInfo.getUserId(), getActivity());
        }
    }

    /**
     * Video lists are requested by listType; news lists are requested by channel code.
     */
    protected void loadPage(int page) {
        if (isVideoList) {
            ((MainPresenter) presenter).loadPlayList(listType(), page, getActivity());
        } else {
            ((MainPresenter) presenter).loadNewsList(channelCode, page, getActivity());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the spinner is stopped at once and the list and page are left
        // unchanged.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            tipView.show("网络暂不可用！");
            refreshLayout.endRefreshing();
            return;
        }
        loadingPage = 1;
        loadPage(loadingPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // There is no next page after a short reply or before any item has loaded; returning false
        // reports that no load was started. For example, with page 2 and hasMore true, page 3 is
        // requested.
        if (!hasMore || newsList.isEmpty()) {
            return false;
        }
        loadingPage = page + 1;
        loadPage(loadingPage);
        return true;
    }

    @Override
    public void showResult(Object result) {
        // NormalBean replies never touch the loading state. A play-address reply goes to the
        // waiting listener, and any other one only shows a toast when its status is non-zero.
        if (result instanceof NormalBean) {
            NormalBean bean = (NormalBean) result;
            if (bean.getType() == MainPresenter.TYPE_PLAY_URL) {
                if (decodeLisenter != null) {
                    // An empty address makes the adapter open the video's page instead.
                    decodeLisenter.onDecodeSuccess(bean.getStatus() == 0 ? String.valueOf(bean.getData()) : "");
                    decodeLisenter = null;
                }
            } else if (bean.getStatus() != 0) {
                showToast(bean.getMessage() + "," + bean.getDetails());
            }
            return;
        }
        List<NewsData> items = null;
        if (result instanceof NewsResponse) {
            items = ((NewsResponse) result).data;
        } else if (result instanceof PlayResponse && ((PlayResponse) result).data != null) {
            items = ((PlayResponse) result).data.list;
        }
        // Loading is ended before the status is checked, so a failed reply also stops the spinner.
        endLoading();
        // Any other result must be a BaseBean; a status of 0 means success.
        BaseBean bean = (BaseBean) result;
        if (bean.getStatus() != 0) {
            showToast(bean.getMessage() + "," + bean.getDetails());
        } else {
            // A successful reply with no data counts as an empty page; during load-more this sets
            // hasMore to false.
            if (items == null) {
                items = new ArrayList<>();
            }
            if (!isVideoList) {
                markRead(items);
            }
            if (loadingPage == 1) {
                showFirstPage(items);
            } else {
                // hasMore is based on the raw reply size, not the appended count. For example, 10
                // items with 3 already shown appends 7 and keeps paging.
                newsList.addAll(newItems(items));
                page = loadingPage;
                hasMore = items.size() >= PAGE_SIZE;
            }
            adapter.notifyDataSetChanged();
        }
        img_no_data.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the items not shown yet on top, with the refresh row between them and the older ones.
     */
    protected void showFirstPage(List<NewsData> items) {
        // Only items whose id and ucId both differ from every shown row count as new.
        List<NewsData> fresh = newItems(items);
        // Drops the old refresh row so that only one remains. When no row has been made yet, the
        // list is left unchanged.
        newsList.remove(refreshRow);
        // Only the first load sets page and hasMore here. Later refreshes keep the values reached
        // by load-more.
        if (newsList.isEmpty()) {
            page = 1;
            hasMore = items.size() >= PAGE_SIZE;
        } else if (!isVideoList && !fresh.isEmpty()) {
            if (refreshRow == null) {
                refreshRow = new NewsData();
                refreshRow.setStyleType(NewsListAdapter.TYPE_REFRESH);
            }
            newsList.add(0, refreshRow);
        }
        newsList.addAll(0, fresh);
        tipView.show(fresh.isEmpty() ? "暂无新内容" : "为您推荐" + fresh.size() + "条新内容");
    }

    /**
     * Each reply item is compared with every row in newsList. Duplicates inside the reply itself
     * are all kept.
     */
    private List<NewsData> newItems(List<NewsData> items) {
        List<NewsData> fresh = new ArrayList<>();
        for (NewsData item : items) {
            boolean shown = false;
            for (NewsData old : newsList) {
                if (old.getId() == item.getId() && TextUtils.equals(old.getUcId(), item.getUcId())) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                fresh.add(item);
            }
        }
        return fresh;
    }

    private void markRead(List<NewsData> items) {
        SharedPreferences preferences = getActivity().getSharedPreferences("isRead", Context.MODE_PRIVATE);
        for (NewsData item : items) {
            // Reads the "isRead" preferences keyed by ucId; an item with no entry counts as
            // unread.
            item.setRead(preferences.getBoolean(item.getUcId() + "", false));
        }
    }

    private void endLoading() {
        // Stops whichever indicator matches the kind of request now in flight.
        if (loadingPage == 1) {
            refreshLayout.endRefreshing();
        } else {
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
        // refreshLayout stays null until initView binds the views, so an error before that point
        // only shows a toast.
        if (refreshLayout != null) {
            endLoading();
        }
    }

    /**
     * Whether this page is the one the user sees: the current page of its pager, in a tab that is
     * shown.
     */
    protected boolean isShownPage() {
        Fragment parent = getParentFragment();
        // A page inside a hidden parent tab counts as not shown, even when it is its pager's
        // current page.
        return isVisibleToUser() && (parent == null || !parent.isHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMesage event) {
        // adapter stays null until initView runs, so events that arrive earlier are ignored.
        if (adapter == null || !isShownPage()) {
            return;
        }
        if (event.getName().equals("refresh_click")) {
            rvNews.scrollToPosition(0);
            refreshLayout.beginRefreshing();
        } else if (event.getName().equals("change") && isPictureList()) {
            changeItem(event.getParams());
        } else if (event.getName().equals("s_update") && "small_video".equals(channelCode)) {
            // The detail screen's list is the played items followed by this list.
            List<NewsData> played = (List<NewsData>) event.getParams().get("data");
            newsList.addAll(0, played);
            adapter.notifyDataSetChanged();
            // pos must be an Integer index into the list after the played items are prepended.
            rvNews.scrollToPosition((Integer) event.getParams().get("pos"));
            img_no_data.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Takes the flags and like count that MyPicDetailActivity reports for the item at "index".
     */
    protected void changeItem(Map params) {
        // An index outside the list is ignored. The keys map across: "isLike" sets the store flag
        // and "isGood" sets the like flag.
        int index = (Integer) params.get("index");
        if (index >= 0 && index < newsList.size()) {
            NewsData data = newsList.get(index);
            data.setStoreFlag((Boolean) params.get("isLike"));
            data.setLikeFlag((Boolean) params.get("isGood"));
            // goodNum arrives as a String; text that is not a number makes parseInt throw
            // NumberFormatException.
            data.setLikeCount(Integer.parseInt((String) params.get("goodNum")));
            adapter.notifyItemChanged(index);
        }
    }

    private void askShare(NewsData data) {
        shareData = data;
        // Sharing continues only in onSucceed once the permission is granted; if it is refused,
        // shareData stays set but nothing is shared.
        requestPermissions(SHARE_REQUEST, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        super.onSucceed(requestCode, grantPermissions);
        // onSucceed also runs for other request codes, so the code is checked first.
        if (requestCode == SHARE_REQUEST && shareData != null) {
            share(shareData);
        }
    }

    /**
     * Shares a video or picture set: picture sets link to the configured award page of their kind,
     * else the item's register link is shared.
     */
    private void share(NewsData data) {
        // Picture sets use their name as the title and videos use their body text; the same text
        // is also used as the description.
        String title = isPictureList() ? data.getName() : data.getWbody();
        String link = data.getRegisterUrl();
        ADbean.DataBean config = BaseService.getInstance().config;
        if (isPictureList() && config != null) {
            // listType 3 is the car channel; the other picture channel ("pic") uses the beauty
            // page.
            String h5Url = listType() == 3 ? config.getAwardCarH5Url() : config.getAwardBeautyH5Url();
            // When the configured address is blank, the item's register link is kept.
            if (StringUtils.isNotBlank(h5Url)) {
                String userId = BaseService.getInstance().userInfo != null
                        ? String.valueOf(BaseService.getInstance().userInfo.getUserId()) : "'0'";
                // The query is added straight to the configured prefix. For prefix P, user 5 and
                // item 9, the link is P + "userId=5&id=9&title=" + title.
                link = h5Url + "userId=" + userId + "&id=" + data.getId() + "&title=" + title;
            }
        }
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        // The thumbnail is the picture set's image, or a video's small picture.
        web.setThumb(new UMImage(getActivity(), isPictureList() ? data.getImageUrl() : data.getVpicSmall()));
        web.setDescription(title);
        // The share panel offers only these four platforms, and the result goes to shareListener.
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();
    }

    /**
     * Each outcome only shows a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
