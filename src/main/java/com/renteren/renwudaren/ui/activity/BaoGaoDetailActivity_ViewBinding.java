/*
 * Binds BaoGaoDetailActivity's detail list view from a source view and clears it on unbind.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class BaoGaoDetailActivity_ViewBinding<T extends BaoGaoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaoGaoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a RecyclerView.
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDetail = null;

    this.target = null;
  }
}
