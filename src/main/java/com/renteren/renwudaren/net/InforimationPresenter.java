/*
 * Sends two information requests, passing each parsed reply straight to MainView.showResult and
 * each failure text to showError. Unlike MainPresenter, it sets no type on the reply, so a view
 * using both calls tells them apart by class: InformationBean for the list and NormalBean for an
 * item.
 */
package com.renteren.renwudaren.net;

import android.content.Context;

import com.renteren.renwudaren.model.dao.InformationBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.net.retrofit.RetrofitCallback;

/**
 * Loads the information list page by page, and the page of one item.
 */
public class InforimationPresenter extends BasePresenter<MainView> {

    public InforimationPresenter(MainView view) {
        super(view);
    }

    public void loadInformation(int page, int pageSize, Context context) {
        // page and pageSize go out as query parameters of GET api/info/list.
        enqueue(apiStores.loadInformation(page, pageSize), new RetrofitCallback<InformationBean>() {
            @Override
            public void onSuccess(InformationBean bean) {
                view.showResult(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    /**
     * The page of one information item: the reply's data is its address.
     */
    public void loadInformationDetail(String id, Context context) {
        // GET api/info/detail, with the id as a query parameter.
        enqueue(apiStores.loadInformationDetail(id), new RetrofitCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean bean) {
                view.showResult(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }
}
