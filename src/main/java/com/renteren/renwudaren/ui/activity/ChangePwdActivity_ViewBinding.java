/*
 * Finds the views of ChangePwdActivity's layout in the given source view, stores them in the
 * activity's fields and forwards taps on btn_change to the activity's onClick; unbind reverses
 * every step, so the activity must not touch these fields after it.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

/**
 * Binds the toolbar and the three password fields, and routes btn_change clicks to onClick.
 */
public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  private View btnChangeView;

  @UiThread
  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from the layout or the view has
    // another type, so a renamed layout id shows up as soon as the screen opens.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewDouble = Utils.findRequiredViewAsType(source, R.id.et_new_double, "field 'etNewDouble'", EditText.class);
    btnChangeView = Utils.findRequiredView(source, R.id.btn_change, "method 'onClick'");
    btnChangeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is refused, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewDouble = null;

    btnChangeView.setOnClickListener(null);
    btnChangeView = null;

    this.target = null;
  }
}
