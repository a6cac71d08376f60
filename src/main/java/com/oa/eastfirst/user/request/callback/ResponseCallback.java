package com.oa.eastfirst.user.request.callback;

/**
 * What a user-centre request reports to its caller. Errors below 0 are the transport's (-1 no
 * answer, -2 unreadable answer); others are the server's stat.
 */
public interface ResponseCallback {
    boolean onSuccess();

    boolean onFailure(int error);

    boolean onFailure(int error, String msg);

    boolean onResult(Object result);
}
