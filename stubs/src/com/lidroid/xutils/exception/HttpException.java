package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils (not served by a registry): a request that failed.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
