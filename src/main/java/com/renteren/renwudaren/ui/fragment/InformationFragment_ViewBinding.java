/*
 * Binds recyclerView and springView of InformationFragment by id from the inflated layout and
 * nulls them on unbind. A missing or mistyped view makes the lookup throw with the field name in
 * its message. After unbind target is null, so unbinding twice throws.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.renteren.renwudaren.R;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  /**
   * Fragment holding the bound fields; null after unbind.
   */
  protected T target;

  @UiThread
  public InformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted name identifies the field in the exception thrown when the view cannot be found.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.springView = null;

    this.target = null;
  }
}
