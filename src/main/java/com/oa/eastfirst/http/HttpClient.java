/*
 * Sends blocking HTTP requests and returns the body of a 2xx answer as UTF-8 text in an
 * HttpResponse, or null for any other status or an I/O failure. request posts form parameters and
 * get fetches an address. Each call opens a fresh connection with ten-second connect and read
 * timeouts, so callers must run it off the main thread.
 */
package com.oa.eastfirst.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

/**
 * Plain blocking HTTP for worker threads.
 */
public class HttpClient {
    /** Posts the parameters as a form; null when there is no answer or it is not a success. */
    public static HttpResponse request(String url, List<NameValuePair> params) {
        // Builds name=value pairs joined by '&', with both sides URL-encoded as UTF-8; a null
        // value gives "name=", and an empty list gives an empty body.
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the status class: 200 and 204 give 2 and pass, while 304
            // or 404 give 3 or 4 and return null without reading the body.
            if (status / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // On a 4096-byte buffer, read returns -1 at the end of the stream and otherwise at
                // least one byte, so the loop stops only at the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new HttpResponse(bytes.toString("UTF-8"));
        } catch (IOException e) {
            // Malformed addresses, timeouts and refused connections are all IOExceptions and end
            // here as null.
            return null;
        }
    }

    /** An answer's text. */
    public static class HttpResponse {
        private final String body;

        public HttpResponse(String body) {
            this.body = body;
        }

        public String getBody() { return body; }
    }

    /** Gets the address; null when there is no answer or it is not a success. */
    public static HttpResponse get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            // The \A delimiter matches only the start of input, so next() returns the whole body
            // as one token; an empty body has no token and gives an empty string.
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new HttpResponse(in.hasNext() ? in.next() : "");
            }
        } catch (IOException e) {
            return null;
        }
    }
}
