package com.renteren.renwudaren.mvp;

import com.renteren.renwudaren.base.framwork.BaseActivity;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.renteren.renwudaren.net.retrofit.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the screen a presenter reports to and the calls it has sent. An activity's calls are
 * handed to its addCall, so BaseActivity cancels them on destroy; a fragment's calls are kept
 * here and cancelled in detachView. Replies that come back after detachView are dropped.
 */
public class BasePresenter<V> {

    protected V view;
    protected ApiStores apiStores;
    private List<Call> calls = new ArrayList<>();

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        this.view = view;
        apiStores = ApiClient.getInstance().create(ApiStores.class);
    }

    public void detachView() {
        view = null;
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    protected <T> void enqueue(Call<T> call, final RetrofitCallback<T> callback) {
        if (view instanceof BaseActivity) {
            ((BaseActivity) view).addCall(call);
        } else {
            calls.add(call);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                calls.remove(call);
                if (view != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                calls.remove(call);
                if (view != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }
}
