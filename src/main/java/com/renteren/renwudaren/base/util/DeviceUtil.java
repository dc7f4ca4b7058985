package com.renteren.renwudaren.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class DeviceUtil {

    /**
     * True when an app with this package name is installed on the device.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
