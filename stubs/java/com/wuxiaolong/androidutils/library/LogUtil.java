/* Stand-in for the utility library's logger: debug and error lines over android.util.Log. */
package com.wuxiaolong.androidutils.library;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
