/*
 * Fills BusLog2Activity's list, empty-state and refresh-layout fields from a source view and sets
 * them to null on unbind. Each lookup throws if the id is absent or the view has another type, so
 * the layout must contain all three views.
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
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class BusLog2Activity_ViewBinding<T extends BusLog2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public BusLog2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.recycleApply = Utils.findRequiredViewAsType(source, R.id.recycle_apply, "field 'recycleApply'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", BGARefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; after that target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNoData = null;
    target.recycleApply = null;
    target.swipLayout = null;

    // Clearing target last marks this binding as used up for the check above.
    this.target = null;
  }
}
