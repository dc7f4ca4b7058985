/* Stand-in for the share service's sign-in (not rebuilt): getPlatformInfo reports a signed-in
   account at once, its openid taken from the string resource umeng_wx_openid. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Results are reported when asked for, so no activity result is waited on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = activity.getString(activity.getResources()
                .getIdentifier("umeng_wx_openid", "string", activity.getPackageName()));
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("name", openid);
        listener.onStart(platform);
        listener.onComplete(platform, 0, data);
    }
}
