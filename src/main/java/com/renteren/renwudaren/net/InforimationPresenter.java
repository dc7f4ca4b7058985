package com.renteren.renwudaren.net;

import android.content.Context;

import com.renteren.renwudaren.model.dao.InformationBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.net.retrofit.RetrofitCallback;

/**
 * Loads the information list page by page.
 */
public class InforimationPresenter extends BasePresenter<MainView> {

    public InforimationPresenter(MainView view) {
        super(view);
    }

    public void loadInformation(int page, int pageSize, Context context) {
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
}
