// Stand-in for XXPermissions (com.hjq.permissions), not served here: one request through the
// Activity's result registry: runtime permissions first, then the all-files-access settings page
// when MANAGE_EXTERNAL_STORAGE is asked on Android 11+; the outcome goes back to the interceptor.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PermissionRequest {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private PermissionRequest() {
    }

    public static void launch(Activity activity, List<String> allPermissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        List<String> runtime = new ArrayList<>();
        boolean allFilesAccess = false;
        for (String permission : allPermissions) {
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                runtime.add(permission);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                allFilesAccess = true;
            } else {
                runtime.add(Permission.READ_EXTERNAL_STORAGE);
                runtime.add(Permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        // An Activity that is not a ComponentActivity is never asked in this stub: the interceptor
        // gets the current grant state at once, whereas XXPermissions requests through a fragment
        // it attaches to any Activity.
        if (!(activity instanceof ComponentActivity)) {
            // 没有结果登记处的 Activity 只能按当前状态回报
            finish(activity, allPermissions, interceptor, callback);
            return;
        }
        ComponentActivity host = (ComponentActivity) activity;
        boolean askAllFiles = allFilesAccess && !XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE);
        Runnable afterRuntime = () -> {
            if (!askAllFiles) {
                finish(activity, allPermissions, interceptor, callback);
                return;
            }
            ActivityResultLauncher<Intent>[] settings = new ActivityResultLauncher[1];
            settings[0] = host.getActivityResultRegistry().register("XXPermissions#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        settings[0].unregister();
                        finish(activity, allPermissions, interceptor, callback);
                    });
            settings[0].launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        };
        List<String> missing = new ArrayList<>();
        for (String permission : runtime) {
            if (!XXPermissions.isGranted(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            afterRuntime.run();
            return;
        }
        ActivityResultLauncher<String[]>[] request = new ActivityResultLauncher[1];
        request[0] = host.getActivityResultRegistry().register("XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    request[0].unregister();
                    afterRuntime.run();
                });
        request[0].launch(missing.toArray(new String[0]));
    }

    private static void finish(Activity activity, List<String> allPermissions, IPermissionInterceptor interceptor,
                               OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : allPermissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // 被拒且系统不再给出说明时，即为“不再询问”
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    doNotAskAgain = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, allPermissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, allPermissions, denied, doNotAskAgain, callback);
        }
        interceptor.finishPermissionRequest(activity, allPermissions, false, callback);
    }
}
