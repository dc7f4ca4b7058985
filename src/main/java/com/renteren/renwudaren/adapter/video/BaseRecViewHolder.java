/*
 * Plain view holder wrapping an item view; it is the upper bound for BaseRecAdapter's holder type
 * K.
 */
package com.renteren.renwudaren.adapter.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View view) {
        super(view);
    }
}
