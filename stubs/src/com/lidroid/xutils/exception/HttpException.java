package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils (not served by a registry): a request that failed, with the HTTP status (0 when
 * no answer came).
 */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
