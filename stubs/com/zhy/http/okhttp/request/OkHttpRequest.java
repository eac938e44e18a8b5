// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: a built request with its id.
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.Request;

public class OkHttpRequest {
    private final Request request;
    private final int id;

    public OkHttpRequest(Request.Builder builder, Map<String, String> headers, int id) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) builder.addHeader(e.getKey(), e.getValue());
        }
        this.request = builder.build();
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    public int getId() {
        return id;
    }
}
