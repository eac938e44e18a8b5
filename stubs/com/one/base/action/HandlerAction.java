// Stand-in for com.one.base.action.HandlerAction (private library, not served here): the shared
// main-thread Handler.
package com.one.base.action;

import android.os.Handler;
import android.os.Looper;

public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());
}
