/*
 * Shows a paged timeline in an expandable list whose groups stay open, loading each page through
 * MainPresenter.loadTimeLine and driving pull-to-refresh and load-more through swipLayout. Loading
 * starts when onViewCreated begins a refresh, whose delegate callback runs loadFirstPage;
 * scrolling to the bottom of a long enough list begins load-more, which raises page and asks for
 * the next page. The presenter, built with this fragment as its view, answers with showResult or
 * showError. In both, the shared page field picks which indicator to stop, and in showResult it
 * also picks whether groups is replaced or appended to. bindData appends each page to groups,
 * hands the list to the adapter and expands every group.
 */
package com.renteren.renwudaren.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.TimeLineExpAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.TimeLineGroupData;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BusLogNewFragment extends MvpFragment implements BaseQuickAdapter.RequestLoadMoreListener, MainView, BGARefreshLayout.BGARefreshLayoutDelegate {

    private View rootView;
    @BindView(R.id.lv_log)
    ExpandableListView lvLog;
    @BindView(R.id.swip_layout)
    BGARefreshLayout swipLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private TimeLineExpAdapter adapter;
    /**
     * Flat position of the last row on screen, counting group headers and children alike; onScroll
     * writes it and onScrollStateChanged reads it once scrolling stops.
     */
    private int lastVisiblePosition;

    /**
     * The one list of groups handed to the adapter: a successful first page clears it and each
     * non-empty page is appended to it.
     */
    private List<TimeLineGroupData.DataBean.ListBean> groups = new ArrayList<>();


    /**
     * Number of the page last requested; 1 means a refresh, which makes showResult replace the
     * groups and stop the refresh indicator, while any higher value appends and stops the
     * load-more indicator.
     */
    private int page = 1;


    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bus_log_new;
    }

    @Override
    public void initView(View view) {
        rootView = view;
        // Fills lvLog, swipLayout and llNoData through the generated binding, so it has to run
        // before setupViews touches any of them.
        ButterKnife.bind(this, rootView);
        setupViews();
    }

    private void setupViews() {
        // With this fragment as delegate, a refresh calls onBGARefreshLayoutBeginRefreshing and a
        // load-more calls onBGARefreshLayoutBeginLoadingMore.
        swipLayout.setDelegate(this);
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getActivity(), true);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.refresh_style);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.red);
        swipLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

        adapter = new TimeLineExpAdapter(getActivity(), groups);
        lvLog.setAdapter(adapter);
        // Drops the expand arrow, since groups are kept open and cannot be toggled.
        lvLog.setGroupIndicator(null);
        lvLog.setSelection(0);
        lvLog.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group header never collapses it.
                return true;
            }
        });

        lvLog.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2
                if (scrollState == SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == view.getCount() && view.getCount() >= 19) {
                    // Reached only when scrolling has stopped, the last row is on screen and the
                    // list has at least 19 rows. With 20 rows and last visible position 19, 19 + 1
                    // equals 20 and load-more begins; a list of 18 rows never starts it from here.
                    swipLayout.beginLoadingMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recorded on every scroll so the idle check sees where the list came to rest.
                lastVisiblePosition = view.getLastVisiblePosition();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView has bound the views, so the refresh layout exists; the refresh it
        // begins reaches loadFirstPage through the delegate.
        swipLayout.beginRefreshing();
    }

    private void loadFirstPage() {
        // Resetting to 1 makes the answer replace the current groups rather than add to them.
        page = 1;
        ((MainPresenter) presenter).loadTimeLine(page, getActivity());
    }


    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }


    @Override
    public void showResult(Object result) {
        // The page that was asked for tells which indicator is running: 1 for the pull-down
        // refresh, anything higher for load-more.
        if (page == 1) {
            swipLayout.endRefreshing();
        } else {
            swipLayout.endLoadingMore();
        }
        TimeLineGroupData data = (TimeLineGroupData) result;
        // Status 0 is treated as success; any other status only shows the server's message and
        // leaves the list as it was.
        if (data.getStatus() == 0) {
            if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                if (page == 1) {
                    // A refresh replaces the whole timeline, so the old groups go before the new
                    // page is bound.
                    groups.clear();
                }
                // Entries hide the no-data view that an earlier empty first page showed.
                llNoData.setVisibility(View.GONE);
                bindData(data);
            } else {
                // An empty first page shows the no-data view; an empty later page leaves the
                // loaded groups and the view unchanged.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Message and details are joined with a comma, for example "msg,details".
            ToastUtil.showShortToast(getActivity(), data.getMessage() + "," + data.getDetails());
        }
    }

    private void bindData(TimeLineGroupData data) {
        // Appends the page and gives the same list to the adapter, so the adapter sees every page
        // loaded so far.
        groups.addAll(data.getData().getList());
        adapter.updateGroups(groups);

        // Expands every group after each bind, so groups added by later pages or a refresh show
        // their entries too; group clicks are consumed, so a collapsed group could never open.
        for (int i = 0, len = adapter.getGroupCount(); i < len; i++) {
            lvLog.expandGroup(i);
        }
    }

    @Override
    public void showError(String msg) {
      showToast(msg);
        // A failed refresh only stops its indicator; page stays 1, so the next pull-down asks for
        // the first page again.
        if (page == 1) {
            swipLayout.endRefreshing();
        } else {
            swipLayout.endLoadingMore();
            // The failed page is asked for again by the next load-more.
            page--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    // 加载更多
    @Override
    public void onLoadMoreRequested() {
        // Page goes up before the request; showError undoes it on failure, so a failed load-more
        // asks for that page again next time.
        page++;
        ((MainPresenter) presenter).loadTimeLine(page, getActivity());
    }


    // 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reached by a pull-down and by the beginRefreshing call in onViewCreated.
        loadFirstPage();
    }

    // 上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page rises before the request and showError lowers it again if the request fails: after
        // page 3 fails page returns to 2, so the next load-more asks for 3 again.
        page++;
        ((MainPresenter) presenter).loadTimeLine(page, getActivity());
        return false;
    }

}
