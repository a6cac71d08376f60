/*
 * Handles messages posted to a news fragment and decides whether to show its content or ask its
 * news loader to fetch the current channel. Codes 0 and 1 can both end by sending code 7 to the
 * loader's handler, with the fragment's channel index in arg1. Nothing is done unless the fragment
 * is prepared, and a destroyed page returns at once.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Handler;
import android.os.Message;

import com.oa.eastfirst.common.NetworkUtils;

class NewsFragmentHandler extends Handler {
	final NewsFragment	fragment;

	NewsFragmentHandler(NewsFragment newsfragment) {
		super();
		fragment = newsfragment;
	}

	@Override
	public void handleMessage(Message message) {
		if (this.fragment.isPrepared) {
			if (this.fragment.isPageDestroyed()) {
				return;
			}
			// Code 0 shows the page once, on first load. Later code 0 messages fetch only when the
			// cache has expired or the list is null or empty, and only while the network is
			// available.
			if (message.what == 0) {
				if (this.fragment.isFirstLoad) {
					this.fragment.hasShown = true;
					this.fragment.baseShow(null);
					this.fragment.isFirstLoad = false;
				} else if ((this.fragment.isCacheExpired() || this.fragment.newsList == null || this.fragment.newsList.size() <= 0) && NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
					// ask the loader to fetch the current channel
					final Message retry = new Message();
					retry.what = 7;
					retry.arg1 = this.fragment.channelIndex;
					this.fragment.newsLoader.getHandler().sendMessage(retry);
				}
			} else if (message.what == 1) {
				final Message retry = new Message();
				retry.what = 7;
				retry.arg1 = this.fragment.channelIndex;
				this.fragment.newsLoader.getHandler().sendMessage(retry);
			}
		}
		super.handleMessage(message);
	}
}
