// Stand-in for com.xieqing.yfoo.advertising.utils.FileIOUtils (private library, not served here):
// writes bytes to a file.
package com.xieqing.yfoo.advertising.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** Creates missing parent folders, overwrites the file; false when it cannot be written. */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        File file = FileUtils.getFileByPath(filePath);
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file, false))) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
