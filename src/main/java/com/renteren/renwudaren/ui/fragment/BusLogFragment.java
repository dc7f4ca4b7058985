/*
 * Shows a paged list of coin log entries with pull-to-refresh and load-more on scroll.
 * onCreateView inflates and binds the views, sets the three column headers and attaches a
 * CoinLogAdapter over coinLogs, then onViewCreated asks the MainPresenter for page 1. The
 * presenter answers through showResult or showError, which stop the refresh spinner and then
 * replace, extend or keep coinLogs. currentPage is the state they share: the scroll listener
 * raises it before each extra request, loadFirstPage resets it, showError steps it back, and
 * showResult reads it to choose between replacing and appending.
 */
package com.renteren.renwudaren.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.CoinLogAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.CoinLogBean;
import com.renteren.renwudaren.model.dao.TaskLogBean;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import java.util.ArrayList;
import java.util.List;

public class BusLogFragment extends MvpFragment implements SwipeRefreshLayout.OnRefreshListener, MainView {


    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.ll_has_data)
    LinearLayout llHasData;
    @BindView(R.id.recycle_apply)
    RecyclerView recycleApply;
    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;
    public static final String STATUS_KEY = "LOG_STATUS";
    private View rootView;
    private Unbinder unbinder;

    /**
     * Pages are counted from 1, and each load-more request raises this before the call goes out,
     * so showResult sees the number of the page it is handling.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private List<TaskLogBean.DataBean.ListBean> taskLogs = new ArrayList<>();
    private List<CoinLogBean.DataBean.ListBean> coinLogs = new ArrayList<>();
    /**
     * Held as the base adapter type, because the scroll listener only needs its item count and
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_coin_log, null);
        unbinder = ButterKnife.bind(this, rootView);
        // initTitles goes on to call initRecyclerView, so the adapter and listeners are in place
        // before onViewCreated starts the first load.
        initTitles();
        return rootView;
    }

    private void initTitles() {
        tvTitle1.setText("时间");
        tvTitle2.setText("状态");
        tvTitle3.setText("积分");
        initRecyclerView();
    }


    /**
     * Written by onScrolled on every scroll step and read by onScrollStateChanged once scrolling
     * stops.
     */
    private int lastVisiblePosition;

    /**
     * 积分记录列表
     */
    private void initRecyclerView() {
        adapter = new CoinLogAdapter(getActivity(), R.layout.item_apply_detail, coinLogs);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycleApply.setLayoutManager(layoutManager);
        recycleApply.setAdapter(adapter);

        recycleApply.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when scrolling has stopped with the last row in
                // view and at least 19 rows are loaded. For example, with 20 rows the last index
                // is 19, 19 + 1 == 20 and 20 >= 19, so page 2 is asked for; with 10 rows nothing
                // more is loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount() && adapter.getItemCount() >= 19) {
                    currentPage++;
                    ((MainPresenter) presenter).loadCoinLog(currentPage, getActivity());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFirstPage();
    }

    /**
     * Setting the page back to 1 makes the next showResult replace coinLogs instead of appending
     * to it; pull-to-refresh goes through here as well.
     */
    private void loadFirstPage() {
        currentPage = 1;
        taskLogs.clear();
        ((MainPresenter) presenter).loadCoinLog(currentPage, getActivity());
    }

    protected MainPresenter createPresenter() {
        // The presenter is built with this fragment as its MainView, so its results come back to
        // showResult and showError below.
        return new MainPresenter(this);
    }

    /**
     * 数据结果处理
     *
     * @param result
     */
    @Override
    public void showResult(Object result) {

        // Both the success path and the error path stop the spinner that a pull-to-refresh
        // started.
        if (swipLayout.isRefreshing()) {
            swipLayout.setRefreshing(false);
        }
        // The cast expects the presenter to hand this view a CoinLogBean; any other type throws a
        // ClassCastException here.
        CoinLogBean coinLog = (CoinLogBean) result;
        // Status 0 counts as success; any other status shows the message and details in a toast
        // and leaves the list as it was.
        if (coinLog.getStatus() == 0) {
            if (coinLog.getData().getList() != null && coinLog.getData().getList().size() > 0) {
                // Page 1 replaces the whole list, as on a refresh; later pages are added to the
                // end.
                if (currentPage == 1) {
                    coinLogs.clear();
                    coinLogs.addAll(coinLog.getData().getList());
                } else {
                    coinLogs.addAll(coinLog.getData().getList());
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty page after the first changes nothing on screen, and currentPage keeps
                // the value it was raised to.
                if (currentPage == 1) {
                    //表示一条数据没有返回
                    llHasData.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtil.showShortToast(getActivity(), coinLog.getMessage() + "," + coinLog.getDetails());
        }

    }

    /**
     * 结果错误
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        if (swipLayout.isRefreshing()) {
            swipLayout.setRefreshing(false);
        }
        // A failed next page is asked for again at the next scroll to the end.
        if (currentPage > 1) {
            currentPage--;
        }
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView once the view is torn down.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }
}
