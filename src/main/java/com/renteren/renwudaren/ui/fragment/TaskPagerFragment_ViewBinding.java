/*
 * Fills the three view fields of TaskPagerFragment from an inflated view: the constructor looks up
 * each id and checks its type, and unbind sets those fields and the target to null.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class TaskPagerFragment_ViewBinding<T extends TaskPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TaskPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This throws if the id is missing or the view has another type, and the field text is used in
    // the message.
    target.recycleApply = Utils.findRequiredViewAsType(source, R.id.recycle_apply, "field 'recycleApply'", PowerfulRecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", BGARefreshLayout.class);
    target.ll_bottom_tip = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip, "field 'll_bottom_tip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleApply = null;
    target.swipLayout = null;
    target.ll_bottom_tip = null;

    this.target = null;
  }
}
