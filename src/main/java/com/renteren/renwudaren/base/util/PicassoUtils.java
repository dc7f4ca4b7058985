package com.renteren.renwudaren.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoUtils {

    /**
     * Loads the picture at url into the view; a blank url loads nothing, since Picasso refuses an
     * empty path.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || url.trim().length() == 0) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }
}
