// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: POST form request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        // Only form fields are sent in this stub, while the okhttputils PostFormBuilder also takes
        // files through addFile and then sends a multipart body.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(form.build());
        return new RequestCall(new OkHttpRequest(builder, headers, id));
    }
}
