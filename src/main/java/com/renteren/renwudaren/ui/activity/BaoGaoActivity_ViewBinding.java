/*
 * Assigns BaoGaoActivity's list view and empty-state view from a source view and sets them to null
 * on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class BaoGaoActivity_ViewBinding<T extends BaoGaoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaoGaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvBaogao = Utils.findRequiredViewAsType(source, R.id.rv_baogao, "field 'rvBaogao'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvBaogao = null;
    target.llNoData = null;

    this.target = null;
  }
}
