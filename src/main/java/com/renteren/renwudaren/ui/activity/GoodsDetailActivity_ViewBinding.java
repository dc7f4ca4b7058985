/*
 * Connects GoodsDetailActivity to its layout by filling its six view fields and routing clicks on
 * the minus, plus and buy views to the activity's onClick. The routing goes through ButterKnife's
 * DebouncingOnClickListener, which drops a second click that arrives right after the first. unbind
 * removes the three listeners, clears every field and the target, and throws if it is called a
 * second time.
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
import com.renteren.renwudaren.view.CustomRadioGroup;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners later.
   */
  private View viewGoodsParse;

  private View viewGoodsAdd;

  private View viewGoodsBuy;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgGoodsLogo = Utils.findRequiredViewAsType(source, R.id.img_goods_logo, "field 'imgGoodsLogo'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.customGroup = Utils.findRequiredViewAsType(source, R.id.custom_group, "field 'customGroup'", CustomRadioGroup.class);
    target.etGoodsNum = Utils.findRequiredViewAsType(source, R.id.et_goods_num, "field 'etGoodsNum'", TextView.class);
    target.tvGoodsNotice = Utils.findRequiredViewAsType(source, R.id.tv_goods_notice, "field 'tvGoodsNotice'", TextView.class);
    // The description string is used only in the exception thrown when the view is missing.
    viewGoodsParse = Utils.findRequiredView(source, R.id.tv_goods_parse, "method 'onClick'");
    viewGoodsParse.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    viewGoodsAdd = Utils.findRequiredView(source, R.id.tv_goods_add, "method 'onClick'");
    viewGoodsAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    viewGoodsBuy = Utils.findRequiredView(source, R.id.btn_goods_buy, "method 'onClick'");
    viewGoodsBuy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgGoodsLogo = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.customGroup = null;
    target.etGoodsNum = null;
    target.tvGoodsNotice = null;

    // Listeners are cleared before the references are dropped, so these views can no longer call
    // into the activity.
    viewGoodsParse.setOnClickListener(null);
    viewGoodsParse = null;
    viewGoodsAdd.setOnClickListener(null);
    viewGoodsAdd = null;
    viewGoodsBuy.setOnClickListener(null);
    viewGoodsBuy = null;

    // A null target marks the binding as cleared and makes a second unbind throw.
    this.target = null;
  }
}
