// Stand-in for drake Net (com.drake.net), not served here: what every request holds before it is sent.
package com.drake.net.request;

import com.drake.net.NetConfig;
import com.drake.net.convert.NetConverter;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {
    private String path = "";
    private Method method = Method.GET;
    /** 请求分组, 协程请求时为作用域的异常处理器 */
    private Object group;
    private final Request.Builder okHttpRequest = new Request.Builder();
    private OkHttpClient okHttpClient = NetConfig.getOkHttpClient();
    private NetConverter converter = NetConfig.getConverter();
    /** 查询参数, 在 buildRequest 时拼到 URL 上 */
    protected final java.util.LinkedHashMap<String, String> queries = new java.util.LinkedHashMap<>();

    public String getPath() {
        return path;
    }

    /** 不是完整 URL 的路径拼在 NetConfig.host 后面 */
    public void setPath(String path) {
        if (path == null) path = "";
        if (HttpUrl.parse(path) == null && !NetConfig.getHost().isEmpty()) {
            path = NetConfig.getHost() + path;
        }
        this.path = path;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getGroup() {
        return group;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public Request.Builder getOkHttpRequest() {
        return okHttpRequest;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public NetConverter getConverter() {
        return converter;
    }

    public void setConverter(NetConverter converter) {
        this.converter = converter;
    }

    public void tag(Object tag) {
        okHttpRequest.tag(tag);
    }

    public void addHeader(String name, String value) {
        okHttpRequest.addHeader(name, value);
    }

    public void setHeader(String name, String value) {
        okHttpRequest.header(name, value);
    }

    public void addQuery(String name, String value) {
        queries.put(name, value);
    }

    /** 请求体, GET 等无请求体的方法返回 null */
    protected abstract RequestBody requestBody();

    public Request buildRequest() {
        HttpUrl url = HttpUrl.get(path);
        if (!queries.isEmpty()) {
            HttpUrl.Builder builder = url.newBuilder();
            for (java.util.Map.Entry<String, String> e : queries.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.build();
        }
        okHttpRequest.url(url);
        okHttpRequest.tag(NetConverter.class, converter);
        okHttpRequest.method(method.name(), requestBody());
        return okHttpRequest.build();
    }
}
