/*
 * Gives the favourites screen a channel pager whose pages are LikesTabFragment instances; paging,
 * titles and refresh all come from ChannelPagerAdapter.
 */
package com.renteren.renwudaren.adapter;

import android.support.v4.app.FragmentManager;

import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.ui.fragment.LikesTabFragment;

import java.util.List;

/**
 * One favourites page per channel, titled by the channel.
 */
public class ChannelLikesPagerAdapter extends ChannelPagerAdapter {

    /**
     * The two lists are matched by position, one fragment per channel.
     */
    public ChannelLikesPagerAdapter(List<LikesTabFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fragments, channels, fm);
    }
}
