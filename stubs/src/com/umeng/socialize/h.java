package com.umeng.socialize;

import com.umeng.socialize.c.a_2;

/**
 * Stand-in for the share service's result listener: a(platform) on success, a(platform, t) on
 * failure, b(platform) on cancel.
 */
public interface h {
    void a(a_2 platform);

    void a(a_2 platform, Throwable t);

    void b(a_2 platform);
}
