package com.renteren.renwudaren.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renteren.renwudaren.base.framwork.BaseActivity;

/**
 * An activity with a presenter. The presenter is created before BaseActivity's onCreate, so a
 * subclass may use it anywhere after its own super.onCreate call.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
