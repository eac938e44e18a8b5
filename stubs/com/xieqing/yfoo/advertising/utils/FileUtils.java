// Stand-in for com.xieqing.yfoo.advertising.utils.FileUtils (private library, not served here):
// a File from a path, null for a blank one.
package com.xieqing.yfoo.advertising.utils;

import androidx.annotation.Nullable;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    @Nullable
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
