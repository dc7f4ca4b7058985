/*
 * Connects ShopListFragment's lvShopGoods field to the RecyclerView with id lv_shop_goods inside
 * the given root view, and clears that field again on unbind.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class ShopListFragment_ViewBinding<T extends ShopListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the view is missing.
    target.lvShopGoods = Utils.findRequiredViewAsType(source, R.id.lv_shop_goods, "field 'lvShopGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvShopGoods = null;

    this.target = null;
  }
}
