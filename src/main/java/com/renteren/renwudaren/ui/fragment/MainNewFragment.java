/*
 * Builds the home tab: initView wires the selected-task strip, the channel pager and the
 * back-to-top button, then asks MainPresenter for the index data and the task channels. Every
 * reply comes back through showResult, which tells coin info, index data and channels apart by
 * type and refills the lists the adapters already hold. Coins are reloaded whenever the tab
 * becomes visible or an EventBus message says the customer info changed, and zeroed when logged
 * out. Taps other than back-to-top lead to the login screen until the user is logged in.
 */
package com.renteren.renwudaren.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ChannelPagerAdapter;
import com.renteren.renwudaren.adapter.ImagePagerAdapter;
import com.renteren.renwudaren.adapter.TaskSelAdapter;
import com.renteren.renwudaren.base.util.NewsChannalHelper;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.Channel;
import com.renteren.renwudaren.model.dao.CoinInfoBean;
import com.renteren.renwudaren.model.dao.MainIndexAllDataBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.ApplyLogActivity;
import com.renteren.renwudaren.ui.activity.BusLogActivity;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.ShopActivity;
import com.renteren.renwudaren.view.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the user's coins, the banner, the selected tasks and one TaskPagerFragment per task
 * channel under the tabs.
 */
public class MainNewFragment extends MvpFragment implements MainView {
    @BindView(R.id.tv_m1)
    TextView tvM1;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_get_money)
    TextView btnGetMoney;
    @BindView(R.id.tv_today_get)
    TextView tvTodayGet;
    @BindView(R.id.tv_all_get)
    TextView tvAllGet;
    @BindView(R.id.rv_hor)
    RecyclerView rvHor;
    @BindView(R.id.banner)
    CarouselViewPager banner;
    @BindView(R.id.tv_get_tip)
    TextView tvGetTip;
    @BindView(R.id.tv_get_num_tip)
    TextView tvGetNumTip;
    @BindView(R.id.img_to_top)
    ImageView imgToTop;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_main_info)
    LinearLayout llMainInfo;
    @BindView(R.id.img_apply)
    ImageView imgApply;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    /**
     * Set in initView and released in onDestroyView, so it lives as long as the fragment's view.
     */
    Unbinder unbinder;

    /**
     * These three lists are handed to the adapters once, in initView; the show methods clear and
     * refill them in place, since assigning new lists would leave the adapters showing the old
     * ones.
     */
    private List<Channel> channels = new ArrayList<>();
    private List<TaskPagerFragment> tabFragments = new ArrayList<>();
    private List<MainIndexAllDataBean.DataBean.AuthListBean> authList = new ArrayList<>();
    private ChannelPagerAdapter pagerAdapter;
    private TaskSelAdapter taskSelAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    /**
     * A subclass can hand a different MainPresenter to createPresenter by overriding this.
     */
    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_new;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Registration is tied to the view: onDestroyView unregisters, so each new view registers
        // once, and EventBus refuses a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        taskSelAdapter = new TaskSelAdapter(getActivity(), authList);
        rvHor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvHor.setAdapter(taskSelAdapter);
        pagerAdapter = new ChannelPagerAdapter(tabFragments, channels, getChildFragmentManager());
        vpMain.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpMain);
        // The back-to-top button shows once the header has been scrolled away.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 with the header fully open and negative as it collapses, so any
                // scroll at all, such as -1, shows the button.
                imgToTop.setVisibility(verticalOffset < 0 ? View.VISIBLE : View.GONE);
            }
        });
        ((MainPresenter) presenter).loadIndexData(getActivity());
        ((MainPresenter) presenter).loadTaskChannels(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from another screen, for example the shop after a withdrawal, brings the
        // coins up to date.
        refreshCoins();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab is shown and hidden rather than resumed, so showing it again needs the same
        // refresh as onResume.
        if (!hidden) {
            refreshCoins();
        }
    }

    /**
     * Without the customer info (at start and after a login) it asks MainActivity to load it; the
     * "mine" event that follows loads the coins.
     */
    private void refreshCoins() {
        // Logged out, the numbers are zeroed without a request; logged in with customer info
        // present, the coin info is requested directly.
        if (!BaseService.getInstance().isLogin) {
            showCoins(null);
        } else if (BaseService.getInstance().userInfo == null) {
            EventBus.getDefault().post(new EventMesage("update"));
        } else {
            ((MainPresenter) presenter).loadCoinInfo(getActivity());
        }
    }

    /**
     * A null argument stands for the logged-out state and fills every field with zero, the value
     * as ≈0.00元.
     */
    private void showCoins(CoinInfoBean.DataBean coinInfo) {
        if (coinInfo == null) {
            tvMoney.setText("0");
            tvM1.setText("≈0.00元");
            tvTodayGet.setText("0");
            tvAllGet.setText("0");
        } else {
            tvMoney.setText(String.valueOf(coinInfo.getCoinBlance()));
            tvM1.setText("≈" + coinInfo.getCanAwardCNY() + "元");
            tvTodayGet.setText(String.valueOf(coinInfo.getEarnToday()));
            tvAllGet.setText(String.valueOf(coinInfo.getEarnAmount()));
        }
    }

    private void showIndexData(MainIndexAllDataBean.DataBean data) {
        // A null auth list leaves the strip empty, and an empty strip is hidden.
        authList.clear();
        if (data.getAuthList() != null) {
            authList.addAll(data.getAuthList());
        }
        taskSelAdapter.notifyDataSetChanged();
        rvHor.setVisibility(authList.size() > 0 ? View.VISIBLE : View.GONE);
        List<MainIndexAllDataBean.DataBean.ActivityDtoBean.ActivityListBean> activities = null;
        if (data.getActivityDto() != null) {
            activities = data.getActivityDto().getActivityList();
        }
        if (activities != null && activities.size() > 0) {
            for (MainIndexAllDataBean.DataBean.ActivityDtoBean.ActivityListBean activity : activities) {
                // Every banner item gets the no_apply image as its default before the adapter
                // takes them.
                activity.bannerDefault = R.mipmap.no_apply;
            }
            llBanner.setVisibility(View.VISIBLE);
            banner.setAdapter(new ImagePagerAdapter(getActivity(), banner, activities));
        } else {
            llBanner.setVisibility(View.GONE);
        }
    }

    private void showTaskChannels(String data) {
        // Channels and pages are rebuilt together so that page i always belongs to channel i; each
        // page learns its channel only through the channelCode argument.
        channels.clear();
        channels.addAll(NewsChannalHelper.convertChannels(data));
        tabFragments.clear();
        for (Channel channel : channels) {
            TaskPagerFragment fragment = new TaskPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelCode", channel.channelCode);
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(Object result) {
        // The three requests share this callback, so the reply's class picks the branch; status 0
        // with data is success, and anything else shows the server's message and details joined by
        // a comma.
        if (result instanceof CoinInfoBean) {
            CoinInfoBean bean = (CoinInfoBean) result;
            if (bean.getStatus() == 0 && bean.getData() != null) {
                showCoins(bean.getData());
            } else {
                showToast(bean.getMessage() + "," + bean.getDetails());
            }
        } else if (result instanceof MainIndexAllDataBean) {
            MainIndexAllDataBean bean = (MainIndexAllDataBean) result;
            if (bean.getStatus() == 0 && bean.getData() != null) {
                showIndexData(bean.getData());
            } else {
                showToast(bean.getMessage() + "," + bean.getDetails());
            }
        } else if (result instanceof Channel) {
            // A Channel reply carries its channel list as text in data, which NewsChannalHelper
            // turns into Channel objects.
            Channel channel = (Channel) result;
            if (channel.getStatus() == 0) {
                showTaskChannels(channel.data);
            } else {
                showToast(channel.getMessage() + "," + channel.getDetails());
            }
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMesage event) {
        // "mine" follows every reload of the customer info, "sign" a daily sign-in.
        if (event.getName().equals("mine") || event.getName().equals("sign")) {
            ((MainPresenter) presenter).loadCoinInfo(getActivity());
        } else if (event.getName().equals("quit")) {
            // "quit", posted when the user logs out, resets the numbers at once without a request.
            showCoins(null);
        }
    }

    @OnClick({R.id.btn_get_money, R.id.tv_get_tip, R.id.img_to_top, R.id.ll_get_today, R.id.ll_get_allday})
    public void onClick(View v) {
        // Back-to-top needs no login: it opens the header and scrolls the current page's list, but
        // only if pages exist and that page's list view has been created.
        if (v.getId() == R.id.img_to_top) {
            appBarLayout.setExpanded(true);
            if (tabFragments.size() > 0 && tabFragments.get(vpMain.getCurrentItem()).recycleApply != null) {
                tabFragments.get(vpMain.getCurrentItem()).recycleApply.scrollToPosition(0);
            }
        } else if (!BaseService.getInstance().isLogin) {
            // Every other entry needs a login; until then each of them opens the login screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (v.getId() == R.id.btn_get_money) {
            startActivity(new Intent(getActivity(), ShopActivity.class));
        } else if (v.getId() == R.id.tv_get_tip) {
            startActivity(new Intent(getActivity(), ApplyLogActivity.class));
        } else {
            // The remaining ids, ll_get_today and ll_get_allday, both lead to the same log screen.
            startActivity(new Intent(getActivity(), BusLogActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps events from reaching views that are about to be
        // cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
