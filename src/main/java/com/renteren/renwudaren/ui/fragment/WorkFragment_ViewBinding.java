/*
 * Copies WorkFragment's tab layout and view pager from a view tree into the target's fields and
 * clears them again on unbind. findRequiredViewAsType fails if either id is missing or has another
 * view type. unbind nulls both fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;

public class WorkFragment_ViewBinding<T extends WorkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WorkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPagerMessage = Utils.findRequiredViewAsType(source, R.id.view_pager_message, "field 'viewPagerMessage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This null check makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPagerMessage = null;

    this.target = null;
  }
}
