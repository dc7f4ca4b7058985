/*
 * Connects MyPicDetailActivity's annotated fields to the views found under a source view and sends
 * clicks on the like, favorite, ad, close and download views to its onClick. The constructor does
 * every lookup at once and keeps each clickable view so unbind can detach its listener, after
 * which neither the activity fields nor this binding hold any view.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.ViewPagerFix;

public class MyPicDetailActivity_ViewBinding<T extends MyPicDetailActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View viewTvGood;

  private View viewTvLike;

  private View viewImgAd;

  private View viewImgClose;

  private View viewImgDownload;

  @UiThread
  public MyPicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vp_pic, "field 'vpPic'", ViewPagerFix.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tvGood' and method 'onClick'");
    target.tvGood = Utils.castView(view, R.id.tv_good, "field 'tvGood'", TextView.class);
    viewTvGood = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClick'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    viewTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onClick'");
    target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", ImageView.class);
    viewImgAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.img_close, "field 'close'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'imgDownload' and method 'onClick'");
    target.imgDownload = Utils.castView(view, R.id.img_download, "field 'imgDownload'", ImageView.class);
    viewImgDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPic = null;
    target.tvGood = null;
    target.tvLike = null;
    target.tvName = null;
    target.imgAd = null;
    target.close = null;
    target.imgDownload = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewTvGood.setOnClickListener(null);
    viewTvGood = null;
    viewTvLike.setOnClickListener(null);
    viewTvLike = null;
    viewImgAd.setOnClickListener(null);
    viewImgAd = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewImgDownload.setOnClickListener(null);
    viewImgDownload = null;

    this.target = null;
  }
}
