package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' request failure (see HttpUtils).
 */
public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
