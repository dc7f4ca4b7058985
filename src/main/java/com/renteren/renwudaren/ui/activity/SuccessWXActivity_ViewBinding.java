/*
 * Wires SuccessWXActivity's views. The toolbar and the amount label are stored in the activity's
 * fields, and btn_get_over is bound only for its click, which calls onClick. unbind clears the
 * fields and the listener.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class SuccessWXActivity_ViewBinding<T extends SuccessWXActivity> implements Unbinder {
  protected T target;

  private View viewBtnGetOver;

  @UiThread
  public SuccessWXActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'tvGetNum'", TextView.class);
    // btn_get_over gets no field of its own, so the view is held in viewBtnGetOver for unbind to
    // clear.
    view = Utils.findRequiredView(source, R.id.btn_get_over, "method 'onClick'");
    viewBtnGetOver = view;
    // The debouncing listener drops rapid repeat taps, so backToMain does not start several
    // MainActivity tasks from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvGetNum = null;

    viewBtnGetOver.setOnClickListener(null);
    viewBtnGetOver = null;

    this.target = null;
  }
}
