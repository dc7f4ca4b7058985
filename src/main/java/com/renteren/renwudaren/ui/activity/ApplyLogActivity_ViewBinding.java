/*
 * Binds the share log screen's two state panels, its list and its refresh layout into
 * ApplyLogActivity's fields by id and type. unbind nulls them together with the target. After
 * unbind has run, target is null and a further call throws IllegalStateException.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class ApplyLogActivity_ViewBinding<T extends ApplyLogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyLogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llHasData = Utils.findRequiredViewAsType(source, R.id.ll_has_data, "field 'llHasData'", LinearLayout.class);
    target.recycleApply = Utils.findRequiredViewAsType(source, R.id.recycle_apply, "field 'recycleApply'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNoData = null;
    target.llHasData = null;
    target.recycleApply = null;
    target.swipLayout = null;

    // Clearing target last means the fields are already nulled when the binding marks itself as
    // released.
    this.target = null;
  }
}
