/*
 * Wraps XXPermissions requests for the camera, external-storage management and audio recording
 * permissions, each sent through a PermissionInterceptor, with results shown as ToastUtils
 * messages. The check methods only query the current grant state. The request methods start an
 * asynchronous request whose result arrives in an anonymous OnPermissionCallback. For storage and
 * audio, a denial opens a non-cancelable dialog with one button. That button either opens the
 * app's system permission page, when the denial is permanent, or calls the matching request method
 * again, so the request and the dialog can repeat until the user grants. A storage grant also
 * creates the app folders through AppFolderHelper.
 */
package com.zenvator.aiphotochat.permissions;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.zenvator.aiphotochat.helper.AppFolderHelper;

import java.util.List;

public class PermissionsHelper {

    /**
     * Requests the camera permission without a caller callback; the toast names the granted
     * permissions through PermissionNameConvert and is skipped on a partial grant.
     */
    public static void test(Context context){
        XXPermissions.with(context)
                // 申请单个权限
                .permission(Permission.CAMERA)

                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            return;
                        }
                        ToastUtils.show(String.format("获取%s成功",PermissionNameConvert.getPermissionNames(context, permissions)));
                    }

                });
    }

    /**
     * Only queries the current state and never prompts the user.
     */
    public static boolean checkCamera(Context context){
        return XXPermissions.isGranted(context,Permission.CAMERA);
    }

    /**
     * The caller's callback is forwarded before the allGranted check, so unlike requestRecordAudio
     * it also hears partial grants; a null callback is allowed. There is no onDenied override
     * here, so a denial opens no dialog from this class.
     */
    public static void requestCamera(Context context,OnPermissionCallback onPermissionCallback){
        XXPermissions.with(context)
                // 申请单个权限
                .permission(Permission.CAMERA)

                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if(onPermissionCallback != null){
                            onPermissionCallback.onGranted(permissions, allGranted);
                        }

                        if (!allGranted) {
                            return;
                        }
                        ToastUtils.show(String.format("获取%s成功",PermissionNameConvert.getPermissionNames(context, permissions)));
                    }

                });
    }

    /**
     * 检测存储权限
     */
    public static boolean checkStorage(Context context) {
        // Every check that finds the permission granted also calls AppFolderHelper.create, so
        // repeated checks repeat the folder creation.
        boolean isGranted = XXPermissions.isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE);
        if (isGranted) {
            // 创建项目所需的文件夹
            AppFolderHelper.create();
        }
        return isGranted;
    }

    /**
     * 申请存储权限
     */
    public static void requestStorage(Context context) {
        // A full grant shows the success toast and creates the folders; a denial hands the
        // permission list and the permanent-denial flag to showStorageDeniedDialog.
        XXPermissions.with(context)
                // 申请单个权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ToastUtils.show("存储权限获取成功");
                            // 创建项目所需的文件夹
                            AppFolderHelper.create();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showStorageDeniedDialog(context, permissions, never);
                    }
                });
    }

    /**
     * setCancelable(false) keeps back presses and outside taps from closing the dialog, so the
     * positive button is the only way out; the key listener returns false and consumes no key.
     */
    public static void showStorageDeniedDialog(Context context, List<String> permissions, boolean never) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return false;
                    }
                })
                .setMessage("为了确保软件正常运行，请授权存储权限！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A permanent denial cannot be prompted again, so the user is sent to the
                        // system settings page; otherwise requestStorage runs again, and a further
                        // denial brings this dialog back.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            requestStorage(context);
                        }
                    }
                }).show();
    }

    public static boolean checkRecordAudio(Context context){
        return XXPermissions.isGranted(context,Permission.RECORD_AUDIO);
    }

    /**
     * Overload with no caller callback.
     */
    public static void requestRecordAudio(Context context){
        requestRecordAudio(context,null);
    }

    /**
     * The caller's callback hears only a full grant; a partial grant returns early with neither
     * callback nor toast. A denial opens the audio dialog with the same callback, so its retry can
     * still reach the caller.
     */
    public static void requestRecordAudio(Context context,OnPermissionCallback onPermissionCallback){
        XXPermissions.with(context)
                // 申请单个权限
                .permission(Permission.RECORD_AUDIO)
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        if(onPermissionCallback != null){
                            onPermissionCallback.onGranted(permissions, all);
                        }

                        ToastUtils.show("获取录音权限成功");
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showRecordAudioDeniedDialog(context, permissions, never, onPermissionCallback);
                    }
                });
    }


    /**
     * Passes a null callback, so a grant after a retry from this dialog is reported only by the
     * toast.
     */
    public static void showRecordAudioDeniedDialog(Context context, List<String> permissions, boolean never) {
        showRecordAudioDeniedDialog(context, permissions, never, null);
    }

    /**
     * Follows showStorageDeniedDialog: not cancelable, one button, the settings page on a
     * permanent denial, otherwise a new audio request.
     */
    private static void showRecordAudioDeniedDialog(Context context, List<String> permissions, boolean never, OnPermissionCallback onPermissionCallback) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return false;
                    }
                })
                .setMessage("为了确保软件正常运行，请授权录音权限！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予录音权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            // Retries with the original onPermissionCallback, so the caller
                            // still hears a later grant.
                            requestRecordAudio(context, onPermissionCallback);
                        }
                    }
                }).show();
    }

}
