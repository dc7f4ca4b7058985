/*
 * Shows a paged list of shopping log entries with pull-to-refresh and load-more on scroll.
 * onCreateView binds the views and attaches a ShoppingLogAdapter over shoppingLogs. onViewCreated
 * shows the spinner and requests page 1 through the MainPresenter, passing pageSize. The presenter
 * replies through showResult, which replaces or extends shoppingLogs according to currentPage, or
 * through showError, which steps a failed next page back. Both replies stop the spinner.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ShoppingLogAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.ShoppingLogBean;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.view.DividerItemListDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShoppingFragment extends MvpFragment implements SwipeRefreshLayout.OnRefreshListener, MainView {
    @BindView(R.id.recycle_service_info)
    RecyclerView recycleServiceInfo;
    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private View rootView;
    private Unbinder unbinder;

    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Changed only in place, because the adapter was constructed with this same list object.
     */
    List<ShoppingLogBean.DataBean> shoppingLogs = new ArrayList<>();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_service_info, null);
        unbinder = ButterKnife.bind(this, rootView);
        initRecyclerView();
        return rootView;
    }

    private ShoppingLogAdapter adapter;

    private void initRecyclerView() {
        adapter = new ShoppingLogAdapter(getActivity(), R.layout.item_shopping, shoppingLogs);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleServiceInfo.setLayoutManager(layoutManager);
        recycleServiceInfo.addItemDecoration(new DividerItemListDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recycleServiceInfo.setAdapter(adapter);
        recycleServiceInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // There is no minimum row count here, so reaching the end of even a short list
                // asks for the next page. For example, with 5 rows the last index is 4, 4 + 1 ==
                // 5, and page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition +
                        1 == adapter.getItemCount()) {
                    currentPage++;
                    ((MainPresenter) presenter).loadShoppingLog(currentPage, pageSize, getActivity());
                }
            }
        });

        swipLayout.setOnRefreshListener(this);
    }

    /**
     * Set by onScrolled and read when scrolling stops, to tell whether the last row is in view.
     */
    private int lastVisiblePosition;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is turned on here so that the isRefreshing check in showResult and showError
        // turns it off when the first reply arrives.
        swipLayout.setRefreshing(true);
        loadFirstPage();
    }

    private void loadFirstPage() {
        currentPage = 1;
        ((MainPresenter) presenter).loadShoppingLog(currentPage, pageSize, getActivity());

    }

    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * 成功数据
     *
     * @param result
     */
    @Override
    public void showResult(Object result) {

        if (swipLayout.isRefreshing()) {
            swipLayout.setRefreshing(false);
        }
        ShoppingLogBean shoppingLog = (ShoppingLogBean) result;
        if (shoppingLog.getStatus() == 0) {
            // Page 1 clears the list first, so that a refresh replaces the old rows instead of
            // adding to them.
            if (currentPage == 1) {
                shoppingLogs.clear();
                if (shoppingLog.getData().size()>0){
                    shoppingLogs.addAll(shoppingLog.getData());
                    adapter.notifyDataSetChanged();
                }else{
                    // An empty first page hides the swipe layout, and the list inside it, and
                    // shows the no-data view instead.
                    llNoData.setVisibility(View.VISIBLE);
                    swipLayout.setVisibility(View.GONE);
                }

            } else {
                // Later pages are appended and the adapter notified even when the page has no
                // rows.
                shoppingLogs.addAll(shoppingLog.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            // A non-zero status is shown as a toast of message and details, and the list is left
            // as it was.
            ToastUtil.showShortToast(getActivity(), shoppingLog.getMessage() + "," + shoppingLog.getDetails());
        }

    }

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
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }
}
