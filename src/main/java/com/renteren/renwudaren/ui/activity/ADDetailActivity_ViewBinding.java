/*
 * Binds ADDetailActivity's web view and like icon from a root view and releases them again. The
 * constructor looks up each id and casts the view into the activity's fields. unbind nulls those
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.ProgressWebView;

public class ADDetailActivity_ViewBinding<T extends ADDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ADDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.imgLike = null;

    this.target = null;
  }
}
