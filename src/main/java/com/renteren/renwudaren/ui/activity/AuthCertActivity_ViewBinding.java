/*
 * Binds the certification screen's name and card-number fields and sends clicks on the commit row
 * to AuthCertActivity.onClick, which takes no view. unbind detaches that listener, clears the
 * fields and the target, and throws IllegalStateException if it has already run.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class AuthCertActivity_ViewBinding<T extends AuthCertActivity> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public AuthCertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    clickView = Utils.findRequiredView(source, R.id.rl_commit, "method 'onClick'");
    // Clicks reach onClick through DebouncingOnClickListener, and the activity adds its own
    // interval check on top.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.etCardNumber = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
