/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per URL.
 * instantiateItem builds a page, starts its image load through PicassoUtils and adds it to the
 * container, and destroyItem removes it again. Each page's view is also its key object, which
 * isViewFromObject checks by identity. The page count is the URL list's size.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.renteren.renwudaren.base.util.PicassoUtils;

import java.util.List;

public class PicVPAdapter extends PagerAdapter {
    private Context context;
    /**
     * Each instantiateItem call overwrites this field, so it refers only to the page built most
     * recently. Pages are found through the container and the key objects, not through this field.
     */
    PhotoView photoView;
    private List<String> urls;
    public PicVPAdapter( List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
          photoView = new PhotoView(container.getContext());
        // FIT_XY together with the MATCH_PARENT params stretches the image over the whole page,
        // even where its aspect ratio differs.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        photoView.setAdjustViewBounds(true);
        PicassoUtils.loadImage(context,urls.get(position),photoView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(layoutParams);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
