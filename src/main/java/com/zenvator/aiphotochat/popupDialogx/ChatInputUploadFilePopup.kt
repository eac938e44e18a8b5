/*
 * A bottom-sheet popup lets the user pick an image or an MP4 video file and passes the chosen
 * file's path to an OnFileUploadListener. The companion's show functions build it with a set of
 * allowed type tags and keep a weak reference so that only one instance is visible at a time. In
 * onCreate each tile is dimmed and its click refused unless its tag is in that set. Images come
 * back through PictureSelectorHelper's callback, while document-picker results go through
 * BaseActivity's callback, are turned into a path by UriUtils, sorted by file extension and sent
 * to the matching listener method before the popup dismisses itself.
 */
package com.zenvator.aiphotochat.popupDialogx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.one.base.BaseActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.databinding.PopupChatInputUploadFileBinding
import com.zenvator.aiphotochat.helper.PictureSelectorHelper
import com.zenvator.aiphotochat.permissions.PermissionsHelper
import com.zenvator.aiphotochat.utils.UriUtils
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * The allowed set holds tags from the companion constants; a null listener still lets a pick close
 * the popup, but nobody receives the path.
 */
class ChatInputUploadFilePopup(
    context: Context,
    private var allowedFileTypes: Set<String> = setOf(
        FILE_TYPE_IMAGE,
        FILE_TYPE_VIDEO,
        FILE_TYPE_AUDIO,
        FILE_TYPE_FILE,
        FILE_TYPE_WEB
    ),
    val onFileUploadListener: OnFileUploadListener?=null
) :
    BottomPopupView(context) {
    /**
     * Bound in onCreate, so it must not be read before the popup has been created.
     */
    private lateinit var binding: PopupChatInputUploadFileBinding
    override fun getImplLayoutId(): Int {
        return R.layout.popup_chat_input_upload_file
    }

    override fun onCreate() {
        super.onCreate()
        // Any exception during binding or listener setup is printed and swallowed, so the popup
        // still appears but may have no working tiles.
        try {
            binding = PopupChatInputUploadFileBinding.bind(popupImplView)

            // A tile is never hidden, only drawn at half opacity; for example, showImageFileType
            // leaves the video tile at 0.5 and a tap on it only shows a toast.
            binding.imageLayout.alpha = if (allowedFileTypes.contains(FILE_TYPE_IMAGE)) 1.0f else 0.5f
            binding.imageLayout.setOnClickListener {
                if (!allowedFileTypes.contains(FILE_TYPE_IMAGE)) {
                    ToastUtils.show("图片选择不可用")
                    return@setOnClickListener
                }
                // The false argument and the image-only flow depend on PictureSelectorHelper; the
                // result arrives asynchronously in UploadOnResultCallbackListener.
                PictureSelectorHelper.pictureSelection(
                    context,
                    false,
                    UploadOnResultCallbackListener()
                )
            }
            binding.videoLayout.alpha = if (allowedFileTypes.contains(FILE_TYPE_VIDEO)) 1.0f else 0.5f
            binding.videoLayout.setOnClickListener {
                if (!allowedFileTypes.contains(FILE_TYPE_VIDEO)) {
                    ToastUtils.show("视频选择不可用")
                    return@setOnClickListener
                }
                // The block passed here runs only after a non-empty path has been resolved, just
                // before the file is dispatched.
                selectVideoFile {

                }
            }

            binding.dismiss.setOnClickListener {
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without storage permission it requests permission and returns, so the user must tap the tile
     * again after granting it.
     */
    private fun selectVideoFile(finishBlick: () -> Unit) {
        if (!PermissionsHelper.checkStorage(context)) {
            ToastUtils.show("没有存储权限，请授予存储权限")
            PermissionsHelper.requestStorage(context)
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // With a wildcard type, the picker narrows its choices to EXTRA_MIME_TYPES, which here
            // is only MP4.
            type = "*/*"
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("video/mp4")
            )
        }
        // If no Activity can be found from the context, nothing happens and no toast is shown.
        ActivityUtils.getActivityByContext(context)?.let { activity ->
            if (activity is BaseActivity) {
                // This uses BaseActivity's callback form of startActivityForResult, so the result
                // is handled inline rather than in onActivityResult.
                activity.startActivityForResult(intent) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val uri = data?.data
                        uri?.apply {
                            try {
                                // UriUtils may throw while resolving the content URI; the catch
                                // below turns that into a toast and keeps the popup open.
                                val path= UriUtils.getPath(activity, uri)
                                Timber.d("selectFile path %s", path)
                                // A null or empty path ends the flow silently and the popup stays
                                // open.
                                if (!TextUtils.isEmpty(path)) {
                                    finishBlick()
                                    handleFileBasedOnType(path!!)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils.show("选择文件失败：" + e)
                            }
                        }
                    }
                }
            } else {
                ToastUtils.show("不是")
            }
        }

    }

    /**
     * Works like selectVideoFile but accepts four audio MIME types and takes no completion block.
     */
    private fun selectAudioFile() {
        if (!PermissionsHelper.checkStorage(context)) {
            ToastUtils.show("没有存储权限，请授予存储权限")
            PermissionsHelper.requestStorage(context)
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "audio/aac",
                    "audio/mpeg",
                    "audio/opus",
                    "audio/x-wav"
                )
            )
        }

        // A null result or a host that is not a BaseActivity makes this method do nothing, with no
        // toast, unlike the video path.
        val activityByContext = ActivityUtils.getActivityByContext(context)
        if (activityByContext is BaseActivity) {
            activityByContext.startActivityForResult(intent) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    val uri = data?.data
                    uri?.apply {
                        try {
                            val path = UriUtils.getPath(activityByContext, uri)
                            Timber.d("selectFile path %s", path)
                            if (!TextUtils.isEmpty(path)) {
                                handleFileBasedOnType(path!!)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.show("选择文件失败：" + e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unknown extensions only show a toast and leave the popup open; every matched type calls a
     * handler that dismisses it.
     */
    private fun handleFileBasedOnType(filePath: String) {
        when (determineFileType(filePath)) {
            "image" -> handleImageFile(filePath)
            "audio" -> handleAudioFile(filePath)
            "video" -> handleVideoFile(filePath)
            "document" -> handleDocumentFile(filePath)
            else -> ToastUtils.show("不支持的文件类型")
        }
    }

    /**
     * The result comes only from the path's suffix, not from the file's content or MIME type.
     */
    private fun determineFileType(filePath: String): String {
        val imageExtensions = arrayOf(".jpg", ".jpeg", ".png")
        val audioExtensions = arrayOf(".mp3", ".wav", ".aac", ".opus")
        val videoExtensions = arrayOf(".mp4")
        val documentExtensions = arrayOf(
            ".pdf", ".csv", ".rst", ".xml", ".htm", ".html", ".md", ".docx", ".xls",
            ".xlsx", ".ppt", ".pptx", ".msg", ".go", ".py", ".java", ".sh", ".bat", ".ps1",
            ".cmd", ".js", ".ts", ".css", ".cpp", ".hpp", ".h", ".c", ".cs", ".sql", ".log",
            ".ini", ".pl", ".pm", ".r", ".dart", ".dockerfile", ".env", ".php", ".hs", ".hsc",
            ".lua", ".nginxconf", ".conf", ".m", ".mm", ".plsql", ".perl", ".rb", ".rs",
            ".db2", ".scala", ".bash", ".swift", ".vue", ".svelte", ".ex", ".exs", ".erl",
            ".tsx", ".jsx", ".lhs", ".epub", ".mobi", ".txt"
        )

        // The groups are checked in order (image, audio, video, document) and the first match
        // wins; for example, "clip.MP4" matches ".mp4" ignoring case and gives "video", and
        // "notes.txt" gives "document".
        return when {
            imageExtensions.any { filePath.endsWith(it, ignoreCase = true) } -> "image"
            audioExtensions.any { filePath.endsWith(it, ignoreCase = true) } -> "audio"
            videoExtensions.any { filePath.endsWith(it, ignoreCase = true) } -> "video"
            documentExtensions.any { filePath.endsWith(it, ignoreCase = true) } -> "document"
            else -> "unknown"
        }
    }

    /**
     * Each of the four handlers logs the path, notifies the listener if there is one, and then
     * dismisses the popup.
     */
    private fun handleAudioFile(filePath: String) {
        Timber.d("handleAudioFile filePath $filePath")
        onFileUploadListener?.onAudioSelected(filePath)
        dismiss()
    }

    private fun handleVideoFile(filePath: String) {
        Timber.d("handleVideoFile filePath $filePath")
        onFileUploadListener?.onVideoSelected(filePath)
        dismiss()
    }

    private fun handleDocumentFile(filePath: String) {
        Timber.d("handleDocumentFile filePath $filePath")
        onFileUploadListener?.onDocumentSelected(filePath)
        dismiss()
    }

    private fun handleImageFile(filePath: String) {
        Timber.d("handleImageFile filePath $filePath")
        onFileUploadListener?.onImageSelected(filePath)
        dismiss()
    }


    /**
     * An inner class, so it can call handleImageFile and dismiss this popup instance.
     */
    inner class UploadOnResultCallbackListener : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            try {
                // An empty result shows an error toast and keeps the popup open.
                if (result.size == 0) {
                    ToastUtils.show("选择图片出错")
                    return
                }
                val media = result[0]
                // Only the first selected item is used; a null path throws at the non-null
                // assertion and ends in the catch's error toast.
                val path: String = PictureSelectorHelper.getImagePath(media)!!
                handleImageFile(path)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show("选择图片出错")
            }
        }

        /**
         * A cancelled pick only shows a toast; the popup stays open.
         */
        override fun onCancel() {
            ToastUtils.show("取消选择图片")
        }
    }

    companion object {
        private val FILE_TYPE_IMAGE = "image"
        private val FILE_TYPE_VIDEO = "video"
        private val FILE_TYPE_AUDIO = "audio"
        private val FILE_TYPE_FILE = "file"
        private val FILE_TYPE_WEB = "web"

        /**
         * A weak reference lets the last popup be collected after it is gone, and get() then
         * returns null, which show treats as having no popup.
         */
        private var popupReference:WeakReference<BasePopupView>? =null
        /**
         * Each public show function passes a single-tag set, so only that tile is enabled.
         */
        fun showWebFileType(context: Context, onFileUploadListener: OnFileUploadListener? = null) {
            show(context, setOf(FILE_TYPE_WEB), onFileUploadListener)
        }
        fun showImageFileType(context: Context, onFileUploadListener: OnFileUploadListener? = null) {
            show(context, setOf(FILE_TYPE_IMAGE), onFileUploadListener)
        }

        fun showVideoFileType(context: Context, onFileUploadListener: OnFileUploadListener? = null) {
            show(context, setOf(FILE_TYPE_VIDEO), onFileUploadListener)
        }

        fun showAudioFileType(context: Context, onFileUploadListener: OnFileUploadListener? = null) {
            show(context, setOf(FILE_TYPE_AUDIO), onFileUploadListener)
        }

        fun showFileFileType(context: Context, onFileUploadListener: OnFileUploadListener? = null) {
            show(context, setOf(FILE_TYPE_FILE), onFileUploadListener)
        }
        /**
         * This is the only entry point that enables every tile, the web tag included.
         */
        fun showAllFileType(context: Context, onFileUploadListener: OnFileUploadListener? = null) {
            show(
                context,
                setOf(FILE_TYPE_IMAGE, FILE_TYPE_VIDEO, FILE_TYPE_AUDIO, FILE_TYPE_FILE, FILE_TYPE_WEB),
                onFileUploadListener
            )
        }

        /**
         * The default set leaves out the web tag, but every public caller above passes its own
         * set.
         */
        private fun show(
            context: Context,
            allowedFileTypes: Set<String> = setOf(FILE_TYPE_IMAGE, FILE_TYPE_VIDEO, FILE_TYPE_AUDIO, FILE_TYPE_FILE),
            onFileUploadListener: OnFileUploadListener? = null
        ) {
            if (popupReference != null) {
                val view = popupReference?.get()
                // If the earlier popup was collected or is no longer showing, a new one is built
                // and replaces the reference.
                if (view != null && view.isShow) {
                    Timber.d( "已有弹窗，退出")
                    return
                }

            }
            val mInputTagPopup = ChatInputUploadFilePopup(context, allowedFileTypes, onFileUploadListener)

            // The reference holds the view returned by show(), which is what the isShow check
            // above reads on the next call.
            popupReference = WeakReference(XPopup.Builder(context)
                .dismissOnTouchOutside(false) // 点击外部不关闭
                .isClickThrough(true)
                .asCustom(
                    mInputTagPopup
                ).show())
        }
    }

    /**
     * File callbacks receive a local path string from UriUtils or PictureSelectorHelper, and the
     * popup dismisses right after each one.
     */
    interface OnFileUploadListener{
        fun onInput(text: String)
        fun onImageSelected(filePath: String)
        fun onAudioSelected(filePath: String)
        fun onVideoSelected(filePath: String)
        fun onDocumentSelected(filePath: String)
        fun onWebSelected(url: String)
    }
}
