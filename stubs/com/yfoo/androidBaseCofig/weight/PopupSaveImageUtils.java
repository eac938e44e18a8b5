// Stand-in for com.yfoo.androidBaseCofig.weight.PopupSaveImageUtils (private library, not served
// here): the storage permission check and request used before saving.
package com.yfoo.androidBaseCofig.weight;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PopupSaveImageUtils {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PopupSaveImageUtils() {
    }

    /** From Android 10 on, saving needs no storage permission (scoped storage). */
    public static boolean isHasStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestStoragePermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE, 1);
    }
}
