// Stand-in for XXPermissions (com.hjq.permissions), not served here: checks with
// ContextCompat.checkSelfPermission and requests through the Activity's own permission API.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) this.permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // Without an interceptor on this builder the default hooks run; XXPermissions would first
        // fall back to the interceptor set for the whole app through its static setter.
        IPermissionInterceptor interceptor = this.interceptor != null ? this.interceptor : new IPermissionInterceptor() {
        };
        Activity activity = findActivity(context);
        if (isGranted(context, permissions)) {
            interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback);
            interceptor.finishPermissionRequest(activity, permissions, true, callback);
            return;
        }
        if (activity == null) {
            throw new IllegalArgumentException("XXPermissions needs an Activity context to request permissions");
        }
        interceptor.launchPermissionRequest(activity, permissions, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
            return isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's page in the system settings, where the user grants permissions by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions != null
                && permissions.size() == 1 && Permission.MANAGE_EXTERNAL_STORAGE.equals(permissions.get(0))) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
