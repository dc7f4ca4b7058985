/*
 * Finds the nineteen views MainNewFragment uses in an inflated layout, stores each in the
 * fragment's field of the same name, and sends clicks on five of them to the fragment's onClick.
 * The constructor does every lookup in one pass on the UI thread. It keeps each clickable view in
 * a private field of its own, including the two rows that have no fragment field. unbind then uses
 * those fields to detach the listeners, clears the fragment's fields and finally drops target. It
 * can run only once.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.CarouselViewPager;

/**
 * target holds the fragment being bound, and a null value marks the binding as already cleared;
 * the class type parameter lets the same binding serve subclasses of MainNewFragment.
 */
public class MainNewFragment_ViewBinding<T extends MainNewFragment> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept here as well as in the fragment. ll_get_today and
   * ll_get_allday have no fragment field, and unbind still needs every one of them to remove its
   * listener.
   */
  private View btnGetMoneyView;

  private View tvGetTipView;

  private View imgToTopView;

  private View llGetTodayView;

  private View llGetAllDayView;

  /**
   * If an id is missing from source, or the view there has the wrong class, the Utils lookup
   * throws, and its message carries the quoted field or method name. A layout that lacks one of
   * these ids therefore fails when the binding is built, not later on a null field.
   */
  @UiThread
  public MainNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It is cast into the fragment field where one
    // exists, and it is also saved in the matching private field.
    View view;
    target.tvM1 = Utils.findRequiredViewAsType(source, R.id.tv_m1, "field 'tvM1'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_money, "field 'btnGetMoney' and method 'onClick'");
    target.btnGetMoney = Utils.castView(view, R.id.btn_get_money, "field 'btnGetMoney'", TextView.class);
    btnGetMoneyView = view;
    // Each listener passes the clicked view to the fragment's single onClick. Because all five
    // sources reach the same method, that method has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTodayGet = Utils.findRequiredViewAsType(source, R.id.tv_today_get, "field 'tvTodayGet'", TextView.class);
    target.tvAllGet = Utils.findRequiredViewAsType(source, R.id.tv_all_get, "field 'tvAllGet'", TextView.class);
    target.rvHor = Utils.findRequiredViewAsType(source, R.id.rv_hor, "field 'rvHor'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CarouselViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_get_tip, "field 'tvGetTip' and method 'onClick'");
    target.tvGetTip = Utils.castView(view, R.id.tv_get_tip, "field 'tvGetTip'", TextView.class);
    tvGetTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGetNumTip = Utils.findRequiredViewAsType(source, R.id.tv_get_num_tip, "field 'tvGetNumTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_to_top, "field 'imgToTop' and method 'onClick'");
    target.imgToTop = Utils.castView(view, R.id.img_to_top, "field 'imgToTop'", ImageView.class);
    imgToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.llMainInfo = Utils.findRequiredViewAsType(source, R.id.ll_main_info, "field 'llMainInfo'", LinearLayout.class);
    target.imgApply = Utils.findRequiredViewAsType(source, R.id.img_apply, "field 'imgApply'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    // Only the method is named in the description, because the fragment has no field for this row.
    // The view is kept only in llGetTodayView.
    view = Utils.findRequiredView(source, R.id.ll_get_today, "method 'onClick'");
    llGetTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_allday, "method 'onClick'");
    llGetAllDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to the old view tree. Any use of them
    // after unbind then surfaces as a NullPointerException.
    target.tvM1 = null;
    target.tvMoney = null;
    target.btnGetMoney = null;
    target.tvTodayGet = null;
    target.tvAllGet = null;
    target.rvHor = null;
    target.banner = null;
    target.tvGetTip = null;
    target.tvGetNumTip = null;
    target.imgToTop = null;
    target.tabLayout = null;
    target.vpMain = null;
    target.appBarLayout = null;
    target.llMainInfo = null;
    target.imgApply = null;
    target.llTop = null;
    target.llMiddle = null;
    target.llBanner = null;
    target.llTip = null;

    // Each anonymous listener captured target. Removing the listeners cuts the path from the views
    // back to the fragment.
    btnGetMoneyView.setOnClickListener(null);
    btnGetMoneyView = null;
    tvGetTipView.setOnClickListener(null);
    tvGetTipView = null;
    imgToTopView.setOnClickListener(null);
    imgToTopView = null;
    llGetTodayView.setOnClickListener(null);
    llGetTodayView = null;
    llGetAllDayView.setOnClickListener(null);
    llGetAllDayView = null;

    // This is cleared last. It is what makes the guard at the top throw on any later call.
    this.target = null;
  }
}
