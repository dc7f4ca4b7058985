/*
 * Shows the key and value pairs of one report, passed in through the "data" extra, as a list with
 * dividers. The rows are built once in initView before the adapter is attached. A presenter is
 * created but no request is made, so showResult and showError receive nothing here and are left
 * empty.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.BaoGaoDetailAdapter;
import com.renteren.renwudaren.model.dao.DetailBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.view.DividerItemListDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaoGaoDetailActivity extends MvpActivity implements MainView {


    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    /**
     * Filled once from the extra before the adapter receives it, and not changed afterwards.
     */
    List<DetailBean> detailList = new ArrayList<>();
    private BaoGaoDetailAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_baogao_detail);
        ButterKnife.bind(this);
        initToolbar("报告详情");
        initView();
    }

    private void initView() {
        // With no extras the list stays empty and an empty list is shown; if extras exist, the
        // "data" value must be a Map of strings, or the cast or the loop fails.
        if (getIntent().getExtras()!=null) {
            // The "data" extra is read as any Map: a LinkedHashMap comes back as a plain HashMap
            // once the extras are parceled. Its iteration order sets the order of the rows.
            Map<String, String> hashMap = (Map<String, String>) getIntent().getExtras().getSerializable("data");
            // Each map entry becomes one DetailBean, with the key first and the value second.
            for (Map.Entry<String, String> stringStringEntry : hashMap.entrySet()) {
                detailList.add(new DetailBean(stringStringEntry.getKey(),stringStringEntry.getValue()));
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDetail.setLayoutManager(layoutManager);
        rvDetail.addItemDecoration(new DividerItemListDecoration(this, 1));
        adapter = new BaoGaoDetailAdapter(this , detailList);
        rvDetail.setAdapter(adapter);
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object obj) {

    }

    @Override
    public void showError(String error) {

    }
}
