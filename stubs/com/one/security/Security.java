// Stand-in for com.one.security.Security (private library, not served here). It holds no key:
// decrypt hands the text back unchanged, so hidden literals stay as they are.
package com.one.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Security {

    private static final Security INSTANCE = new Security();

    private final Encrypt encrypt = new Encrypt();
    private final List<Runnable> waits = new ArrayList<>();
    private boolean initialized = false;

    private Security() {
    }

    public static Security getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the library ready, runs the callback, then the tasks queued by just().
     */
    public void init(Context context, Runnable callback) {
        List<Runnable> queued;
        synchronized (this) {
            initialized = true;
            queued = new ArrayList<>(waits);
            waits.clear();
        }
        callback.run();
        for (Runnable wait : queued) {
            wait.run();
        }
    }

    /**
     * Runs the task now if init has run, otherwise once it does.
     */
    public void just(Runnable runnable) {
        synchronized (this) {
            if (!initialized) {
                waits.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    public Encrypt getEncrypt() {
        return encrypt;
    }

    public static final class Encrypt {
        /** No key here: the text comes back unchanged. */
        public String decrypt(String text) {
            return text;
        }
    }
}
