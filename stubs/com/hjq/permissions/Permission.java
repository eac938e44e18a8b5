// Stand-in for XXPermissions (com.hjq.permissions), not served here: permission names.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** Special permission from Android 11 (all-files access); below that it stands for read + write storage. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
