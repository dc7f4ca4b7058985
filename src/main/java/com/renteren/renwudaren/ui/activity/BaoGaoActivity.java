/*
 * Shows a list of reports that the presenter fetches each time the screen resumes. The adapter is
 * built once over dataList, and each successful result replaces that list's contents in place, so
 * the adapter keeps pointing at the same list. An empty result shows the no-data view. A failed
 * status or an error shows a toast and leaves the current rows as they are.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.BaoGaoAdapter;
import com.renteren.renwudaren.model.dao.BaoGaoBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import java.util.ArrayList;
import java.util.List;

public class BaoGaoActivity extends MvpActivity implements MainView {


    @BindView(R.id.rv_baogao)
    RecyclerView rvBaogao;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled and never
     * reassigned.
     */
    List<BaoGaoBean.DataBean> dataList = new ArrayList<>();
    BaoGaoAdapter adapter;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_baogao);
        ButterKnife.bind(this);
        initToolbar("信用报告");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvBaogao.setLayoutManager(layoutManager);
        adapter = new BaoGaoAdapter(this, dataList);
        rvBaogao.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MainPresenter) presenter).loadReport(this);
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object obj) {
        // Only BaoGaoBean results reach this view, as the cast requires.
        BaoGaoBean result = (BaoGaoBean) obj;
        if (result.getStatus() == 0) {
            dataList.clear();
            // Either way the adapter is told, so rows cleared just above leave the screen.
            if (result.getData().size() > 0) {
                dataList.addAll(result.getData());
                llNoData.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A non-zero status leaves the previous rows and the no-data state untouched.
            showToastMessage(result.getMessage()+","+result.getDetails());
        }
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }
}
