/*
 * Serves the five tabs of the coin statement to a ViewPager. Titles and fragments are parallel
 * arrays, so position n pairs titles[n] with fragments[n], and the page count follows the fragment
 * array.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renteren.renwudaren.ui.fragment.BusLogFragment;
import com.renteren.renwudaren.ui.fragment.BusLogNewFragment;
import com.renteren.renwudaren.ui.fragment.BusLogNewOutFragment;
import com.renteren.renwudaren.ui.fragment.ShoppingFragment;
import com.renteren.renwudaren.ui.fragment.WorkLogFragment;

/**
 * The coin statement's tabs: coins earned by day, coins spent, and the coin, task and order
 * records.
 */
public class BusLogPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String titles[] = new String[]{"收入", "支出", "积分记录", "任务记录", "订单记录"};
    /**
     * One fragment per title, in the same order.
     */
    private Fragment fragments[] = new Fragment[]{new BusLogNewFragment(), new BusLogNewOutFragment(),
            new BusLogFragment(), new WorkLogFragment(), new ShoppingFragment()};

    public BusLogPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Returns the same instance for a position every time. FragmentPagerAdapter asks for it only
     * when it has no fragment for that position yet.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // A fragment added without a matching title would make getPageTitle throw for that
        // position.
        return fragments.length;
    }
}
