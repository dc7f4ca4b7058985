/*
 * Binds ShopGetMoneyFragment's views by id from the given root view and routes btn_get_money
 * clicks to the fragment's onClick. unbind clears the fields and the listener, and it may be
 * called only once.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.CustomRadioGroup;

public class ShopGetMoneyFragment_ViewBinding<T extends ShopGetMoneyFragment> implements Unbinder {
  protected T target;

  private View viewBtnGetMoney;

  @UiThread
  public ShopGetMoneyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvGetMoneyType = Utils.findRequiredViewAsType(source, R.id.rv_get_money_type, "field 'rvGetMoneyType'", RecyclerView.class);
    target.sc_show = Utils.findRequiredViewAsType(source, R.id.sc_show, "field 'sc_show'", ScrollView.class);
    target.rgGetMoneyNum = Utils.findRequiredViewAsType(source, R.id.rv_get_money_num, "field 'rgGetMoneyNum'", CustomRadioGroup.class);
    // The button is both a bound field and a click target, so it is looked up once, cast for the
    // field and reused for the listener.
    viewBtnGetMoney = Utils.findRequiredView(source, R.id.btn_get_money, "field 'btnGetMoney' and method 'onClick'");
    target.btnGetMoney = Utils.castView(viewBtnGetMoney, R.id.btn_get_money, "field 'btnGetMoney'", Button.class);
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // fast double tap opens only one popup.
    viewBtnGetMoney.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called again, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGetMoneyType = null;
    target.sc_show = null;
    target.rgGetMoneyNum = null;
    target.btnGetMoney = null;
    target.tvTip = null;

    // Clears the click listener so the view no longer references the fragment through the
    // anonymous listener.
    viewBtnGetMoney.setOnClickListener(null);
    viewBtnGetMoney = null;

    this.target = null;
  }
}
