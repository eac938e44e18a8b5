/*
 * Turns Base64 strings, optionally carrying a data-URI prefix, into raw bytes or a Bitmap. It can
 * also test whether a string decodes and save a Bitmap into the device image library. Each method
 * strips the prefix by cutting at a comma rather than parsing the URI.
 */
package com.zenvator.aiphotochat.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.xieqing.yfoo.advertising.utils.EncodeUtils;

public class Base64Utils {
    /**
     * 去除 Base64 编码的前缀 如：data:image/jpeg;base64,
     * @param str
     * @return 返回Base64编码
     */
    public static String removeBase64Prefix(String str) {
        // Drops everything up to and including the first comma, so "data:image/jpeg;base64,AAAA"
        // becomes "AAAA". A string without a comma is returned unchanged.
        int pos = str.indexOf(",");
        if (pos != -1) {
            str = str.substring(pos + 1);
        }
        return str;
    }

    /**
     * 判断字符串是否是Base64编码
     * @param str
     * @return 是Base64编码返回true，否则返回false
     */
    public static boolean isBase64(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }

        try {
            // 去除 Base64 编码的前缀
            str = removeBase64Prefix(str);

            // 尝试对字符串进行 Base64 解码
            EncodeUtils.base64Decode(str);
            // The decoded result is discarded; any string the decoder accepts without throwing
            // counts as Base64.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // 解码失败，说明不是 Base64 编码
            return false;
        }
    }

    /**
     * 将Base64编码转换为Bitmap
     * @param base64
     * @return 返回Bitmap
     * @throws Exception
     */
    public static Bitmap base64ToBitmap(String base64) throws Exception {
        if (base64.contains(",")) {
            // split(",")[1] keeps the text between the first and second comma, so
            // "data:image/png;base64,QUJD" yields "QUJD".
            base64 = base64.split(",")[1];
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null instead of throwing when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将Base64编码转换为byte[]
     * @param base64
     * @return 返回byte[]
     * @throws Exception
     */
    public static byte[] base64ToByte(String base64) throws Exception {
        if (base64.contains(",")) {
            base64 = base64.split(",")[1];
        }
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * 保存图片到相册
     * @param context
     * @param bmp
     * @throws Exception
     */
    public static void savePictureToAlbum(Context context, Bitmap bmp) throws Exception {
        if(bmp == null){
            return;
        }
        //插入图库
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, System.currentTimeMillis() + "", null);
        String authority = "namecard";
        // The scan broadcast names a fixed directory path, not the location of the image just
        // inserted.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + "/sdcard/" + authority + "/")));
    }
}
