package com.oa.eastfirst.qixiangzixun;

import com.oa.eastfirst.fragemnt.NewsFragment;

/**
 * The second headline page: the daily forecast channel (1).
 */
public class QixiangMeiriyubao extends NewsFragment {

    public QixiangMeiriyubao() {
        channelIndex = 1;
    }
}
