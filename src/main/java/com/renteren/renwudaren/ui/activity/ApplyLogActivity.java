/*
 * Shows a paged list of share log entries with pull-to-refresh and load-more on scroll. onResume
 * and onRefresh reset to page 1 and request 20 entries through MainPresenter, and scrolling to the
 * end bumps pageNum and requests the next page. showResult replaces the list for page 1 or appends
 * to it, toggles the data and no-data panels, and stops the refresh spinner, which showError also
 * stops.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ApplyLogAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.ShareLogBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 分红详情
 */
public class ApplyLogActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, MainView {

    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;
    @BindView(R.id.recycle_apply)
    RecyclerView recycleApply;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_has_data)
    LinearLayout llHasData;

    /**
     * Last visible adapter position; it is refreshed on every scroll and read when scrolling
     * stops.
     */
    private int lastVisiblePosition;
    /**
     * Backing list given to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter always holds this same instance.
     */
    private List<ShareLogBean.DataBean.ListBean> logList = new ArrayList<>();
    private ApplyLogAdapter adapter;
    /**
     * pageNum is 1-based and is the only paging state; showResult compares it with 1 to decide
     * between replacing and appending.
     */
    private int pageNum = 1, pageSize = 20;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_apply_info);
        ButterKnife.bind(this);
        initToolbar("分红详情");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, so returning after paging replaces the list
        // instead of appending the current page again.
        pageNum = 1;
        loadLogs();
    }

    private void initView() {
        adapter = new ApplyLogAdapter(this, R.layout.item_apply_detail, logList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleApply.setLayoutManager(layoutManager);
        recycleApply.setAdapter(adapter);
        recycleApply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last item is visible and at
                // least pageSize - 1 items exist. With 20 items and last visible position 19, 19 +
                // 1 == 20 and 20 >= 19, so page 2 is requested; a first page of 5 items never
                // triggers this.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisiblePosition + 1) == adapter.getItemCount()
                        && adapter.getItemCount() >= pageSize - 1) {
                    pageNum++;
                    loadLogs();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipLayout.setOnRefreshListener(this);
    }

    private void loadLogs() {
        ((MainPresenter) presenter).loadShareLog(pageNum, pageSize, this);
    }

    protected MainPresenter newPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {
        ShareLogBean shareLog = (ShareLogBean) result;
        // The spinner is stopped before any branch, so it clears for success, empty and error
        // status alike.
        if (swipLayout.isRefreshing()) swipLayout.setRefreshing(false);
        if (shareLog.getStatus() == 0) {
            // An empty or missing list on page 1 shows the no-data panel. On a later page it only
            // toasts that there is no more and leaves the shown items in place.
            if (shareLog.getData() != null && shareLog.getData().getList() != null && shareLog.getData().getList().size() > 0) {
                if (pageNum == 1) {
                    logList.clear();
                    logList.addAll(shareLog.getData().getList());
                } else {
                    logList.addAll(shareLog.getData().getList());
                }
                llNoData.setVisibility(View.GONE);
                llHasData.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                if (pageNum == 1) {
                    llHasData.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showShortToast(this, "没有更多了");
                }
            }
        } else {
            // A non-zero status shows the server's message and details joined by a comma.
            ToastUtil.showShortToast(this, shareLog.getMessage() + "," + shareLog.getDetails());
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (swipLayout.isRefreshing()) swipLayout.setRefreshing(false);
        showToastMessage(errorMsg);
    }

    /**
     * Pull-to-refresh restarts from page 1 so that the result replaces the list.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadLogs();
    }
}
