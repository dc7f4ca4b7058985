package com.renteren.renwudaren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renteren.renwudaren.model.dao.Channel;

import java.util.List;

/**
 * One page per channel, titled by the channel. Both lists are the caller's own and may be
 * refilled; a refill shows after notifyDataSetChanged, which rebuilds the pages.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;
    private List<Channel> channels;
    /**
     * The page count as of the last notifyDataSetChanged, so a refill that is not yet announced
     * does not change it under the pager.
     */
    private int count;

    public ChannelPagerAdapter(List<? extends Fragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
        count = channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).title;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        count = channels.size();
        super.notifyDataSetChanged();
    }
}
