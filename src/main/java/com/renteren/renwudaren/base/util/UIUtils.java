package com.renteren.renwudaren.base.util;

import android.os.Handler;
import android.os.Looper;

import com.renteren.renwudaren.base.framwork.MyApp;

/**
 * Resource, size and thread helpers on the application context.
 */
public class UIUtils {

    public static String getString(int resId) {
        return MyApp.getContext().getString(resId);
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(float dp) {
        float density = MyApp.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public static void runOnUIThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
