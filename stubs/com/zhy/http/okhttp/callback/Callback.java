// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: result callback; parse runs on the I/O thread, the rest on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** 上传或下载进度, progress 为 0-1 的比例 */
    public void inProgress(float progress, long total, int id) {
    }

    /** 返回 false 时按失败处理 */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public static Callback CALLBACK_DEFAULT = new Callback() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };
}
