package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ShopPagerAdapter;
import com.renteren.renwudaren.base.framwork.BaseActivity;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.service.BaseService;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱币商城: the user's coins and their value, and the withdraw and exchange tabs of
 * ShopPagerAdapter.
 */
public class ShopActivity extends BaseActivity {

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager_message)
    ViewPager viewPagerMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shop);
        ButterKnife.bind(this);
        initToolbar("钱币商城");
        EventBus.getDefault().register(this);
        refreshBalance();
        viewPagerMessage.setAdapter(new ShopPagerAdapter(getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPagerMessage);
    }

    /**
     * Shown and each time the user comes back (after a withdrawal, say), the coins are loaded
     * again: "update" has MainActivity load the customer info, and it answers with "mine".
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new EventMesage("update"));
    }

    /**
     * 100 coins make one yuan, as in the wallet.
     */
    private void refreshBalance() {
        if (BaseService.getInstance().userInfo != null) {
            tvAllMoney.setText(BaseService.getInstance().userInfo.getDiamonds());
            tvRealMoney.setText("" + Integer.parseInt(BaseService.getInstance().userInfo.getDiamonds()) / 100);
        }
    }

    /**
     * "mine" follows each reload of the customer info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMesage event) {
        if (event.getName().equals("mine")) {
            refreshBalance();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The withdraw tab's WeChat sign-in reports back through UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
