/*
 * Generated view binder: the constructor finds R.id.web_view in the source view and assigns it to
 * the target's webView, failing if it is missing. unbind clears that field and the target, so
 * calling unbind a second time throws IllegalStateException.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.ProgressWebView;

public class ForWebDemoActivity_ViewBinding<T extends ForWebDemoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForWebDemoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
