package com.renteren.renwudaren.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll itself, for a short list inside a popup that takes the
 * height of its rows.
 */
public class Mylayout extends LinearLayoutManager {

    public Mylayout(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
