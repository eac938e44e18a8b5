/*
 * Checks whether a folder named allso exists under the application's files directory. If it is
 * missing, a dialog says the feature needs extra components to be downloaded, and its confirm
 * button opens Guide3Activity.
 */
package com.prisavia.master.oral_practice.utils

import android.content.Context
import android.content.Intent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prisavia.master.oral_practice.activity.Guide3Activity
import com.prisavia.master.oral_practice.app.OralPracticeAppUtils
import java.io.File

class InstallerSo {

    companion object {

        /**
         * Returns true when the folder is missing and the prompt has been shown, so the caller
         * should stop. Returns false when the folder exists. Only existence is checked, not the
         * folder's contents.
         */
        fun installSoIfNeed(context: Context): Boolean {
            if (!File(OralPracticeAppUtils.getApplication().filesDir.absolutePath + "/allso").exists()) {
                MaterialAlertDialogBuilder(context)
                        .setTitle("温馨提示")
                        .setMessage("该功能需要下载依赖组件。")
                        .setPositiveButton("确定") { _, _ ->
                            context.startActivity(Intent(context, Guide3Activity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                        .setNegativeButton("取消", null)
                        .show()
                // Cancel passes a null listener, so it only closes the dialog; the caller has
                // already been told to stop either way.
                return true
            }
            return false
        }

    }
}
