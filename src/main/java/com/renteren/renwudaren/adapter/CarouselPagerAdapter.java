package com.renteren.renwudaren.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renteren.renwudaren.view.CarouselViewPager;

/**
 * Base of the banner adapters: with more than one real page it repeats them many times and keeps
 * the pager away from both ends, so the banner can be swiped and turned either way without end.
 */
public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {

    private static final int LOOP_TIMES = 1000;

    private V viewPager;

    public CarouselPagerAdapter(V viewPager) {
        this.viewPager = viewPager;
    }

    public abstract int getRealCount();

    /**
     * Builds the page for the real position, adds it to the container and returns it.
     */
    public abstract Object createItem(ViewGroup container, int position);

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * LOOP_TIMES : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // New banner data rebuilds every page.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        int realCount = getRealCount();
        int position = viewPager.getCurrentItem();
        if (realCount > 1 && (position == 0 || position == getCount() - 1)) {
            // The middle copy of the same real page.
            viewPager.setCurrentItem(getCount() / 2 + position % realCount, false);
        }
    }
}
