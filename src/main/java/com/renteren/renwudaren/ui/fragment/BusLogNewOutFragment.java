/*
 * Lists paged records in a RecyclerView through CoinLogAdapter, loading them with
 * MainPresenter.loadBusLog and driving pull-to-refresh and load-more through swipLayout.
 * onViewCreated begins a refresh whose delegate calls loadFirstPage, and reaching the end of a
 * list of 19 or more items begins load-more, which raises page and requests the next one.
 * showResult and showError both use the shared page field to pick which indicator to stop, and
 * showResult also uses it to pick whether dataList is replaced or extended. dataList, the list
 * handed to the adapter, is changed in place and then notifyDataSetChanged is called. The unbinder
 * kept from initView releases the bound views in onDestroyView.
 */
package com.renteren.renwudaren.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.CoinLogAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.BusLogOutBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BusLogNewOutFragment extends MvpFragment implements BaseQuickAdapter.RequestLoadMoreListener,MainView, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Kept from ButterKnife.bind so onDestroyView can null the bound views.
     */
    private Unbinder unbinder;

    private View rootView;
    @BindView(R.id.recycle_apply)
    RecyclerView recycleApply;
    @BindView(R.id.swip_layout)
    BGARefreshLayout swipLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Held as a plain RecyclerView.Adapter; only getItemCount and notifyDataSetChanged are used on
     * it here.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Adapter position of the last item on screen, written by onScrolled and read when scrolling
     * stops.
     */
    private int lastVisiblePosition;
    /**
     * The list given to CoinLogAdapter; showResult only changes it in place, never swaps it, and
     * then notifies the adapter.
     */
    private List<BusLogOutBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Page last requested; 1 marks a refresh, which replaces dataList and stops the refresh
     * indicator instead of the load-more one.
     */
    private int page = 1;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bus_log;
    }

    @Override
    public void initView(View view) {
        rootView = view;
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
    }

    private void setupViews() {
        swipLayout.setDelegate(this);

        // Final so the scroll listener below can ask it for the last visible item.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycleApply.setLayoutManager(layoutManager);
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getActivity(), true);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.refresh_style);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.red);
        swipLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
        // Hands recycleApply to swipLayout for its own load-more handling, alongside the scroll
        // listener added below.
        swipLayout.shouldHandleRecyclerViewLoadingMore(recycleApply);

        adapter = new CoinLogAdapter(getActivity(), R.layout.item_bus_log, dataList);
        recycleApply.setAdapter(adapter);
        recycleApply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount() && adapter.getItemCount() >= 19) {
                   // Needs idle scrolling, the last item on screen and at least 19 items: with 19
                   // items and last position 18, 18 + 1 equals 19 and load-more begins. On an
                   // empty list the layout manager reports -1, so -1 + 1 matches a count of 0, but
                   // the 19-item minimum still holds it back.
                   swipLayout.beginLoadingMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll so the idle check uses where the list stopped.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has bound swipLayout by now; the refresh it starts reaches loadFirstPage
        // through the delegate.
        swipLayout.beginRefreshing();
    }

    private void loadFirstPage() {
        // Back to 1 so the answer replaces dataList rather than appending to it.
        page = 1;
        ((MainPresenter) presenter).loadBusLog(page, getActivity());
    }




    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }


    @Override
    public void showResult(Object result) {
        if (page == 1) {
            swipLayout.endRefreshing();
        } else {
            swipLayout.endLoadingMore();
        }
        BusLogOutBean data = (BusLogOutBean) result;
        // Status 0 counts as success; other statuses only toast the server's message and details.
        if (data.getStatus() == 0) {

            if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                // A refresh replaces every record; later pages are added after the existing ones.
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll(data.getData().getList());
                } else {
                    dataList.addAll(data.getData().getList());
                }
                // Records hide the no-data view that an earlier empty first page showed.
                llNoData.setVisibility(View.GONE);
                // The adapter shares dataList, so one full notify redraws all loaded pages.
                adapter.notifyDataSetChanged();

            } else {
                // Only an empty first page shows the no-data view; an empty later page keeps what
                // is already listed.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtil.showShortToast(getActivity(), data.getMessage() + "," + data.getDetails());
        }
    }

    @Override
    public void showError(String msg) {
      showToast(msg);
        // A failed refresh stops its indicator and leaves page at 1, so the next pull-down retries
        // the first page.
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
        // Nulls the bound views once the fragment's view is gone.
        unbinder.unbind();
    }


    // 加载更多
    @Override
    public void onLoadMoreRequested() {
        // The page count rises before the request; showError puts it back when the request fails.
        page++;
        ((MainPresenter) presenter).loadBusLog(page, getActivity());
    }


    // 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reached both by a pull-down and by the beginRefreshing call in onViewCreated.
        loadFirstPage();
    }

    // 上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Raised before the request; if it fails showError brings it back, so after page 2 fails
        // the next load-more asks for 2 again.
        page++;
        ((MainPresenter) presenter).loadBusLog(page, getActivity());
        return false;
    }

}
