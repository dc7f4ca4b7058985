/* Stand-in for the 2.x zoomable image view: the served 1.2.4 PhotoView under the 2.x package. */
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
