package com.renteren.renwudaren.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a list.
 */
public class DividerItemListDecoration extends DividerItemDecoration {

    public DividerItemListDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
