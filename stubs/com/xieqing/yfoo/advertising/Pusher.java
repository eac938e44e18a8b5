// Stand-in for com.xieqing.yfoo.advertising.Pusher (private ad library, not served here): it keeps
// the host and app id it is given and shows no ad.
package com.xieqing.yfoo.advertising;

import android.content.Context;
import android.util.Log;

public final class Pusher {

    private static final Pusher INSTANCE = new Pusher();

    private String host;
    private long appId;

    private Pusher() {
    }

    public static Pusher getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void init(long appId, Context context) {
        this.appId = appId;
    }

    public void takeAdverts() {
        Log.d("Pusher", "takeAdverts host=" + host + " appId=" + appId + ": no ad shown");
    }
}
