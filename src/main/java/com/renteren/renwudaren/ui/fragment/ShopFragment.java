/*
 * Shows a tabbed pager of news channel pages, with one NewsTabFragment per channel. When the view
 * is created, the channel list saved locally under key 1 is shown first if it exists, and the
 * presenter then loads channels from the server. onChannelsLoaded saves the raw server string,
 * parses it into channels and rebuilds the fragments. channels and tabFragments are handed to the
 * ChannelPagerAdapter in setupViewPager and are only changed in place, so a rebuild reaches the
 * pager through the handler's notifyDataSetChanged. onResume shows a coin tip banner, and the
 * close button hides it.
 */
package com.renteren.renwudaren.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ChannelPagerAdapter;
import com.renteren.renwudaren.base.util.NewsChannalHelper;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.model.dao.GoodsBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.news.NewsChannal;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.ShopPresenter;
import com.renteren.renwudaren.net.ShopView;
import com.renteren.renwudaren.service.BaseService;
import com.wuxiaolong.androidutils.library.LogUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ShopFragment extends MvpFragment implements ShopView {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager_message)
    ViewPager viewPagerMessage;
    @BindView(R.id.ll_tip)
    RelativeLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private View rootView;
    Unbinder unbinder;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Shared by reference with pagerAdapter. It is cleared and refilled but never reassigned, so
     * the adapter keeps seeing the current list.
     */
    private List<Channel> channels = new ArrayList<>();
    private NewsChannal newsChannal;
    /**
     * Holds one fragment per entry of channels, in the same order, so index i of both lists
     * belongs to the same tab.
     */
    private List<NewsTabFragment> tabFragments = new ArrayList<>();
    /**
     * Posts the adapter refresh onto the UI thread after the channel fragments have been rebuilt.
     * getActivity() is null once the fragment is detached, so a message that arrives late is
     * dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return createShopPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_news_main;
    }

    @Override
    public void initView(View view) {
        rootView = view;
        unbinder = ButterKnife.bind(this, rootView);
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is shown only when userInfo exists and its coin text is not blank; otherwise
        // its visibility stays as it is. Because this runs on every resume, a banner hidden by the
        // close button reappears on the next resume if the text is still set.
        if (BaseService.getInstance().userInfo != null && StringUtils.isNotBlank(BaseService.getInstance().userInfo.getLookInfoGetCoin())) {
            llTip.setVisibility(View.VISIBLE);
            tvTip.setText(BaseService.getInstance().userInfo.getLookInfoGetCoin());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChannels();
    }

    private void initChannelFragments() {
        LogUtil.e("initChannelFragments");
        // The fragments are rebuilt for the current channels, so a server reload replaces them.
        tabFragments.clear();
        for (Channel channel : channels) {
            NewsTabFragment newsTabFragment = new NewsTabFragment();
            Bundle bundle = new Bundle();
            // Each tab fragment receives its channel's code under the key channelCode and is
            // marked as not a video list.
            bundle.putString("channelCode", channel.channelCode);
            bundle.putBoolean("isVideoList", false);
            newsTabFragment.setArguments(bundle);
            tabFragments.add(newsTabFragment);
        }
        // handleMessage ignores the message's what value and only posts the adapter refresh.
        handler.sendEmptyMessage(1);
    }

    /**
     * 初始化栏目
     */
    private void initChannels() {
        // Shows the local channel list at once if there is one, and then always asks the server as
        // well. The server result replaces channels in onChannelsLoaded.
        newsChannal = NewsChannalHelper.loadNewsChannal(1);
        // With nothing saved, channels stays empty and the pager shows no tabs until the server
        // reply reaches onChannelsLoaded.
        if (newsChannal == null) {
            newsChannal = new NewsChannal();
            ((ShopPresenter) presenter).loadChannels(getActivity());
        } else {
            // Adds the saved channels to the shared list, then builds their fragments so tabs
            // appear before the server answers.
            List<Channel> list = NewsChannalHelper.convertChannels(newsChannal.getChannels());
            channels.addAll(list);
            initChannelFragments();
            ((ShopPresenter) presenter).loadChannels(getActivity());
        }

    }

    /**
     * 初始化viewpage
     */
    public void setupViewPager() {
        pagerAdapter = new ChannelPagerAdapter(tabFragments, channels, getChildFragmentManager());
        viewPagerMessage.setAdapter(pagerAdapter);
        // Uses the channel count at setup time and is not updated when channels changes later. If
        // the list is still empty, ViewPager raises a limit below 1 to its default of 1.
        viewPagerMessage.setOffscreenPageLimit(channels.size());
        tabLayout.setupWithViewPager(viewPagerMessage);
        viewPagerMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Changing tabs stops any video playing in any page.
                JCVideoPlayer.releaseAllVideos();
            }
        });
    }

    protected ShopPresenter createShopPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    public void onChannelsLoaded(Object result) {
        Channel channel = (Channel) result;
        // Status 0 is the success case. Any other status only shows the message and details in a
        // toast and leaves the current channels in place.
        if (channel.getStatus() == 0) {
            // Saves the raw string under the same key 1 that initChannels reads, so the next start
            // shows this list at once.
            NewsChannalHelper.saveNewsChannal(1, channel.data);
            channels.clear();
            // 栏目以逗号分隔，每项为 "标题_编码"
            StringTokenizer stringTokenizer = new StringTokenizer(channel.data, ",");
            String[] channelAllTemp = new String[stringTokenizer.countTokens()];
            // count is taken once, before the loop, because countTokens shrinks as nextToken
            // consumes tokens. Example: data "A_x,B_y" gives two tokens, and the loop builds
            // Channel(title A, code x) and Channel(title B, code y).
            for (int i = 0, count = stringTokenizer.countTokens(); i < count; i++) {
                channelAllTemp[i] = stringTokenizer.nextToken();
                StringTokenizer st = new StringTokenizer(channelAllTemp[i], "_");
                Channel item = new Channel();
                // Each entry must contain a title and a code separated by '_'. With fewer parts
                // nextToken throws NoSuchElementException, and any parts after the second are
                // ignored.
                for (int j = 0; j < 2; j++) {
                    if (j == 0) {
                        item.title = st.nextToken();
                    } else {
                        item.channelCode = st.nextToken();
                    }
                }
                channels.add(item);
            }
            initChannelFragments();
        } else {
            ToastUtil.showShortToast(getActivity(), channel.getMessage() + "," + channel.getDetails());
        }
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void onGoodsLoaded(GoodsBean goodsBean) {

    }

    @Override
    public void onExchangeResult(NormalBean response) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView, which nulls the bound view fields.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps a second binding's Unbinder in rootUnbinder.
        rootUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    Unbinder rootUnbinder;

    @OnClick(R.id.img_close)
    public void onClick() {
        // Hides the tip banner only until the next onResume, which shows it again if the coin text
        // is present.
        llTip.setVisibility(View.GONE);
    }
}
