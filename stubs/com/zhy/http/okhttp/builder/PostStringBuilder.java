// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: POST of a text body (JSON by default).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    /**
     * JSON is the default in this stub, while okhttputils falls back to text/plain;charset=utf-8
     * when no media type is set.
     */
    private MediaType mediaType = MediaType.get("application/json; charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(RequestBody.create(content, mediaType));
        return new RequestCall(new OkHttpRequest(builder, headers, id));
    }
}
