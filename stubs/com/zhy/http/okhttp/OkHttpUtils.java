// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: builder chains over one OkHttpClient, callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient client) {
        okHttpClient = client == null ? new OkHttpClient() : client;
    }

    /** 用自定义的客户端初始化, 需在第一次 getInstance 之前调用 */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            if (sInstance == null) sInstance = new OkHttpUtils(client);
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Only get, post and postString exist in this stub, while okhttputils also offers postFile,
     * head, delete, put and patch.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** 异步执行, 回调都在主线程 */
    public void execute(final RequestCall requestCall, Callback callback) {
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, cb, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), cb, id);
                        return;
                    }
                    if (!cb.validateReponse(response, id)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), cb, id);
                        return;
                    }
                    Object o = cb.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, cb, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, cb, id);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        mainHandler.post(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mainHandler.post(() -> {
            callback.onResponse(object, id);
            callback.onAfter(id);
        });
    }

    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** 取消带有该 tag 的请求 */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
