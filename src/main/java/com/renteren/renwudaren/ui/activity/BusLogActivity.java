/*
 * Hosts tabbed pages in a ViewPager whose pages come from BusLogPagerAdapter, with the tab row
 * tied to the pager. A presenter is created as in the other screens, but this class makes no
 * requests, so showResult and showError are empty.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.BusLogPagerAdapter;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

public class BusLogActivity extends MvpActivity implements MainView {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager_message)
    ViewPager viewPagerMessage;
    private BusLogPagerAdapter pagerAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    private void initView() {
        // This activity's fragment manager is passed in to hold the adapter's page fragments.
        pagerAdapter = new BusLogPagerAdapter(getSupportFragmentManager(),this);
        viewPagerMessage.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs can be built from the adapter's pages and follow
        // swipes.
        tabLayout.setupWithViewPager(viewPagerMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bus_log);
        ButterKnife.bind(this);
        initToolbar("钱币清单");
        initView();
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object obj) {

    }

    @Override
    public void showError(String error) {

    }
}
