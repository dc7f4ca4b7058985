/*
 * Shows a paged news list with the title 资讯, loaded ten items at a time through
 * InforimationPresenter, with SpringView for pull-down refresh and pull-up load-more. Each
 * onResume and each pull-down resets page to 1 and reloads; each pull-up raises page and asks for
 * the next one. On a first page showResult keeps the whole response in bean; on later pages it
 * appends to dataList and stores a rebuilt DataBean with the merged list in bean. It then hands
 * bean to the adapter, whose item taps open RateInquiryActivity with the tapped item.
 */
package com.renteren.renwudaren.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.InformationAdapter;
import com.renteren.renwudaren.model.dao.InformationBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.InforimationPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.ui.activity.RateInquiryActivity;
import com.renteren.renwudaren.view.DividerItemListDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：资讯列表
 */
public class InformationFragment extends MvpFragment implements SpringView.OnFreshListener,MainView{
    /**
     * Tag for this fragment's log lines.
     */
    public static final String TAG="InformationFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springView)
    SpringView springView;

    InformationAdapter adapter;
    /**
     * Response of the last first page; later pages replace its data with the merged list, and the
     * adapter is always given this object.
     */
    InformationBean bean;

    /**
     * Page last requested; 1 makes showResult replace the list, higher values append to it.
     */
    int page = 1;
    /**
     * Items asked for per page, sent with every request.
     */
    int pageSize = 10;
    /**
     * Holds the loaded items; after a first page it is the response's own list, which later pages
     * extend.
     */
    List<InformationBean.DataBean.ListBean> dataList = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        return createInformationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void initView(View view) {
        // The ButterKnife return value is not kept, so the bound views are never cleared here.
        ButterKnife.bind(this, view);
        initTitle(view,"资讯");
        adapter = new InformationAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // 水平分割线
        recyclerView.addItemDecoration(new DividerItemListDecoration(getActivity() ,LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, so pages loaded before
        // leaving are replaced on return.
        page = 1;
        ((InforimationPresenter)presenter).loadInformation(page,pageSize,getActivity());
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        Log.e(TAG, "onRefresh: ================>>" );
        // Back to 1 so showResult replaces the list instead of appending.
        page = 1;
        ((InforimationPresenter)presenter).loadInformation(page,pageSize,getActivity());
    }

    // 上拉加载更多
    @Override
    public void onLoadmore() {
        Log.e(TAG, "onLoadmore: ================>>" );
        // The page count rises before the request; showError puts it back when the request fails.
        page++;
        ((InforimationPresenter)presenter).loadInformation(page,pageSize,getActivity());
    }

    @Override
    public void showResult(Object result) {
        Log.e(TAG, "getDataSuccess: ================>>" );
        hideLoading();
        InformationBean bean= (InformationBean) result;
        // Status 0 counts as success; any other status ends the spring animations and toasts
        // message and details.
        if (bean.getStatus()==0) {
            if (page==1){
                // Empties the previous list before the field is pointed at the list of the new
                // response.
                dataList.clear();
                this.bean = bean;
                dataList = this.bean.getData().getList();
            }else {
                // Items of the requested later page, appended below the ones already loaded.
                List<InformationBean.DataBean.ListBean> list = bean.getData().getList();
                dataList.addAll(list);
                // A fresh DataBean carries the merged list with the latest page's numbers: after
                // page 2 of 10 items each, it holds 20 items while pageNum, pages, pageSize, size
                // and total come from the page 2 response.
                InformationBean.DataBean dataBean = new InformationBean.DataBean();
                dataBean.setList(dataList);
                dataBean.setPageNum(bean.getData().getPageNum());
                dataBean.setPages(bean.getData().getPages());
                dataBean.setPageSize(bean.getData().getPageSize());
                dataBean.setSize(bean.getData().getSize());
                dataBean.setTotal(bean.getData().getTotal());
                this.bean.setData(dataBean);
                adapter.notifyDataSetChanged();
            }

            // Stops whichever of the header or footer animations is running.
            springView.onFinishFreshAndLoad();
            // The adapter receives the whole bean, so it shows the merged list kept in bean's
            // data.
            adapter.setData(this.bean);
            // Set again after every successful load; only the last listener set is used.
            adapter.setOnItemClickListener(new InformationAdapter.onClickItemLineaer() {
                @Override
                public void onItemClick(InformationBean.DataBean.ListBean bean) {
                    Intent intent = new Intent(getActivity() , RateInquiryActivity.class);
                    // The tapped item travels to RateInquiryActivity as the "data" extra.
                    intent.putExtra("data",bean);
                    startActivity(intent);
                }
            });
        }else {
            springView.onFinishFreshAndLoad();
            showToast(bean.getMessage() + "," + bean.getDetails());
        }
    }

    @Override
    public void showError(String msg) {
        Log.e(TAG, "getDataFail: ================>>" );
        hideLoading();
        // Stops the animation for both refresh and load-more failures.
        springView.onFinishFreshAndLoad();
        // A failed next page is asked for again by the next pull-up.
        if (page > 1) {
            // The page raised by onLoadmore is taken back, so after page 3 fails page is 2 and the
            // next pull-up asks for 3 again; a failed first page stays at 1.
            page--;
        }
        showToast(msg);
    }


    /**
     * createPresenter delegates here, so the presenter field always holds an InforimationPresenter
     * for the casts above.
     */
    protected InforimationPresenter createInformationPresenter() {
        return new InforimationPresenter(this);
    }
}
