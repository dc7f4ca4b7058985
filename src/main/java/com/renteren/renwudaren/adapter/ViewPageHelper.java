/*
 * Swaps ViewPager's private mScroller field for an MScroller through reflection, then toggles that
 * scroller's instant flag around page changes. Jumps of more than one page set it true for the
 * setCurrentItem call and false again afterwards; from page 0 to 3 the distance is 3, so that path
 * runs, while 2 to 3 keeps it false.
 */
package com.renteren.renwudaren.adapter;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

/**
 * Describe: viewpager相关操作
 */

public class ViewPageHelper {
    ViewPager viewPager;
    MScroller scroller;

    public ViewPageHelper(ViewPager viewPager) {
        this.viewPager = viewPager;
        initScroller();
    }

    public void setPage(int page) {
        setPageWithFastScroll(page, true);

    }

    public MScroller getScroller() {
        return scroller;
    }

    public void setPageWithFastScroll(int page, boolean smoothScroll) {
        if (Math.abs(viewPager.getCurrentItem() - page) > 1) {
            scroller.setInstant(true);
            viewPager.setCurrentItem(page, smoothScroll);
            scroller.setInstant(false);

        } else {
            scroller.setInstant(false);
            viewPager.setCurrentItem(page, smoothScroll);

        }
    }


    private void initScroller() {
        scroller = new MScroller(viewPager.getContext());
        try {
            // If the field is missing or cannot be set, the error is only printed and the pager
            // keeps its own scroller, so setInstant then has no effect on paging.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
