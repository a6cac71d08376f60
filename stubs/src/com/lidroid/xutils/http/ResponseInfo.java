package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' answer of a request (see HttpUtils): what it produced.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
