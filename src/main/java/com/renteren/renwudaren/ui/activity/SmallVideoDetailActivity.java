/*
 * Plays a vertical feed of short videos, one per screen, starting at the list and item passed in
 * the intent. A PagerSnapHelper settles each scroll on one full-height item. When scrolling stops,
 * the snapped item's play url comes from a position-keyed cache or is requested through the
 * presenter, and the NormalBean reply goes to the single ParseListener set last. Pull-down refresh
 * fetches a play list and prepends it, which clears the cache and lets the next bound item request
 * its url. On destroy, the refreshed items and the last position are posted on EventBus.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.transition.Explode;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.video.BaseRecAdapter;
import com.renteren.renwudaren.adapter.video.BaseRecViewHolder;
import com.renteren.renwudaren.base.util.NetWorkUtils;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.PlayResponse;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.view.MyVideoPlayer;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SmallVideoDetailActivity extends MvpActivity implements MainView, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Backing list of the adapter; the positions used by the scroll listener, the cache and the
     * presenter requests all index into it.
     */
    private List<NewsData> newsList;
    /**
     * Collects only items added by refresh, with each batch inserted at the front, and is posted
     * with the last position when the activity is destroyed.
     */
    private List<NewsData> playedList;
    private ListVideoAdapter adapter;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Raw "data" extra; each element is cast to NewsData, so any other element type throws
     * ClassCastException while the list is built.
     */
    private Object[] dataArray;
    private int startPage;
    /**
     * Adapter position of the item last shown; set on open, after each idle scroll and after a
     * refresh.
     */
    private int currentPosition;
    @BindView(R.id.rv_page2)
    RecyclerView rvPage2;


    @BindView(R.id.swip_layout)
    BGARefreshLayout swipLayout;
    /**
     * Maps an adapter position, boxed as Integer, to the play url already resolved for it, so
     * returning to an item replays it without a new request.
     */
    private Map urlCache = new HashMap<>();
    /**
     * True only until the first item is bound after opening or a refresh, so the play url of the
     * item shown then is resolved from the adapter once.
     */
    private boolean needParse = true;
    /**
     * Single slot for the pending play url request; the NormalBean reply in showResult goes to
     * whichever listener was set last.
     */
    ParseListener parseListener;

    public void setListener(ParseListener listener) {
        this.parseListener = listener;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_small_video_deatail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // set an enter transition
            getWindow().setEnterTransition(new Explode().setDuration(200).setInterpolator(new AccelerateInterpolator()));
            // set return and exit transitions
            getWindow().setReturnTransition(new Explode().setDuration(200));
            getWindow().setExitTransition(new Explode().setDuration(200));

        }
        ButterKnife.bind(this);
        initViews();
        initScrollListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void back(View view) {
        finish();
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object bean) {

        // A NormalBean is the reply to a play url request. Status 0 passes its data, as a string,
        // to the listener as the url, and any other status reports failure. With no listener set,
        // the reply is dropped.
        if (bean instanceof NormalBean) {
            NormalBean normalBean = (NormalBean) bean;
            if (parseListener != null) {
                if (normalBean.getStatus() == 0) {
                    parseListener.onParseSuccess(normalBean.getData().toString());
                } else {
                    parseListener.onParseFailed();
                }
            }
        } else if (bean instanceof PlayResponse) {
            PlayResponse playData = (PlayResponse) bean;
            // The spinner stops for any play list reply, even an empty one.
            swipLayout.endRefreshing();
            if (playData.data != null) {
                if (playData.data.list != null && playData.data.list.size() > 0) {
                    // Prepending shifts every existing position by the batch size, so cached urls
                    // would point at the wrong items and are dropped.
                    urlCache.clear();
                    // Set before the adapter is notified so that the next bind requests its url.
                    needParse = true;
                    newsList.addAll(0, playData.data.list);
                    adapter.notifyDataSetChanged();
                    playedList.addAll(0, playData.data.list);
                    // For a batch of 3, the new items take positions 0 to 2, and the list jumps to
                    // position 2, the last new item, which sits directly above the item that was
                    // first before.
                    rvPage2.scrollToPosition(playData.data.list.size() - 1);
                    currentPosition = playData.data.list.size() - 1;
                }
            }


        }
    }

    @Override
    public void showError(final String msg) {
        if (swipLayout != null) {
            swipLayout.endRefreshing();
        }
        ToastUtil.showShortToast(this, msg);
    }

    private void initViews() {
        newsList = new ArrayList<>();
        playedList = new ArrayList<NewsData>();
        if (this.getIntent().getExtras() != null) {
            dataArray = (Object[]) this.getIntent().getExtras().getSerializable("data");
            startPage = this.getIntent().getExtras().getInt("page");
        }
        // With no "data" extra the feed starts empty, and only a refresh fills it.
        if (dataArray != null) {
            for (Object entity : dataArray) {
                newsList.add((NewsData) entity);
            }
        }
        snapHelper = new PagerSnapHelper();
        // Attaching the snap helper makes each fling stop on one item. Together with the
        // full-height items set in bindVideoItem, this gives one video per screen.
        snapHelper.attachToRecyclerView(rvPage2);
        swipLayout.setDelegate(this);
        adapter = new ListVideoAdapter(newsList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(adapter);
        // Opens at the item chosen before this screen, and currentPosition mirrors it until the
        // first scroll.
        rvPage2.scrollToPosition(startPage);
        currentPosition = startPage;
        // 为BGARefreshLayout设置自定义的下拉刷新和上拉加载更多视图
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        refreshViewHolder.setOriginalImage(R.mipmap.refresh_style);
        refreshViewHolder.setUltimateColor(R.color.red);

        swipLayout.setRefreshViewHolder(refreshViewHolder);
        // Load-more is handled for the list, but onBGARefreshLayoutBeginLoadingMore returns false,
        // so only pull-down refresh adds items.
        swipLayout.shouldHandleRecyclerViewLoadingMore(rvPage2);
        swipLayout.setPullDownRefreshEnable(true);
    }

    private void initScrollListener() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        View snapView = snapHelper.findSnapView(layoutManager);
                        // Every player is released first, so the previous video stops before the
                        // snapped one starts.
                        JCVideoPlayer.releaseAllVideos();
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapView);
                        // The adapter position of the snapped item keys both the url cache and the
                        // presenter request.
                        currentPosition = viewHolder.getAdapterPosition();
                        if (urlCache.size() > 0 && urlCache.get(currentPosition) != null) {
                            if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                                VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
                                videoViewHolder.videoPlayer.setUp(urlCache.get(currentPosition).toString(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL);
                                videoViewHolder.videoPlayer.startVideo();
                            }

                        } else {
                            // The reply may land after a further scroll, so it is cached under the
                            // position it was asked for.
                            final int position = currentPosition;
                            ((MainPresenter) presenter).loadPlayUrl(newsList.get(position), SmallVideoDetailActivity.this);
                            // Plays in the holder that was snapped when the request was sent, and
                            // caches the url under the position captured above; a failure only
                            // shows a toast.
                            setListener(new ParseListener() {
                                @Override
                                public void onParseSuccess(String url) {
                                    if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                                        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
                                        videoViewHolder.videoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL);
                                        videoViewHolder.videoPlayer.startVideo();
                                        urlCache.put(position, url);
                                    }
                                }

                                @Override
                                public void onParseFailed() {
                                    ToastUtil.showShortToast(SmallVideoDetailActivity.this, "解析失败");
                                }
                            });
                        }

                        break;
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // When the player library consumes the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscribers get the refreshed items and the last snapped position under "s_update". The
        // position indexes newsList, which also holds the items from the intent.
        Map data = new HashMap();
        data.put("data", playedList);
        data.put("pos", currentPosition);
        EventBus.getDefault().post(new EventMesage("s_update", data));
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without network, a message is shown and a running refresh is ended at once, so no
        // request is made and the spinner does not hang.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            showToastMessage("网络暂不可用！");
            if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                refreshLayout.endRefreshing();
            }
            return;
        }
        ((MainPresenter) presenter).loadPlayList(4, 1, this);

    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onSucceed(int what, @NonNull List grantPermissions) {
        super.onSucceed(what, grantPermissions);
    }

    /**
     * Holds the player and title of one full-screen item; the scroll listener casts snapped
     * holders to this type to start playback.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public MyVideoPlayer videoPlayer;
        public View rootView;
        public TextView titleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            videoPlayer = itemView.findViewById(R.id.mp_video);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Adapter over newsList, whose items are all NewsData; convert casts both the holder and the
     * item, so other types would throw.
     */
    class ListVideoAdapter extends BaseRecAdapter {
        public ListVideoAdapter(List data) {
            super(data);
        }

        @Override
        public BaseRecViewHolder instantiateViewHolder() {
            return createVideoViewHolder();
        }

        @Override
        public void convert(BaseRecViewHolder holder, Object data, int position) {
            bindVideoItem((VideoViewHolder) holder, (NewsData) data, position);
        }

        public void bindVideoItem(final VideoViewHolder holder, NewsData dataMode, final int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Each item is made as tall as the list so the snap helper shows exactly one per page.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Picasso.with(context).load(dataMode.getPicUrl()).into(holder.videoPlayer.thumbImageView);
            holder.titleView.setText(dataMode.getDes());
            // only the first item bound after opening or a refresh resolves its play url here; later
            // ones are resolved on scroll
            if (needParse) {
                ((MainPresenter) presenter).loadPlayUrl(newsList.get(position), SmallVideoDetailActivity.this);
                // Starts this holder's player when the reply arrives, and replaces any listener
                // set by the scroll listener.
                setListener(new ParseListener() {
                    @Override
                    public void onParseSuccess(String url) {
                        // The url is not cached here, so scrolling back to this first item
                        // requests it again.
                        holder.videoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL);
                        holder.videoPlayer.startVideo();
                    }

                    @Override
                    public void onParseFailed() {
                        ToastUtil.showShortToast(SmallVideoDetailActivity.this, "解析失败");
                    }
                });
                needParse = false;
            }

        }

        public VideoViewHolder createVideoViewHolder() {
            return new VideoViewHolder(inflateItemView(R.layout.item_small_video));
        }

    }

    public interface ParseListener {
        public void onParseSuccess(String url);

        public void onParseFailed();
    }

    /**
     * Umeng share callbacks: success, failure with the throwable's message, and cancel each show a
     * short toast, while start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToastMessage("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToastMessage("失败" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToastMessage("取消了");
        }
    };
}
