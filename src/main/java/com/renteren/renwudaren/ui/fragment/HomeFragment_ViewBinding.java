/*
 * Binds HomeFragment's annotated view fields and click handler to a view hierarchy, and later
 * undoes that binding. The constructor looks up each required view in source, casts it and assigns
 * it into the target's fields. It also keeps its own reference to every clickable view so that
 * unbind can clear the listener later. All four listeners forward to target.onClick through
 * DebouncingOnClickListener.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that the bindings are already gone.
   */
  protected T target;

  /**
   * The to_get_diamond and to_sale_diamond views have no field in the fragment, so these
   * references are the only way unbind can reach them.
   */
  private View viewToGetDiamond;

  private View viewToSaleDiamond;

  private View viewTvGetDiamond;

  private View viewImgGetDiamond;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, at bind time; the quoted string names the field in that error.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.lvPhb = Utils.findRequiredViewAsType(source, R.id.lv_phb, "field 'lvPhb'", RecyclerView.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_diamond, "field 'tvGetDiamond' and method 'onClick'");
    target.tvGetDiamond = Utils.castView(view, R.id.tv_get_diamond, "field 'tvGetDiamond'", TextView.class);
    viewTvGetDiamond = view;
    // Debouncing drops a click that arrives in the same frame as one already handled, so a fast
    // double tap on the sign-in label reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_get_diamond, "field 'imgGetDiamond' and method 'onClick'");
    target.imgGetDiamond = Utils.castView(view, R.id.img_get_diamond, "field 'imgGetDiamond'", ImageView.class);
    viewImgGetDiamond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.to_get_diamond, "method 'onClick'");
    viewToGetDiamond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_sale_diamond, "method 'onClick'");
    viewToSaleDiamond = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners are reset, so a repeated call fails at the check
    // above.
    this.target = null;

    target.llTop = null;
    target.lvPhb = null;
    target.tvGetDiamond = null;
    target.imgGetDiamond = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer hold the fragment.
    viewTvGetDiamond.setOnClickListener(null);
    viewTvGetDiamond = null;
    viewImgGetDiamond.setOnClickListener(null);
    viewImgGetDiamond = null;
    viewToGetDiamond.setOnClickListener(null);
    viewToGetDiamond = null;
    viewToSaleDiamond.setOnClickListener(null);
    viewToSaleDiamond = null;
  }
}
