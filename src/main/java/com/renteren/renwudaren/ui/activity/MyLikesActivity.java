/*
 * Shows the user's favourites as tabs, one page per channel, read from two parallel string-array
 * resources. onCreate first builds the channel list, then one LikesTabFragment per channel with
 * the channel code as an argument. It then gives both lists to the pager adapter and links the tab
 * bar to the pager. Video playback stops on page changes and on pause, and back presses go to the
 * video player first.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ChannelLikesPagerAdapter;
import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.ui.fragment.LikesTabFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyLikesActivity extends MvpActivity<MainPresenter> implements MainView {
    @BindView(R.id.view_pager_message)
    ViewPager viewPagerMessage;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    private List<Channel> channels = new ArrayList<>();
    private List<LikesTabFragment> fragments = new ArrayList<>();
    String[] channelCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_likes);
        ButterKnife.bind(this);
        initToolbar("收藏");

        // Order matters: channels must exist before fragments are made, and both lists before the
        // adapter is built in initViewPager.
        loadChannels();
        createFragments();
        initViewPager();
    }


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Names and codes are paired by index. The loop runs over the codes, so the names array must
     * be at least as long.
     */
    private void loadChannels() {
        String[] channelNames = getResources().getStringArray(R.array.channel_like);
        channelCodes = getResources().getStringArray(R.array.channel_code_like);
        for (int i = 0; i < channelCodes.length; i++) {
            String channelName = channelNames[i];
            String channelCode = channelCodes[i];
            channels.add(new Channel(channelName, channelCode));
        }

    }

    private void createFragments() {
        for (Channel channel : channels) {
            LikesTabFragment fragment = new LikesTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelCode", channel.channelCode);
            // Every channel except code "0" is flagged as a video list.
            bundle.putBoolean("isVideoList", !channel.channelCode.equals("0"));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public void showResult(Object o) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void initViewPager() {

        ChannelLikesPagerAdapter pagerAdapter = new ChannelLikesPagerAdapter(fragments, channels, getSupportFragmentManager());
        viewPagerMessage.setAdapter(pagerAdapter);
        // The limit equals the page count, so all fragments stay alive while swiping instead of
        // being recreated.
        viewPagerMessage.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPagerMessage);
        viewPagerMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video as soon as another page is chosen or a drag starts, so
                // it does not keep playing off screen.
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                JCVideoPlayer.releaseAllVideos();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    //返回的时候停止视频播放
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

}
