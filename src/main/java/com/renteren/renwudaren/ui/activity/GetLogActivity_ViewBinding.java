/*
 * Assigns GetLogActivity's list, empty-state layout and card fields from the inflated view. Each
 * id must exist and match its type, or binding fails. unbind sets the fields back to null, and no
 * listeners are involved.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class GetLogActivity_ViewBinding<T extends GetLogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GetLogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleGetLog = Utils.findRequiredViewAsType(source, R.id.recycle_get_log, "field 'recycleGetLog'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleGetLog = null;
    target.llNoData = null;
    target.card = null;

    this.target = null;
  }
}
