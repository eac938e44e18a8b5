/*
 * Opens a screen that previews a document, either a local file or a remote one, by hosting
 * DocFilePreviewFragment. The start functions do not put the source in the Intent. They store it
 * in companion fields, and onCreate reads those fields to choose which fragment factory to call.
 * Because the fields are static, their values persist between launches until a later start call
 * overwrites them.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.databinding.ActivityDocFilePreviewBinding
import com.zenvator.aiphotochat.ui.fragment.DocFilePreviewFragment
import com.zenvator.aiphotochat.utils.StatusBarUtil
import com.yfoo.androidBaseCofig.util.ThemeUtils
import kotlin.jvm.JvmStatic

class DocFilePreviewActivity:AppCompatActivity() {

    /**
     * These are process-wide launch arguments shared by the start functions and onCreate, so every
     * instance of the screen reads the same values.
     */
    companion object {
        private var filePath: String = ""
        private var fileUrl: String = ""
        private var fileName: String = ""
        private var fileExtension: String = ""

        /**
         * 通过本地文件路径启动预览页面
         * @param context 上下文环境
         * @param filePath 本地文件路径
         */
        @JvmStatic
        fun startByFilePath(context: Context, filePath: String) {
            val intent = Intent(context, DocFilePreviewActivity::class.java)
            // A context that is not an Activity, such as the application context, has no task to
            // launch into, so Android requires FLAG_ACTIVITY_NEW_TASK in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Only filePath is set here, and fileUrl keeps whatever an earlier URL launch stored.
            // onCreate checks filePath first, so that leftover URL is ignored.
            DocFilePreviewActivity.filePath = filePath
            context.startActivity(intent)
        }

        /**
         * 通过网络文件地址启动预览页面
         * @param context 上下文环境
         * @param fileUrl 网络文件地址
         * @param fileName 文件名称
         * @param fileExtension 文件扩展名
         */
        @JvmStatic
        fun startByFileUrl(context: Context, fileUrl: String, fileName: String, fileExtension: String = "") {
            val intent = Intent(context, DocFilePreviewActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // 清除上次的本地路径，否则本地路径会优先于网络地址
            DocFilePreviewActivity.filePath = ""
            DocFilePreviewActivity.fileUrl = fileUrl
            DocFilePreviewActivity.fileName = fileName
            DocFilePreviewActivity.fileExtension = fileExtension
            context.startActivity(intent)
        }
    }
    private lateinit var binding: ActivityDocFilePreviewBinding

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDocFilePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ThemeUtils.getColorBackground(this)
        StatusBarUtil.setStatusBarFontColor(window, true)
        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bars. The insets are returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // 创建 Fragment
        var fragment  : Fragment? = null
        // A local path takes priority over a URL. If both are empty, no fragment is created and
        // the screen stays blank.
        if (filePath.isNotEmpty()) {
            fragment = DocFilePreviewFragment.newInstanceByFilePath(filePath)
        } else if (fileUrl.isNotEmpty()) {
            fragment = DocFilePreviewFragment.newInstanceByFileUrl(fileUrl,fileName = fileName, fileExtension=fileExtension)
        }
        
        // 添加 Fragment
        if (savedInstanceState == null) fragment?.let {
            supportFragmentManager.beginTransaction()
                .add(R.id.main, it)
                .commit()
        }
    }
}
