// Stand-in for com.one.yfoo.host.HostHelper (private library, not served here). It asks the given
// host for its host list (GET http://<host>/hosts.txt, one host name a line) and hands the first
// one to succeed() on the main thread; a network error, a non-2xx answer or an empty list goes to
// fialed().
package com.one.yfoo.host;

import android.content.Context;

import com.one.yfoo.host.utils.UiKit;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HostHelper {

    public interface TestCall {
        void succeed(String host);

        void fialed(String msg);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HostHelper() {
    }

    public static void start(Context context, String host, TestCall call) {
        Request request = new Request.Builder().url("http://" + host + "/hosts.txt").build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                UiKit.post(() -> call.fialed(e.toString()));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body;
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        UiKit.post(() -> call.fialed("HTTP " + r.code()));
                        return;
                    }
                    body = r.body() != null ? r.body().string() : "";
                }
                for (String line : body.split("\n")) {
                    String found = line.trim();
                    if (!found.isEmpty()) {
                        UiKit.post(() -> call.succeed(found));
                        return;
                    }
                }
                UiKit.post(() -> call.fialed("empty host list"));
            }
        });
    }
}
