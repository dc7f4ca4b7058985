/*
 * Binds the three views of BusLogNewOutFragment by id from the inflated layout and releases them
 * on unbind. Each lookup throws, naming the field, if the view is missing or of the wrong type.
 * unbind nulls the fields and its own target, so a second call throws.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class BusLogNewOutFragment_ViewBinding<T extends BusLogNewOutFragment> implements Unbinder {
  /**
   * Fragment that owns the filled fields; null once unbind has run.
   */
  protected T target;

  @UiThread
  public BusLogNewOutFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is what the exception message shows if this id is absent from the
    // layout.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.recycleApply = Utils.findRequiredViewAsType(source, R.id.recycle_apply, "field 'recycleApply'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNoData = null;
    target.recycleApply = null;
    target.swipLayout = null;

    // Clearing the reference stops the binding from holding the fragment.
    this.target = null;
  }
}
