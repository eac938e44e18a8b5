/*
 * Hooks into the permission request flow of the com.hjq.permissions library.
 * launchPermissionRequest shows a popup and then hands off to the library's default launch.
 * deniedPermissionRequest runs the default handling first and then shows a toast.
 * finishPermissionRequest dismisses the popup, which is kept in descriptionPopup, the one piece of
 * state shared from launch to finish.
 */
package com.zenvator.aiphotochat.permissions;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.zenvator.aiphotochat.R;

import java.util.List;

/**
 * 权限请求拦截器：请求期间在顶部说明要申请的权限；被拒绝时提示被拒的权限名（永久拒绝时提示去设置里授予）
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    private PopupWindow descriptionPopup;

    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                        @Nullable OnPermissionCallback callback) {
        View decorView = activity.getWindow().getDecorView();
        // 窗口还没有挂上（无 token）时不能弹出，直接申请
        if (decorView.getWindowToken() != null) {
            // The night bits of uiMode have to equal UI_MODE_NIGHT_YES, so an undefined night
            // setting gets the light layout.
            boolean dark = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            // Inflated with a null parent, so the size comes from the PopupWindow's MATCH_PARENT
            // width and WRAP_CONTENT height rather than the layout root's params.
            View content = LayoutInflater.from(activity).inflate(dark
                    ? R.layout.permission_description_dark_popup
                    : R.layout.permission_description_popup, null);
            TextView message = content.findViewById(R.id.tv_permission_description_message);
            // The text is the title string, then the colon string, then the deduplicated names
            // joined by PermissionNameConvert.
            message.setText(activity.getString(R.string.common_permission_description_title)
                    + activity.getString(R.string.common_permission_colon)
                    + PermissionNameConvert.getPermissionNames(activity, allPermissions));
            descriptionPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
        }
        // Runs whether or not the popup was shown, so the request itself does not depend on the
        // window being attached.
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }

    @Override
    public void deniedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                        @NonNull List<String> deniedPermissions, boolean doNotAskAgain,
                                        @Nullable OnPermissionCallback callback) {
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
        String names = PermissionNameConvert.getPermissionNames(activity, deniedPermissions);
        // doNotAskAgain chooses between the manual-assign hint and the plain failure hint. Either
        // way, the joined names fill the string's format argument.
        String message = activity.getString(doNotAskAgain
                ? R.string.common_permission_manual_assign_fail_hint
                : R.string.common_permission_fail_assign_hint, names);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                        boolean skipRequest, @Nullable OnPermissionCallback callback) {
        // The null check covers requests where no popup was shown. Clearing the field means a
        // later finish does not dismiss an old popup again.
        if (descriptionPopup != null) {
            descriptionPopup.dismiss();
            descriptionPopup = null;
        }
    }
}
