/*
 * Binds ShopFragment's views by id from the given root view and routes clicks on img_close to the
 * fragment's onClick. unbind undoes this, and it may run only once.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  private View viewImgClose;

  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // expected type, so a layout change fails at bind time rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPagerMessage = Utils.findRequiredViewAsType(source, R.id.view_pager_message, "field 'viewPagerMessage'", ViewPager.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    viewImgClose = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a fast double tap calls onClick once.
    viewImgClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPagerMessage = null;
    target.llTip = null;
    target.tvTip = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;

    this.target = null;
  }
}
