/*
 * ButterKnife binding for MoneyBagActivity. The constructor finds each annotated view in the
 * inflated layout, stores it in the activity's fields, and wires the four clickable views to the
 * activity's single onClick, which dispatches by view id. unbind undoes this by nulling the fields
 * and detaching the listeners, and it may run only once.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class MoneyBagActivity_ViewBinding<T extends MoneyBagActivity> implements Unbinder {
  protected T target;

  /**
   * These four view references exist only so unbind can remove their click listeners.
   */
  private View addOrDelView;

  private View tipView;

  private View moneyOutView;

  private View logView;

  @UiThread
  public MoneyBagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDaminds = Utils.findRequiredViewAsType(source, R.id.tv_daminds, "field 'tvDaminds'", TextView.class);
    target.imgBankLogo = Utils.findRequiredViewAsType(source, R.id.img_bank_logo, "field 'imgBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
    target.llCardData = Utils.findRequiredViewAsType(source, R.id.ll_card_data, "field 'llCardData'", LinearLayout.class);
    target.tvShowTip = Utils.findRequiredViewAsType(source, R.id.tv_show_tip, "field 'tvShowTip'", TextView.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card_2, "field 'card2'", CardView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    // tv_add_or_del is both a field and a click target. It is looked up once as a plain View, then
    // cast for the field and kept in addOrDelView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add_or_del, "field 'tvAddOrDel' and method 'onClick'");
    target.tvAddOrDel = Utils.castView(view, R.id.tv_add_or_del, "field 'tvAddOrDel'", TextView.class);
    addOrDelView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open a screen or dialog twice. Every listener passes the clicked view itself, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tip, "method 'onClick'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_money_out, "method 'onClick'");
    moneyOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_log, "method 'onClick'");
    logView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.tvDaminds = null;
    target.imgBankLogo = null;
    target.tvBankName = null;
    target.tvBankType = null;
    target.llCardData = null;
    target.tvShowTip = null;
    target.card2 = null;
    target.tvCardNo = null;
    target.tvAddOrDel = null;

    // Removing the listeners stops clicks from calling into the activity after unbinding.
    addOrDelView.setOnClickListener(null);
    addOrDelView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    moneyOutView.setOnClickListener(null);
    moneyOutView = null;
    logView.setOnClickListener(null);
    logView = null;

    this.target = null;
  }
}
