/*
 * Turns pages by posting turnTask on the view's own message queue, and the task posts itself again
 * every DISPLAY_TIME ms. updateTurning cancels any pending post and posts again only while the
 * view is shown. It runs on attach, on each visibility change and when a finger is lifted or the
 * touch is cancelled; a detach or a new touch cancels the task.
 */
package com.renteren.renwudaren.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renteren.renwudaren.adapter.ViewPageHelper;

/**
 * The banner pager: while it is shown it turns to the next page every few seconds, and a finger on
 * it holds the turning until it is lifted.
 */
public class CarouselViewPager extends ViewPager {

    /**
     * Time between page turns, in milliseconds.
     */
    private static final long DISPLAY_TIME = 3000;

    private ViewPageHelper pageHelper;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps from the last page to the first; with 4 pages, page 3 goes to (3 + 1) % 4
                // = 0. With fewer than two pages nothing turns, but the task keeps rescheduling
                // itself.
                pageHelper.setPage((getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, DISPLAY_TIME);
        }
    };

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageHelper = new ViewPageHelper(this);
    }

    private void updateTurning() {
        // Cancelling first keeps at most one post pending, so repeated calls do not make the pages
        // turn faster.
        removeCallbacks(turnTask);
        if (isShown()) {
            postDelayed(turnTask, DISPLAY_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so that no post is left after the view leaves the window.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateTurning();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            updateTurning();
        }
        // Touches still reach the pager, so the user can swipe while turning is held.
        return super.dispatchTouchEvent(ev);
    }
}
