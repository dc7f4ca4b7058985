/*
 * Shows one information item in a web view: onCreate works out the item's id and asks
 * InforimationPresenter for its detail, and showResult loads the address the server returns.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.InformationBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.InforimationPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.view.ProgressWebView;

/**
 * The page of one information item, opened with the item ("data") or its id as text ("id").
 */
public class RateInquiryActivity extends MvpActivity implements MainView {

    ProgressWebView webView;

    @Override
    protected BasePresenter createPresenter() {
        return new InforimationPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared web layout is reused, and the view's settings are applied before any page
        // loads.
        setContentView(R.layout.aty_for_web);
        webView = findViewById(R.id.web_view);
        webView.initSettings();
        // With the whole item the toolbar takes its title and its numeric id is turned into text;
        // with only an "id" extra the toolbar gets the fixed 资讯 title.
        InformationBean.DataBean.ListBean item = (InformationBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        String id;
        if (item != null) {
            initToolbar(item.getTitle());
            id = String.valueOf(item.getId());
        } else {
            initToolbar("资讯");
            id = getIntent().getStringExtra("id");
        }
        ((InforimationPresenter) presenter).loadInformationDetail(id, this);
    }

    @Override
    public void showResult(Object result) {
        NormalBean bean = (NormalBean) result;
        // Status 0 means the data field holds the page address, used as text; any other status
        // shows the server's message and details joined by a comma.
        if (bean.getStatus() == 0) {
            webView.loadUrl(bean.getData().toString());
        } else {
            showToastMessage(bean.getMessage() + "," + bean.getDetails());
        }
    }

    @Override
    public void showError(String msg) {
        showToastMessage(msg);
    }
}
