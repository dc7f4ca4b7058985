/*
 * Binds the three views BusLogNewFragment declares with BindView to the views with matching ids in
 * the inflated layout, and clears them again on unbind. Each lookup throws, naming the field, when
 * a required view is absent or of another type. After unbind the target is null, so a second
 * unbind throws rather than clearing twice.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class BusLogNewFragment_ViewBinding<T extends BusLogNewFragment> implements Unbinder {
  /**
   * Fragment whose fields were filled; set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public BusLogNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the lookup fails.
    target.lvLog = Utils.findRequiredViewAsType(source, R.id.lv_log, "field 'lvLog'", ExpandableListView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", BGARefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvLog = null;
    target.swipLayout = null;
    target.llNoData = null;

    // Dropping the reference lets the fragment go while this binding object is still held.
    this.target = null;
  }
}
