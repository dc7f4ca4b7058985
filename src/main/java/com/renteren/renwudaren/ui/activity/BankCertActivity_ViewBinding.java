/*
 * Wires BankCertActivity's annotated fields and its commit click to views found in a source view,
 * and clears them again on unbind. The constructor must run after the layout is set so each
 * required id can be found.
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

public class BankCertActivity_ViewBinding<T extends BankCertActivity> implements Unbinder {
  protected T target;

  private View commitView;

  @UiThread
  public BankCertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change shows up here at bind time.
    target.et_card_number = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'et_card_number'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    commitView = Utils.findRequiredView(source, R.id.rl_commit, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives right after a handled one, before
    // the activity's own interval check runs.
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_card_number = null;
    target.name = null;
    target.tel = null;

    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
