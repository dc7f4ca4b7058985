/*
 * Gives a fragment a presenter and an optional layout: onCreate builds the presenter with
 * createPresenter, onCreateView inflates the layout from getLayoutId and hands it to initView, and
 * onDestroy calls the presenter's detachView. Because onCreate runs before onCreateView, initView
 * can already use the presenter.
 */
package com.renteren.renwudaren.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.framwork.BaseActivity;

/**
 * A fragment with a presenter, created in onCreate. A subclass that returns a layout from
 * getLayoutId gets it inflated and handed to initView; one that inflates its own view overrides
 * onCreateView instead.
 */
public abstract class MvpFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;
    protected Activity mActivity;

    protected abstract P createPresenter();

    /**
     * Zero means no layout here. onCreateView then returns the Fragment default, so a subclass
     * with views must override either this or onCreateView.
     */
    protected int getLayoutId() {
        return 0;
    }

    public void initView(View rootView) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // createPresenter may return null, so detachView is called only on a real presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void hideLoading() {
        // A host other than BaseActivity, or no host once the fragment is detached, makes this a
        // no-op.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void initTitle(View rootView, String title) {
        TextView tvTitle = rootView.findViewById(R.id.toolbar_title);
        // A layout without a toolbar_title view leaves the title unset.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
