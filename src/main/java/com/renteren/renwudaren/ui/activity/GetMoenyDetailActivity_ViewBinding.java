/*
 * Binds the image and tip views of GetMoenyDetailActivity into its imgCode and tvTip fields. A
 * missing view or one of the wrong type makes findRequiredViewAsType throw, naming the field.
 * unbind clears both fields and the target, so a second unbind call throws IllegalStateException.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class GetMoenyDetailActivity_ViewBinding<T extends GetMoenyDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GetMoenyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target becomes null only after the first unbind, so this check allows exactly one unbind
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCode = null;
    target.tvTip = null;

    this.target = null;
  }
}
