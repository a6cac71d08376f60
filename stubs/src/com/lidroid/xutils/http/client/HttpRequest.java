package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils (not served by a registry): the request methods HttpUtils sends.
 */
public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
