// Stand-in for XXPermissions (com.hjq.permissions), not served here: hooks around a request. The
// defaults launch the system request and pass the outcome to the callback; an interceptor
// overrides a step (e.g. to explain the permission first) and calls the default to go on.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionRequest.launch(activity, allPermissions, this, callback);
    }

    default void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                          boolean allGranted, OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(grantedPermissions, allGranted);
    }

    default void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                         boolean doNotAskAgain, OnPermissionCallback callback) {
        if (callback != null) callback.onDenied(deniedPermissions, doNotAskAgain);
    }

    /** skipRequest: everything was already granted, so the system was not asked. */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                         OnPermissionCallback callback) {
    }
}
