package com.umeng.socialize.bean;

/**
 * Stand-in for the share service's platforms, which the app names by constant.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
