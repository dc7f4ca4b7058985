/*
 * Lists the user's withdrawal records in a RecyclerView. onCreate wires the adapter to dataList,
 * which stays the same list object for the screen's life. Each onResume asks the presenter for the
 * log again, and showResult refills that list in place and tells the adapter to redraw. An empty
 * list, a non-zero status or an error switches to the no-data view, and records switch back.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.GetLogAdapter;
import com.renteren.renwudaren.model.dao.GetMoneyLogBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.view.DividerItemListDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class GetLogActivity extends MvpActivity implements MainView {
    @BindView(R.id.recycle_get_log)
    RecyclerView recycleGetLog;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.card_list)
    CardView card;

    GetLogAdapter adapter;
    /**
     * The adapter keeps this list, so it is only cleared and refilled, never replaced; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<GetMoneyLogBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_log);
        ButterKnife.bind(this);
        initToolbar("提现记录");
        adapter = new GetLogAdapter(this, R.layout.item_get_log, dataList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleGetLog.setLayoutManager(manager);
        recycleGetLog.addItemDecoration(new DividerItemListDecoration(this, 1));
        recycleGetLog.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Loading in onResume instead of onCreate refreshes the list each time the user comes back
        // to this screen.
        super.onResume();
        ((MainPresenter) presenter).loadMoneyLog(this);
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object object) {
        GetMoneyLogBean moneyLogBean = (GetMoneyLogBean) object;
        if (moneyLogBean.getStatus() == 0) {
            // Old rows are cleared before the new ones are added, so repeated loads do not stack
            // duplicates.
            dataList.clear();
            if (moneyLogBean.getData() != null && moneyLogBean.getData().size()>0) {
                dataList.addAll(moneyLogBean.getData());
                // Records show the card again, after an earlier empty or failed load hid it.
                llNoData.setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
            } else {
                // A null or empty data list hides the card and shows the no-data layout.
                // notifyDataSetChanged still runs, so the cleared list is drawn.
                llNoData.setVisibility(View.VISIBLE);
                card.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            showToastMessage(moneyLogBean.getMessage()+","+moneyLogBean.getDetails());
            llNoData.setVisibility(View.VISIBLE);
            card.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorMsg) {
        showToastMessage(errorMsg);
        // This shows the no-data view but leaves the card's visibility as it was.
        llNoData.setVisibility(View.VISIBLE);
    }
}
