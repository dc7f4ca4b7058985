/*
 * Binds the feedback screen's text fields and routes clicks on the submit button to
 * AdviceActivity.onClick. The button is kept in clickView so that unbind can detach the listener,
 * which holds the activity, before it nulls the fields and target. A second unbind throws
 * IllegalStateException.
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

public class AdviceActivity_ViewBinding<T extends AdviceActivity> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public AdviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    clickView = Utils.findRequiredView(source, R.id.btn_advice, "method 'onClick'");
    // The listener passes the clicked view on, so the switch in onClick sees btn_advice.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAdvice = null;
    target.tvEmail = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
