package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils (not served by a registry): the headers, query and body of a request. A body
 * with a file part is sent as multipart/form-data.
 */
public class RequestParams {
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final List<String[]> query = new ArrayList<>();
    /** Body fields in order: each value is a String or a File. */
    public final List<Object[]> body = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new Object[] {name, value});
    }

    public void addBodyParameter(String name, File file) {
        body.add(new Object[] {name, file});
    }
}
