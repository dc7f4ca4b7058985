/*
 * Supplies two fixed tabs to a ViewPager: position 0 is a ShopGetMoneyFragment titled "提现" and
 * position 1 is a ShopListFragment titled "兑换商品". Both fragments are created together with the
 * adapter, and getItem returns those same instances each time. pageCount must stay equal to the
 * length of both arrays, because getItem and getPageTitle index them directly.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renteren.renwudaren.ui.fragment.ShopGetMoneyFragment;
import com.renteren.renwudaren.ui.fragment.ShopListFragment;

public class ShopPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    final int pageCount = 2;
    private String titles[] = new String[]{"提现","兑换商品"};
    private Fragment fragments[]=new Fragment[]{new ShopGetMoneyFragment(),new ShopListFragment()};

    public ShopPagerAdapter(FragmentManager fm, Context context ) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[ position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  titles[position];
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
