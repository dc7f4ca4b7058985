/*
 * Connects GetMoenyActivity to its layout. It assigns four text fields and routes clicks on
 * tv_all_get and btn_submit to target.onClick, where the action is picked by view id. Those two
 * views are not activity fields, so only this binding keeps them, for unbind to detach.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class GetMoenyActivity_ViewBinding<T extends GetMoenyActivity> implements Unbinder {
  protected T target;

  private View allGetView;

  private View submitView;

  @UiThread
  public GetMoenyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.etGetMoney = Utils.findRequiredViewAsType(source, R.id.et_get_money, "field 'etGetMoney'", EditText.class);
    target.tvGetTip = Utils.findRequiredViewAsType(source, R.id.tv_get_tip, "field 'tvGetTip'", TextView.class);
    target.tvSxf = Utils.findRequiredViewAsType(source, R.id.tv_sxf, "field 'tvSxf'", TextView.class);
    // The description names only the method, because this view is not stored on the activity;
    // binding fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_all_get, "method 'onClick'");
    allGetView = view;
    // The debouncing listener ignores a second click arriving right after the first, which limits
    // repeated submits from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBankName = null;
    target.etGetMoney = null;
    target.tvGetTip = null;
    target.tvSxf = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity once it is unbound.
    allGetView.setOnClickListener(null);
    allGetView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
