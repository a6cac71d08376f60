/*
 * Issues android-query requests from a URL plus an optional parameter map and reports through a
 * ResponseCallback. Its onStart runs once the request has been handed to android-query. A separate
 * check tells whether any network is connected.
 */
package com.oa.eastfirst.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.androidquery.AQuery;

import java.util.Map;

public class AjaxRequestUtils {
	public interface ResponseCallback<T> {
		public void onStart(String url);
		public void onSuccess(T result, String url);
		public void onError(ErrorType errorType, String message, String url);
		public void onFinish(String url);
	}
	
	public static enum ErrorType{
		NETWORK_ERROR, DATA_NULL, NO_NETWORK
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;
		try {
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			// The result is true if any network reports connected; an exception, such as one from
			// a null manager, leaves it false.
			for (NetworkInfo ni : infos) {
				if (ni.isConnected()) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Synchronized on the class, so only one thread at a time builds and issues a request. The
	 * repeat flag picks the expire value passed to ajax: 0 when true, -1 otherwise.
	 */
	public synchronized static <K> void ajaxRequest(final Context context, String url,
			final Map<String, ?> params, Class<K> responseType, final boolean repeat, ResponseCallback<K> responseCallback) {
		AQuery query;
		final long limit = repeat ? 0 : -1;
		query = new AQuery(context.getApplicationContext());
		AjaxRequestCallback cb = new AjaxRequestCallback(responseCallback, repeat, query, responseType);
		if (params != null) {
			query.ajax(AjaxRequestUtils.appendParams(url, params), responseType, limit, cb);
		}
		else {
			query.ajax(url, responseType, limit, cb);
		}
		responseCallback.onStart(url);
	}

	/**
	 * 拼接url; each value is URL-encoded as UTF-8.
	 */
	public static String appendParams(final String url, final Map<String, ?> params) {
		if (params == null || params.size() == 0) {
			return url;
		}
		final StringBuffer sb = new StringBuffer();
		sb.append(url);
		int count = 0;
		for (final Object key : params.keySet()) {
			final Object value = params.get(key);
			if (count == 0) {
				// The first pair opens the query with "?", later pairs use "&". Keys go in as they
				// are, values are encoded, and a null value gives "key=". Pairs follow the map's
				// iteration order, so {a: "x y"} gives url?a=x%20y.
				sb.append("?" + key + "=" + ((value == null) ? "" : Uri.encode(value.toString())));
			}
			else {
				sb.append("&" + key + "=" + ((value == null) ? "" : Uri.encode(value.toString())));
			}
			++count;
		}
		return sb.toString();
	}
}
