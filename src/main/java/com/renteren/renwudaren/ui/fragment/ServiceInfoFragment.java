/*
 * Shows stored notices as a paged, pull-to-refresh list. Pages are read from NoticeDao on
 * background threads and the results are applied on the UI thread. initView binds the views and
 * gets the DAO, then sets up the list, which starts the first load. loadData resets to page 0 and
 * sends its result as message 1, which also updates the empty-state views. Scrolling to the bottom
 * requests the next page and sends it as message 0, where it is appended. noticeList, pageIndex
 * and the adapter are shared between these paths and are changed only on the UI thread.
 */
package com.renteren.renwudaren.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.SystemInfoAdapter;
import com.renteren.renwudaren.db.NoticeBean;
import com.renteren.renwudaren.db.NoticeDao;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.view.DividerItemListDecoration;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoFragment extends MvpFragment
        implements SwipeRefreshLayout.OnRefreshListener, MainView {
    /**
     * rootView is the inflated layout passed to initView, and the ButterKnife binding is made
     * against it.
     */
    private View rootView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recycle_service_info)
    RecyclerView recycleServiceInfo;
    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;

    /**
     * pageIndex counts pages from 0 and pageSize is 10 rows per page. lastVisiblePosition is
     * refreshed on every scroll event, so it holds the last position seen when scrolling stops.
     */
    private int pageIndex = 0, pageSize = 10, lastVisiblePosition;
    private NoticeDao noticeDao;
    private SystemInfoAdapter adapter;
    /**
     * This list is handed to the adapter in setupRecyclerView. Each change to it below is followed
     * by notifyDataSetChanged.
     */
    List<NoticeBean> noticeList = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void initView(View rootView) {
        this.rootView = rootView;
        // Binding must come before setupRecyclerView, which uses recycleServiceInfo and
        // swipLayout.
        unbinder = ButterKnife.bind(this, this.rootView);
        noticeDao = NoticeDao.getInstance(getActivity());
        setupRecyclerView();
    }

    private void setupRecyclerView() {

        // The adapter is built on noticeList while the list is still empty; rows arrive later
        // through the handler.
        adapter = new SystemInfoAdapter(getActivity(), R.layout.item_system_info, noticeList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleServiceInfo.setLayoutManager(manager);
        recycleServiceInfo
                .addItemDecoration(new DividerItemListDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recycleServiceInfo.setAdapter(adapter);
        swipLayout.setOnRefreshListener(this);

        recycleServiceInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 10 rows loaded and the last one fully on screen, this becomes
                // 9. On the next idle state 9 + 1 equals the item count, so page 1 is requested.
                lastVisiblePosition = manager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // The index is raised on the UI thread and handed to the worker thread, so
                        // the query reads this page number whatever a reload does meanwhile.
                        pageIndex++;
                        final int index = pageIndex;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<NoticeBean> noticeBeans = noticeDao.getNotices(index, pageSize);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = noticeBeans;
                                handler.sendMessage(msg);
                            }
                        }).start();

                    }
                }
            }
        });
        // The initial load runs here, so setupRecyclerView must be called only after noticeDao has
        // been set.
        loadData();
    }

    private void loadData() {
        // The spinner is shown here and turned off when message 1 arrives.
        swipLayout.setRefreshing(true);
        pageIndex = 0;
        // The list is cleared and notified before the query starts, so old rows disappear while
        // the first page loads.
        noticeList.clear();
        adapter.notifyDataSetChanged();
        final int index = pageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NoticeBean> noticeBeans = noticeDao.getNotices(index, pageSize);
                Message msg = new Message();
                // A what of 1 marks a first-page result. The handler then also stops refreshing
                // and chooses between the list and the empty view.
                msg.what = 1;
                msg.obj = noticeBeans;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Handler() attaches to the Looper of the thread that constructs the fragment. That thread
     * must therefore be the UI thread for handleMessage to touch views safely.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    List<NoticeBean> noticeBeans = (List<NoticeBean>) msg.obj;
                    // A next-page result that is null or empty changes nothing. The list simply
                    // stops growing at that point.
                    if (noticeBeans != null && noticeBeans.size() > 0) {
                        noticeList.addAll(noticeBeans);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                case 1: {
                    // After onDestroyView, unbind has set the view fields to null, so a result
                    // that arrives later must be checked before swipLayout is used.
                    if (swipLayout != null && swipLayout.isRefreshing()) {
                        swipLayout.setRefreshing(false);
                    }
                    List<NoticeBean> noticeBeans = (List<NoticeBean>) msg.obj;
                    if (noticeBeans.size() > 0) {
                        noticeList.addAll(noticeBeans);
                        adapter.notifyDataSetChanged();
                        // Notices after an empty first load show the list again.
                        if (recycleServiceInfo != null) {
                            recycleServiceInfo.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty first page hides the list and shows llNoData in its place.
                        if (recycleServiceInfo != null) {
                            recycleServiceInfo.setVisibility(View.GONE);
                        }
                        if (llNoData != null) {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_service_info;
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {
        // Results delivered by the presenter are passed to handleData.
        handleData(result);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    private void handleData(Object result) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder from initView is released here, which sets the bound view fields to null.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh restarts from page 0 rather than adding rows to the current list.
        loadData();
    }
}
