/*
 * Shares one file through the system chooser. The file is exposed through the app's FileProvider
 * authority, and its MIME type is guessed from the file name.
 */
package com.zenvator.aiphotochat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareFileUtils {

    /**
     * 通过系统分享面板分享文件，文件经 FileProvider（包名.fileprovider）授权给接收方读取
     */
    public static void shareFile(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享文件");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
