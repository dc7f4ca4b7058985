/*
 * Sends the home screen's three requests through the inherited enqueue and routes each parsed
 * reply to its own HomeView method. Every failure goes to showError: an HTTP error reply arrives
 * as "code message", and a call with no reply arrives as its exception text.
 */
package com.renteren.renwudaren.net;

import android.content.Context;

import com.renteren.renwudaren.model.dao.MainTopBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.SignStatusBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.net.retrofit.RetrofitCallback;

/**
 * Sends the home screen's requests: the coin ranking, the sign-in state and the sign-in.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView view) {
        super(view);
    }

    public void loadTopData(Context context) {
        // GET api/coin/top, whose MainTopBean reaches showTopData as parsed.
        enqueue(apiStores.loadTopData(), new RetrofitCallback<MainTopBean>() {
            @Override
            public void onSuccess(MainTopBean bean) {
                view.showTopData(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    public void loadSignStatus(Context context) {
        // A GET on api/task/sign reads the sign-in state, while sign posts to the same path.
        enqueue(apiStores.loadSignStatus(), new RetrofitCallback<SignStatusBean>() {
            @Override
            public void onSuccess(SignStatusBean bean) {
                view.showSignStatus(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }

    /**
     * onSignSuccess takes any call as a sign-in, so a refused one is reported as an error.
     */
    public void sign(Context context) {
        enqueue(apiStores.sign(), new RetrofitCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean bean) {
                // Status 0 is the only accepted reply. Any other status shows the message and
                // details joined by a comma, so message "x" and details "y" give "x,y".
                if (bean.getStatus() == 0) {
                    view.onSignSuccess(bean);
                } else {
                    view.showError(bean.getMessage() + "," + bean.getDetails());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }
}
