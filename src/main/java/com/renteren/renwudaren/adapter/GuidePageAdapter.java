/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding a view to the container when its
 * page is created and removing it when the page is destroyed.
 */
package com.renteren.renwudaren.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

	private List<View> pages;

	public GuidePageAdapter(List<View> pages) {
		super();
		this.pages = pages;
	}

	@Override
	public int getCount() {
		if (pages != null)
			return pages.size();
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
