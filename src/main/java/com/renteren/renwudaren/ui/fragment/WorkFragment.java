/*
 * Shows a tabbed pager of video channel lists. initView builds one Channel per entry of two
 * parallel string arrays and one NewsTabFragment per channel, carrying that channel's code and a
 * true isVideoList flag. onViewCreated then hands both lists to ChannelPagerAdapter, links the
 * XTabLayout to the ViewPager, and stops all JCVideoPlayer playback whenever the page changes. The
 * adapter reads channels and tabFragments, so both must be filled before onViewCreated runs. Views
 * are bound in onCreateView and released in onDestroyView.
 */
package com.renteren.renwudaren.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ChannelPagerAdapter;
import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends MvpFragment implements MainView {
    Unbinder unbinder;
    /**
     * Its length sets how many channels are built, and the names array is read at the same index,
     * so names needs at least as many entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    String[] channelCodes;

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager_message)
    ViewPager viewPagerMessage;

    private View rootView;
    /**
     * channels and tabFragments stay parallel by index, so page i shows channel i;
     * getCurrentChannelCode depends on this.
     */
    private List<Channel> channels = new ArrayList<>();
    private List<NewsTabFragment> tabFragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void initView(View view) {
        rootView = view;
        // Both lists are appended to, never cleared, so each call adds another full set of
        // channels and tabs.
        initData();
    }

    private void initData() {
        initChannels();
        initTabFragments();
    }

    private void initChannels() {
        String[] names = getResources().getStringArray(R.array.channel_video);
        channelCodes = getResources().getStringArray(R.array.channel_code_video);
        for (int i = 0; i < channelCodes.length; i++) {
            channels.add(new Channel(names[i], channelCodes[i]));
        }
    }

    private void initTabFragments() {
        for (Channel channel : channels) {
            NewsTabFragment fragment = new NewsTabFragment();
            Bundle bundle = new Bundle();
            // Each tab fragment receives its channel code and a true isVideoList flag under these
            // argument keys.
            bundle.putString("channelCode", channel.channelCode);
            bundle.putBoolean("isVideoList",true);
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    public void setupViewPager() {
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(tabFragments, channels,
                getChildFragmentManager());
        viewPagerMessage.setAdapter(adapter);
        // With the limit equal to the tab count, every page stays alive; for example, 5 channels
        // give a limit of 5, so no tab fragment is recreated when the user switches pages.
        viewPagerMessage.setOffscreenPageLimit(tabFragments.size());
        // The tab titles and count come from the adapter that is already set on the pager, so this
        // call must follow setAdapter.
        tabLayout.setupWithViewPager(viewPagerMessage);
        viewPagerMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any video from the page being left, so playback does not continue off
                // screen.
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Also runs on every scroll state change, including the start of a drag, so videos
                // stop even before a new page is selected.
                JCVideoPlayer.releaseAllVideos();
            }
        });

    }


    /**
     * 获取当前ChannelCode
     *
     * @return ChannelCode
     */
    public String getCurrentChannelCode() {
        // The pager index is used directly as an index into channels; with no channels, get(0)
        // throws IndexOutOfBoundsException.
        int currentItem = viewPagerMessage.getCurrentItem();
        return channels.get(currentItem).channelCode;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_play_main;
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {


    }

    @Override
    public void showError(String errorMsg) {
       // showResult has an empty body, so an error reported to this view has no visible effect.
       showResult(errorMsg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the view fields bound here.
        unbinder = ButterKnife.bind(this, result);
        return result;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tabLayout and viewPagerMessage after the base teardown, so they must not be used
        // once the view is destroyed.
        unbinder.unbind();
    }
}
