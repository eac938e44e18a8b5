// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: one call, with its own timeouts, run sync or async.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    /** 设置了超时(毫秒)时用派生的客户端 */
    public Call buildCall() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // An unset timeout keeps the shared client's value in this stub, while okhttputils sets
        // each unset one to its 10-second default as soon as any of the three is given.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        call = client.newCall(okHttpRequest.getRequest());
        return call;
    }

    public Call getCall() {
        return call;
    }

    public void execute(final Callback callback) {
        buildCall();
        if (callback != null) {
            OkHttpUtils.getInstance().runOnMain(() -> callback.onBefore(okHttpRequest.getRequest(), okHttpRequest.getId()));
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /** 同步执行, 阻塞当前线程 */
    public Response execute() throws IOException {
        buildCall();
        return call.execute();
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
