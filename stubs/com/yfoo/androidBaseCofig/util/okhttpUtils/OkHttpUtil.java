// Stand-in for com.yfoo.androidBaseCofig.util.okhttpUtils.OkHttpUtil (private library, not served
// here): the app names only its Holder type, which holds the shared OkHttpClient.
package com.yfoo.androidBaseCofig.util.okhttpUtils;

import okhttp3.OkHttpClient;

public final class OkHttpUtil {

    private OkHttpUtil() {
    }

    public static final class Holder {
        public static final OkHttpClient CLIENT = new OkHttpClient();

        private Holder() {
        }
    }
}
