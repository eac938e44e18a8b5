/*
 * Turns a file or content Uri into a readable file path. For content it uses the provider's _data
 * path when that file can be read, and otherwise copies the content into the cache directory.
 * queryColumn reads one column of the first row and returns null on any provider error.
 */
package com.zenvator.aiphotochat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * Uri 转为可读的文件路径：file 直接取路径；content 先查 _data 列，
     * 查不到或不可读时把内容复制到缓存目录（保留原文件名）并返回副本路径。失败返回 null。
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme, such as http, is not supported and gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String data = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        // The _data path is used only when the file can be read directly; otherwise the content is
        // copied.
        if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
            return data;
        }
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            // The fallback name has no extension, so the type of the copy cannot be told from its
            // name.
            name = "file_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "uri_files");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // getName keeps only the last path segment, so a display name such as "a/b.txt" still
        // lands inside uri_files. A copy with the same name replaces the earlier one.
        File out = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // try-with-resources closes both streams on this early return as well.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return out.getAbsolutePath();
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // The index is -1 when the provider's cursor lacks the column.
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            // 提供方没有该列
        }
        return null;
    }
}
