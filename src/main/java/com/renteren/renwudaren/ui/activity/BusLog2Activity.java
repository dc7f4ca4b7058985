/*
 * Shows a paged exchange log in a pull-to-refresh list. Each time the screen resumes, the refresh
 * layout's begin-refresh callback loads page 1. Scrolling to the last row starts loading more, and
 * both load-more callbacks advance the page counter before asking the presenter for that page.
 * Results and errors use the current page to decide which indicator to stop and whether to replace
 * or extend logList. The page counter is the only state linking a reply to its request, so each
 * reply is read against whatever value page holds when it arrives.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.CoinLogAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.BusLogOutBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BusLog2Activity extends MvpActivity implements BaseQuickAdapter.RequestLoadMoreListener, MainView, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recycle_apply)
    RecyclerView recycleApply;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.swip_layout)
    BGARefreshLayout swipLayout;

    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    private int lastVisiblePosition;
    private RecyclerView.Adapter adapter;//下拉刷新recyclerview适配器
    /**
     * Shared with the adapter by reference, so it is only cleared and added to.
     */
    private List<BusLogOutBean.DataBean.ListBean> logList = new ArrayList<>();
    /**
     * Counts from 1; a value of 1 means the next reply is a refresh that replaces the list.
     */
    private int page = 1;


    @Override
    protected BasePresenter createPresenter() {

        return createMainPresenter();
    }

    private void initView() {
        swipLayout.setDelegate(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleApply.setLayoutManager(layoutManager);
        // 设置下拉刷新和上拉加载更多的风格
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.refresh_style);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.red);
        swipLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

        swipLayout.shouldHandleRecyclerViewLoadingMore(recycleApply);
        adapter = new CoinLogAdapter(this,R.layout.item_bus_log,logList);
        recycleApply.setAdapter(adapter);
        recycleApply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more starts only once scrolling has stopped with the last row visible.
                // Example: with 20 rows, a last visible position of 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Lists with fewer than 19 rows, such as a short first page, never start
                    // loading more from here.
                    if (adapter.getItemCount() >= 19) {
                        swipLayout.beginLoadingMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_bus_log);
        ButterKnife.bind(this);
        initToolbar("兑换记录");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting the refresh through the layout shows its indicator and calls
        // onBGARefreshLayoutBeginRefreshing, which loads page 1.
        swipLayout.beginRefreshing();
    }

    private void loadFirstPage() {
        page = 1;
        ((MainPresenter) presenter).loadBusLog(page,  this);
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object obj) {
        // This runs before the status check so the indicator stops even when the status is a
        // failure.
        if (page == 1) {
            swipLayout.endRefreshing();
        } else {
            swipLayout.endLoadingMore();
        }
        BusLogOutBean result = (BusLogOutBean) obj;
        if (result.getStatus()==0){
            // An empty or null later page leaves both the list and the page counter unchanged;
            // only an empty first page shows the no-data view.
            if (result.getData().getList()!=null&&result.getData().getList().size()>0) {
                // Page 1 replaces the rows, and later pages are appended.
                if (page==1){
                    logList.clear();
                    logList.addAll(result.getData().getList());
                }else {
                    logList.addAll(result.getData().getList());
                }
                llNoData.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }else {
                if (page==1){
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        }else {
            ToastUtil.showShortToast(this,result.getMessage()+","+result.getDetails());
        }
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
        // Failed requests still stop the matching indicator so the spinner does not keep running;
        // a failed later page is rolled back, so the next load asks for it again.
        if (page == 1) {
            swipLayout.endRefreshing();
        } else {
            page--;
            swipLayout.endLoadingMore();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request; showError rolls it back on failure.
        page++;
        ((MainPresenter) presenter).loadBusLog(page,  this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // As in onLoadMoreRequested, the counter moves first and showError rolls it back if the
        // request fails.
        page++;
        ((MainPresenter) presenter).loadBusLog(page,  this);
        return false;
    }
}
