/*
 * Fills five NewsTabFragment fields from an inflated layout and clears them again on unbind. No
 * listeners are attached, so the binding keeps only target and no view references of its own.
 * unbind throws if it is called a second time.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.view.uikit.TipView;
import com.renteren.renwudaren.view.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * A non-null target means the fields are bound. unbind sets it to null.
 */
public class NewsTabFragment_ViewBinding<T extends NewsTabFragment> implements Unbinder {
  protected T target;

  /**
   * Any of the five ids that is missing, or whose view has a different class than its field, makes
   * the lookup throw while the binding is built.
   */
  @UiThread
  public NewsTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TipView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", PowerfulRecyclerView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipView = null;
    target.rvNews = null;
    target.flContent = null;
    target.refreshLayout = null;
    target.img_no_data = null;

    this.target = null;
  }
}
