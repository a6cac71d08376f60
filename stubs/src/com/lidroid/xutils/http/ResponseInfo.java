package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils (not served by a registry): the answer of a request.
 */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
