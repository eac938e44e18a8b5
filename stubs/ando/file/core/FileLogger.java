// Stand-in for ando file selector (ando.file.core), not served here: its log helper.
package ando.file.core;

import android.util.Log;

public final class FileLogger {
    private static final String TAG = "FileLogger";

    private FileLogger() {
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
