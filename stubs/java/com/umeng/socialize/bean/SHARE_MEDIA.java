/* Stand-in for the share service's platform list (share and sign-in service, not rebuilt). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
