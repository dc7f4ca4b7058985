package com.renteren.renwudaren.view.uikit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * A bar over a list that shows a short tip, for example how many new items a refresh brought, and
 * hides it again after two seconds.
 */
public class TipView extends AppCompatTextView {

    private static final long SHOW_TIME = 2000;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#D6E9F6"));
        setTextColor(Color.parseColor("#2A6496"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setVisibility(GONE);
    }

    public void show(String content) {
        setText(content);
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_TIME);
    }
}
