/* Stand-in for the share service's image (a resource id or a URL); nothing is sent anywhere. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int imageId) {
    }

    public UMImage(Context context, String imageUrl) {
    }
}
