// Stand-in for XXPermissions (com.hjq.permissions), not served here: result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: the granted ones; allGranted: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions: the denied ones; doNotAskAgain: the system will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
