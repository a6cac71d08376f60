package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils (not served by a registry): the answer of a request.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
