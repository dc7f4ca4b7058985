/*
 * Binds the video list and the pull-to-refresh layout of the short video screen into a
 * SmallVideoDetailActivity's fields by id, and fails with the field's name if either is missing or
 * of another type. Unbind nulls both fields and the target, and throws if called again.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class SmallVideoDetailActivity_ViewBinding<T extends SmallVideoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SmallVideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvPage2 = Utils.findRequiredViewAsType(source, R.id.rv_page2, "field 'rvPage2'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvPage2 = null;
    target.swipLayout = null;

    this.target = null;
  }
}
