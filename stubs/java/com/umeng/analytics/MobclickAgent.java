/* Stand-in for the analytics service (not rebuilt; its served classes fail the JVM's verifier):
   page visits are not reported anywhere. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
