/*
 * Binds the eight image and text views of the order detail layout into a ShoppingDetailActivity's
 * fields by id, and nulls them all on unbind. The constructor runs on the UI thread and throws,
 * naming the field, if an id is missing or the view is not the expected type.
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

public class ShoppingDetailActivity_ViewBinding<T extends ShoppingDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
    target.tvDiamondsPay = Utils.findRequiredViewAsType(source, R.id.tv_diamonds_pay, "field 'tvDiamondsPay'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvCardPwd = Utils.findRequiredViewAsType(source, R.id.tv_card_pwd, "field 'tvCardPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so unbinding twice throws IllegalStateException
    // instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPic = null;
    target.tvNotice = null;
    target.tvOrderId = null;
    target.tvCreateAt = null;
    target.tvDiamondsPay = null;
    target.tvStatus = null;
    target.tvCardNo = null;
    target.tvCardPwd = null;

    // Dropping the target releases the activity reference and marks the binding as cleared.
    this.target = null;
  }
}
