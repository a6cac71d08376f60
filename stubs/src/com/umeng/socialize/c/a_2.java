package com.umeng.socialize.c;

/**
 * Stand-in for the share service's platforms, which the app names by constant.
 */
public enum a_2 {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
