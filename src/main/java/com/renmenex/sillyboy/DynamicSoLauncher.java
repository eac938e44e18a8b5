package com.renmenex.sillyboy;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Loads native libraries from a download folder. initDynamicSoConfig names the folder and a
 * filter; loadSoDynamically then loads a library from that folder if the filter accepts it.
 */
public class DynamicSoLauncher {
    private static final String TAG = "DynamicSoLauncher";

    public interface SoFilter {
        /** true when the library with this file name is to be loaded from the folder */
        boolean accept(String soName);
    }

    private static File sSoDir;
    private static SoFilter sFilter;

    public static void initDynamicSoConfig(Context context, String soDir, SoFilter filter) {
        sSoDir = new File(soDir);
        if (!sSoDir.exists()) {
            sSoDir.mkdirs();
        }
        sFilter = filter;
    }

    /**
     * Throws IllegalStateException before initDynamicSoConfig, and UnsatisfiedLinkError when the
     * file is missing or cannot be linked.
     */
    public static void loadSoDynamically(String soName) {
        if (sSoDir == null) {
            throw new IllegalStateException("initDynamicSoConfig has not been called");
        }
        if (sFilter != null && !sFilter.accept(soName)) {
            Log.d(TAG, "skip " + soName);
            return;
        }
        File so = new File(sSoDir, soName);
        if (!so.exists()) {
            throw new UnsatisfiedLinkError("not found: " + so.getAbsolutePath());
        }
        System.load(so.getAbsolutePath());
        Log.d(TAG, "loaded " + so.getAbsolutePath());
    }
}
