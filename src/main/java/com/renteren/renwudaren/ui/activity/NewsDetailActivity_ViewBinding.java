/*
 * Attaches NewsDetailActivity's web view and like image from the source view and sends like taps
 * to the activity's no-argument onClick; unbind clears both fields and the listener, after which
 * this binding cannot be used again.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.ProgressWebView;

/**
 * Binds the web view and the like button; a tap on the like button goes to onClick.
 */
public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  private View imgLikeView;

  @UiThread
  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
    // One lookup serves img_like both as the imgLike field and as the click target, and the view
    // is kept in imgLikeView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onClick'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    imgLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Called twice, it throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.imgLike = null;

    imgLikeView.setOnClickListener(null);
    imgLikeView = null;

    this.target = null;
  }
}
