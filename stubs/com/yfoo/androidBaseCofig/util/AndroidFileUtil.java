// Stand-in for com.yfoo.androidBaseCofig.util.AndroidFileUtil (private library, not served here):
// MIME type of a file from its extension.
package com.yfoo.androidBaseCofig.util;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;

public final class AndroidFileUtil {

    private AndroidFileUtil() {
    }

    public static String getMIMEtype(String path) {
        if (path == null) {
            return "*/*";
        }
        int dot = path.lastIndexOf('.');
        String ext = dot >= 0 ? path.substring(dot + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(path);
        }
        return type != null ? type : "*/*";
    }
}
