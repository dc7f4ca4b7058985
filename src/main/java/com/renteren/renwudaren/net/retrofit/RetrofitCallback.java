package com.renteren.renwudaren.net.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit reply: a 2xx reply with a body goes to onSuccess, any other HTTP reply to
 * onFailure with its code, and a call that failed without a reply to onError, which by default
 * reports it to onFailure with code -1. onComplete follows each of them.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(int code, String msg);

    public void onError(Throwable e) {
        onFailure(-1, String.valueOf(e.getMessage()));
    }

    public void onComplete() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailure(response.code(), response.code() + " " + response.message());
        }
        onComplete();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t);
        onComplete();
    }
}
