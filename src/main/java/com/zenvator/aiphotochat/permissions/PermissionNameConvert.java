/*
 * Turns a list of permission strings into one user-facing label. Each permission is looked up in
 * NAMES for a string resource, and unmapped ones fall back to a generic label. Repeats are dropped
 * while keeping first-seen order, and the remaining labels are joined with a localized comma
 * string.
 */
package com.zenvator.aiphotochat.permissions;

import android.Manifest;
import android.content.Context;

import com.zenvator.aiphotochat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限名转为给用户看的名称，例如 [CAMERA, RECORD_AUDIO] 得到 “相机、麦克风” 这样的串
 */
public final class PermissionNameConvert {

    /**
     * Several permissions share one resource, such as the storage read and write permissions or
     * the fine and coarse location permissions. This is why the result is deduplicated.
     */
    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        NAMES.put(Manifest.permission.CAMERA, R.string.common_permission_camera);
        NAMES.put(Manifest.permission.RECORD_AUDIO, R.string.common_permission_microphone);
        NAMES.put("android.permission.MANAGE_EXTERNAL_STORAGE", R.string.common_permission_all_file_access);
        NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.common_permission_storage);
        NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.common_permission_storage);
        NAMES.put("android.permission.READ_MEDIA_IMAGES", R.string.common_permission_image_and_video);
        NAMES.put("android.permission.READ_MEDIA_VIDEO", R.string.common_permission_image_and_video);
        NAMES.put("android.permission.READ_MEDIA_AUDIO", R.string.common_permission_music_and_audio);
        NAMES.put("android.permission.POST_NOTIFICATIONS", R.string.common_permission_post_notifications);
        NAMES.put(Manifest.permission.SYSTEM_ALERT_WINDOW, R.string.common_permission_display_over_other_apps);
        NAMES.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.common_permission_location);
        NAMES.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.common_permission_location);
        NAMES.put(Manifest.permission.READ_PHONE_STATE, R.string.common_permission_phone);
    }

    private PermissionNameConvert() {
    }

    public static String getPermissionNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        // A null or empty list gives an empty string. Example: [READ_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE, CAMERA] yields the storage label, the comma string, then the
        // camera label. Two unmapped permissions yield the unknown label only once.
        if (permissions != null) {
            for (String permission : permissions) {
                Integer res = NAMES.get(permission);
                String name = context.getString(res != null ? res : R.string.common_permission_unknown);
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            // The separator goes before every name except the first, so the result has no leading
            // or trailing comma.
            if (builder.length() > 0) {
                builder.append(context.getString(R.string.common_permission_comma));
            }
            builder.append(name);
        }
        return builder.toString();
    }
}
