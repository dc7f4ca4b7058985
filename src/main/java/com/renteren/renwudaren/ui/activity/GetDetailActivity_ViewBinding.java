/*
 * Assigns the six TextView fields of GetDetailActivity from the inflated layout. It fails at bind
 * time if any id is missing or has the wrong type. unbind sets those fields back to null and can
 * run only once. No click listeners are set, so there is nothing else to detach.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class GetDetailActivity_ViewBinding<T extends GetDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GetDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the view and casts it in one step. The string names the
    // field in any error message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
    target.tvOtherMoney = Utils.findRequiredViewAsType(source, R.id.tv_other_money, "field 'tvOtherMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.tvDiamond = null;
    target.tvOrderNo = null;
    target.tvCreateAt = null;
    target.tvOtherMoney = null;
    target.tvStatus = null;

    this.target = null;
  }
}
