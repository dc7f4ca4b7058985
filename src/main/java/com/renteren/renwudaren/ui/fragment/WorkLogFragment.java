/*
 * Shows a paged task log list with pull-to-refresh and loading more at the end of the list.
 * loadData resets to page 1 and asks MainPresenter.loadTaskLog for the first pageSize entries;
 * scrolling to the last row asks for the next page. The results come back in showResult, where
 * page 1 replaces the list, later pages are appended, and an empty first page shows the no-data
 * view. The page counter is shared by the scroll listener, loadData, showResult and showError, and
 * showError steps it back after a failed request.
 */
package com.renteren.renwudaren.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.WorkLogAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.CoinLogBean;
import com.renteren.renwudaren.model.dao.TaskLogBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import java.util.ArrayList;
import java.util.List;

public class WorkLogFragment extends MvpFragment implements SwipeRefreshLayout.OnRefreshListener, MainView {
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recycle_apply)
    RecyclerView recycleApply;
    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;
    private Unbinder unbinder;

    /**
     * Wraps the taskLogs list, so every change to taskLogs must be followed by
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;
    private List<TaskLogBean.DataBean.ListBean> taskLogs = new ArrayList<>();
    private List<CoinLogBean.DataBean.ListBean> coinLogs = new ArrayList<>();
    /**
     * 1-based page number: the scroll listener moves it forward, loadData resets it, and showError
     * moves it back.
     */
    private int page = 1;
    /**
     * Updated on each scroll and compared with the item count to tell when the last row is
     * visible.
     */
    private int lastVisiblePosition;
    private int pageSize = 20;
    private View rootView;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void initView(View view) {
        rootView = view;
        // Binding happens here because setupRecyclerView, called next, needs recycleApply and
        // swipLayout.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
    }

    private void initViews() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new WorkLogAdapter(getActivity(), R.layout.item_work_log, taskLogs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycleApply.setLayoutManager(layoutManager);
        recycleApply.setAdapter(adapter);
        recycleApply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when scrolling has stopped and the last visible
                // position is the final item, for example position 19 out of 20 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && ((lastVisiblePosition + 1) == adapter.getItemCount())) {
                    // The threshold is pageSize - 1 = 19, so a first page of 20 items allows a
                    // request for page 2, but a first page of 10 items does not, because 10 < 19.
                    if (adapter.getItemCount() >= pageSize - 1) {
                        // The page is increased before the request; if it fails, showError
                        // decreases it again.
                        page++;
                        ((MainPresenter) presenter).loadTaskLog(page, pageSize, getActivity());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Sets the refresh spinner color; the listener set next sends pull-to-refresh to
        // onRefresh.
        swipLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the view exists, because loadData uses the adapter and the
        // presenter.
        loadData();
    }

    private void loadData() {
        // Refreshing starts again from page 1 with an empty list; notifying here keeps the
        // RecyclerView in line with the cleared data before the response arrives.
        page = 1;
        //数据刷新
        taskLogs.clear();
        adapter.notifyDataSetChanged();
        ((MainPresenter) presenter).loadTaskLog(page, pageSize, getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_work_log;
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {
            // The refresh spinner is stopped for every result, whatever its status.
            if (swipLayout.isRefreshing()) {
                swipLayout.setRefreshing(false);
            }

            // The result is assumed to be a TaskLogBean; any other type throws ClassCastException.
            TaskLogBean bean = (TaskLogBean) result;
            // Only status 0 updates the list; any other status shows the message and details as a
            // toast.
            if (bean.getStatus() == 0) {
                if (bean.getData().getList().size() > 0) {
                    // For page 1 the list is cleared again, so a response replaces whatever it
                    // holds at that moment instead of adding to it.
                    if (page == 1) {
                        taskLogs.clear();
                        taskLogs.addAll(bean.getData().getList());
                    } else {
                        taskLogs.addAll(bean.getData().getList());
                    }
                    llNoData.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the list unchanged, and only an empty first page
                    // shows the no-data view.
                    if (page == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtil.showShortToast(getActivity(), bean.getMessage() + "," + bean.getDetails());
            }
    }

    @Override
    public void showError(String errorMsg) {
        if (swipLayout.isRefreshing()) {
            swipLayout.setRefreshing(false);
        }
        // A failed next page is asked for again at the next scroll to the end.
        if (page > 1) {
            // Page 1 is never decremented, so page stays at least 1.
            page--;
        }
        showToast(errorMsg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views after the base teardown.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A pull to refresh behaves like the first load: back to page 1 with an empty list.
        loadData();
    }
}
