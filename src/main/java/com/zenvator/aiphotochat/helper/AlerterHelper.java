/*
 * Offers two static methods taking an activity, title and content; both bodies are empty.
 */
package com.zenvator.aiphotochat.helper;

import android.app.Activity;

public class AlerterHelper {

    public static void success(Activity activity, String title, String content) {
    }

    public static void error(Activity activity, String title, String content) {
    }

}
