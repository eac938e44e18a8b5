/*
 * Shows a horizontal strip of attachments (images, documents, video, audio and web pages) and
 * starts one background parse or upload job for each item. addFile enforces the 20 MB and
 * five-item caps and hashes non-web files on the lifecycle owner's scope. addFileExecute then
 * rejects duplicate hashes, appends a DeepSeekUpload and routes it by fileType to a parse helper.
 * Each helper registers a lifecycle observer, starts its job through the companion or top-level
 * launchers and stores the job on the item, so removeFile, clearFiles and detachment can cancel
 * it. refreshItem redraws a finished item and rebuilds the example prompt chips, which fill the
 * linked ChatInputV2View when tapped.
 */
package com.zenvator.aiphotochat.ui.view

import android.content.Context
import android.content.ContextWrapper
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.net.utils.scopeNetLife
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.databinding.ItemDeepSeekUploadBinding
import com.zenvator.aiphotochat.databinding.ItemDeepSeekUploadExampleBinding
import com.zenvator.aiphotochat.databinding.ViewDeepSeekUploadBinding
import com.zenvator.aiphotochat.helper.GsonFactoryHelper
import com.zenvator.aiphotochat.model.DeepSeekUpload
import com.zenvator.aiphotochat.model.HttpInfoModel
import com.zenvator.aiphotochat.utils.toJson
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeepSeekUploadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callback installed through setOnUploadCompleteListener; it is fired only through
     * notifyUploadComplete.
     */
    interface OnUploadCompleteListener {
        fun onUploadComplete()
    }

    /**
     * Target for example-prompt taps; while it is null, tapping a chip does nothing.
     */
    private var chatInputV2View: ChatInputV2View? = null

    private var uploadCompleteListener: OnUploadCompleteListener? = null
    internal var isAlbum = false

    /**
     * A second call overwrites both the listener and isAlbum; only one listener is kept.
     */
    fun setOnUploadCompleteListener(isAlbum: Boolean, listener: OnUploadCompleteListener) {
        uploadCompleteListener = listener
        this.isAlbum = isAlbum
    }


    /**
     * Does nothing when no listener has been set.
     */
    internal fun notifyUploadComplete() {
        uploadCompleteListener?.onUploadComplete()
    }

    // 文件最大大小 20MB
    private val MAX_FILE_SIZE = 20 * 1024 * 1024

    /**
     * Cap on the summed character count of all item texts, enforced by checkFileAndTextLength.
     */
    internal val MAX_TEXT_LENGTH = 50000

    /**
     * 沿 Context 链查找 LifecycleOwner，找不到时返回 null
     */
    private fun getLifecycleOwner(): LifecycleOwner? {
        // Walks the wrapper chain starting from the view's own context, so an activity context is
        // checked first. Reaching a context that is not a ContextWrapper ends the walk with null,
        // and every caller then logs and skips its work.
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is LifecycleOwner) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * 获取已添加文件的总大小
     */
    private fun getTotalFileSize(): Long {
        // Sums File.length() over every item, web entries included; a path that is not an existing
        // file counts as 0 bytes, because File.length() returns 0 for it.
        val files = uploadAdapter.data
        val totalSize = files.sumOf { File(it.filePath).length() }
        return totalSize
    }

    /**
     * 计算所有文本总长度
     */
    internal val totalTextLength: Int get() {
        // Counts the characters of every item's text whatever its state, so failed items that hold
        // text still add to the total.
        val totalLength = uploadAdapter.data.sumOf { it.text.length }
        return totalLength
    }

    /**
     * 校验已添加文件的总大小和总字数是否超过限制
     * @return Boolean 未超过限制时返回 true
     */
    fun checkFileAndTextLength(): Boolean {
        // Size is checked before text, so when both caps are exceeded only the size toast shows.
        // Both limits are inclusive: exactly 20,971,520 bytes or 50,000 characters still passes.
        val totalFileSize = getTotalFileSize()
        val totalTextLength = totalTextLength

        if (totalFileSize > MAX_FILE_SIZE) {
            ToastUtils.show("文件总大小不能超过 20MB")
            return false
        }

        if (totalTextLength > MAX_TEXT_LENGTH) {
            ToastUtils.show("文件总字数不能超过 ${MAX_TEXT_LENGTH} 字")
            return false
        }

        return true
    }

    /**
     * Returns true for an empty list, because all() on no elements is true.
     */
    fun areAllTasksComplete(): Boolean {
        // 检查所有任务的isComplete属性是否都为true
        return uploadAdapter.data.all { it.isComplete() }
    }


    fun handleExample() {
        try {
            // Builds the chips from successfully parsed items only. Chips appear only when exactly
            // one of the five known types is present. For example, one image plus one type-1
            // document gives two true flags, the count is 2 > 1, and the list stays empty.
            val uploadUsableList = uploadUsableList
            if (uploadUsableList.isEmpty()) {
                exampleAdapter.setList(null)
                return
            }
            val hasImage = uploadUsableList.any { it.fileType == 0 }
            val hasDOC = uploadUsableList.any { it.fileType == 1 }
            val hasVideo = uploadUsableList.any { it.fileType == 2 }
            val hasAudio = uploadUsableList.any { it.fileType == 3 }
            val hasUrl = uploadUsableList.any { it.fileType == 4 }
            val result = listOf(hasImage, hasDOC, hasVideo, hasAudio, hasUrl).count { it } > 1
            // Cleared before the mixed-type check, so a switch to mixed types also removes the old
            // chips.
            exampleAdapter.setList(null)

            if (result) {
                return
            }

            // At most one flag can be true here. If only unknown types are present, no flag is set
            // and no chip is added.
            if (hasImage) {
                exampleAdapter.addData("帮我解答图片中的题目 →")
            } else if (hasDOC) {
                exampleAdapter.addData("详细整理这些文档，输出格式清晰的总结 →")
                exampleAdapter.addData("文档的主要内容是什么 →")
                exampleAdapter.addData("生成一个简短摘要 →")
            } else if (hasVideo) {
                exampleAdapter.addData("总结视频的主要内容 →")
                exampleAdapter.addData("提取视频的关键信息 →")
                exampleAdapter.addData("生成简短的视频摘要 →")
            } else if (hasAudio) {
                exampleAdapter.addData("总结音频的主要内容 →")
                exampleAdapter.addData("转录音频内容并提取关键信息 →")
                exampleAdapter.addData("生成简短的音频摘要 →")
            } else if (hasUrl) {
                exampleAdapter.addData("总结网页的主要内容 →")
                exampleAdapter.addData("提取网页中的关键信息 →")
                exampleAdapter.addData("生成网页内容的简短摘要 →")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // 添加文件并开始解析，类型 4 为网页
    fun addFile(filePath: String, type: Int) {
        // Web items (type 4) skip the byte check. For other types, 18 MB already listed plus a 3
        // MB file gives 21 MB > 20 MB, and the add is refused.
        if (type != 4) {
            // 检查是否超过限制
            val file = File(filePath)
            if (getTotalFileSize() + file.length() > MAX_FILE_SIZE) {
                ToastUtils.show("文件总大小不能超过 20MB")
                return
            }
        }

        // The count cap applies to every type, web included: with 5 items already listed, a sixth
        // is refused with a toast.
        if (!canUploadMoreFiles()) {
            ToastUtils.show("最多只能上传 ${getMaxUploadFileCount()} 个文件")
            return
        }

        if (type == 4) {
            // Web items are added synchronously with an empty checksum, because addFileExecute
            // ignores the hash for type 4.
            addFileExecute(type, this, filePath, "")
        } else {
            val lifecycleOwner = getLifecycleOwner()
            if (lifecycleOwner == null) {
                Timber.d("lifecycleOwner == null")
                return
            }
            // A new AddFileObserver is registered on every non-web add.
            lifecycleOwner.lifecycle.addObserver(AddFileObserver())
            // The hash is computed in the owner's lifecycleScope. If that scope is cancelled
            // first, addFileExecute never runs and the item is never added.
            lifecycleOwner.lifecycleScope.launch {
                // 计算文件哈希用于去重
                addFileHash(filePath, type)
            }
        }
    }

    internal fun addFileExecute(fileType: Int, uploadView: DeepSeekUploadView, filePath: String, checksum: String) {
        // Duplicates are found by comparing checksums against every listed item, so identical
        // content under two different paths is still rejected. Web items bypass this check.
        if (fileType != 4 && uploadView.uploadAdapter.data.any { it.hash == checksum }) {
            ToastUtils.show("文件已存在")
            return
        }

        Timber.d("DeepSeekUpload++${filePath}")
        val upload = DeepSeekUpload(filePath, fileType)
        if (fileType != 4) {
            upload.hash = checksum
        }
        uploadView.uploadAdapter.addData(upload)
        uploadView.visibility = View.VISIBLE

        // Only items whose upload flag is still false start a job. Type 0 goes to the image OSS
        // path, 2 to video and 4 to web parsing. Type 3, type 1 and any other value go to
        // parseFileV2.
        if (!upload.upload) {
            when (upload.fileType) {
                0 -> uploadView.parseImageByOss(upload)
                2 -> uploadView.parseVideoByOss(upload)
                4 -> uploadView.parseWebV2(upload)
                3 -> uploadView.parseFileV2(upload)
                else -> uploadView.parseFileV2(upload)
            }
        }
        // The scroll is posted so it runs after the insert has been laid out; it targets the last
        // index, itemCount minus one.
        uploadView.binding.uploadRv.post {
            val size = uploadView.uploadAdapter.itemCount
            if (size > 0) {
                uploadView.binding.uploadRv.smoothScrollToPosition(size.minus(1).coerceAtLeast(0))
            }
        }
    }

    // 批量添加已有的上传项
    fun addFilesFromUploads(list: List<DeepSeekUpload>, hideView: Boolean = false) {
        // Appends without size, count or duplicate checks and starts no parsing, so entries keep
        // whatever state they arrive with.
        Timber.d("addFilesFromUploads list ${list.toJson()}")
        // 将上传项添加到适配器中
        uploadAdapter.addData(list)
        // Net effect of both branches below: the view ends GONE when hideView is true and VISIBLE
        // otherwise, even for an empty list.
        if (hideView) {
            visibility = View.GONE
        } else {
            if (list.isNotEmpty()) {
                visibility = View.VISIBLE
            }
        }
        if (!hideView) {
            visibility = View.VISIBLE
        }

        binding.uploadRv.post {
            val size = uploadAdapter.itemCount
            if (size > 0) {
                binding.uploadRv.smoothScrollToPosition(size.minus(1).coerceAtLeast(0))
            }
        }
    }


    // 移除文件
    fun removeFile(filePath: String) {
        // Only the first row whose filePath matches is removed, and its running job is cancelled
        // first. An unknown path removes nothing but still runs the empty-list check and rebuilds
        // the chips.
        val findFirst = uploadAdapter.data.firstOrNull { it.filePath == filePath }
        findFirst?.let {
            it.cancelRequest()
            uploadAdapter.remove(it)
        }

        if (uploadAdapter.data.isEmpty()) {
            visibility = View.GONE
        }
        handleExample()
    }

    // 清空文件列表
    fun clearFiles() {
        Timber.d("clearFiles")
        // Every job is cancelled before the lists are emptied; then both adapters are cleared and
        // the view is hidden.
        for (upload in uploadAdapter.data) {
            upload.cancelRequest()
        }
        uploadAdapter.setList(null)
        exampleAdapter.setList(null)
        visibility = View.GONE
    }


    private fun getActivityName(): String {
        var context = context
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) {
                return context.javaClass.simpleName
            }
            context = context.baseContext
        }
        return "UnknownActivity"
    }


    val uploadList: List<DeepSeekUpload> get() {
        return uploadAdapter.data
    }

    val uploadUsableList: MutableList<DeepSeekUpload> get() {
        // Returns a new list holding only items with succeed set and logs it as JSON on every
        // call; handleExample builds its chips from this list.
        val data = uploadAdapter.data
        val filter = data.filter { it.succeed }.toMutableList()
        Timber.d("getUploadUsableList: ${filter.toJson()}")
        return filter
    }

    fun setUploadList(list: ArrayList<DeepSeekUpload>, hideView: Boolean = false) {
        // Appends to the current items rather than replacing them.
        addFilesFromUploads(list, hideView)
    }

    val currentFileCount: Int get() = uploadAdapter.data.size

    /**
     * True while fewer than getMaxUploadFileCount() (5) items are listed.
     */
    fun canUploadMoreFiles(): Boolean = currentFileCount < getMaxUploadFileCount()

    fun canUploadNewTask(): Boolean {
        // Blocks a new task while any image, video, audio or web item is incomplete; type-1
        // documents and unknown types never block. It shows a toast when blocked, and apply
        // returns the same Boolean.
        return uploadAdapter.data.none {
            (it.fileType == 0 ||
                it.fileType == 2 ||
                it.fileType == 3 ||
                it.fileType == 4) && !it.isComplete()
        }.apply {
            if (!this) {
                ToastUtils.show("请等待当前上传任务完成")
            }
        }
    }

    /**
     * Computes an MD5 of the file's content, reading it in 8 KB chunks on the IO dispatcher.
     * Formatter treats a Byte as unsigned for %x, so each digest byte becomes two lowercase hex
     * digits (byte -1 gives "ff"), and the result is a 32-character string. A missing file makes
     * inputStream() throw FileNotFoundException.
     */
    suspend fun getFileHash(file: File): String = withContext(Dispatchers.IO) {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun parseImageByOcr(item: DeepSeekUpload) {
        Timber.d("parseImageByOcr ${item.filePath}")

        fun upload() {
            parseImageByOcrUpload(item, this)
        }

        try {
            val lifecycleOwner = getLifecycleOwner()
            if (lifecycleOwner == null) {
                Timber.d("lifecycleOwner == null")
                return
            }
            lifecycleOwner.lifecycle.addObserver(ParseImageByOcrLifecycleObserver())
            if (item.filePath.isEmpty()) {
                lifecycleOwner.lifecycleScope.launch {
                    upload()
                }
            } else {
                upload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resolves the lifecycle owner and registers an OssCancelObserver on it before starting; with
     * no owner it logs and returns without changing the item. An empty filePath defers the start
     * into the owner's lifecycleScope; otherwise the upload starts at once. Either way the job
     * runs in the view's scopeNetLife and is stored on item.uploadJob. Exceptions raised while
     * starting are only printed.
     */
    private fun parseImageByOss(item: DeepSeekUpload) {
        Timber.d("parseImageByOss ${item.filePath}")

        fun upload() {
            parseImageByOssUpload(item, this)
        }

        try {
            val lifecycleOwner = getLifecycleOwner()
            if (lifecycleOwner == null) {
                Timber.d("lifecycleOwner == null")
                return
            }
            lifecycleOwner.lifecycle.addObserver(OssCancelObserver())
            if (item.filePath.isEmpty()) {
                lifecycleOwner.lifecycleScope.launch {
                    upload()
                }
            } else {
                upload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same start sequence as parseImageByOss, with a VideoCancelObserver and the video
     * launcher.
     */
    private fun parseVideoByOss(item: DeepSeekUpload) {
        Timber.d("parseVideoByOss ${item.filePath}")

        fun upload() {
            parseVideoByOssUpload(item, this)
        }

        try {
            val lifecycleOwner = getLifecycleOwner()
            if (lifecycleOwner == null) {
                Timber.d("lifecycleOwner == null")
                return
            }
            lifecycleOwner.lifecycle.addObserver(VideoCancelObserver())
            if (item.filePath.isEmpty()) {
                lifecycleOwner.lifecycleScope.launch {
                    upload()
                }
            } else {
                upload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseFile(item: DeepSeekUpload) {
        Timber.d("parseFile ${item.filePath}")

        fun upload() {
            item.uploadJob = scopeNetLife {
                parseFileUpload(item, this@DeepSeekUploadView)
            }.catch(ParseFileError(item, this))
        }

        try {
            val lifecycleOwner = getLifecycleOwner()
            if (lifecycleOwner == null) {
                Timber.d("lifecycleOwner == null")
                return
            }
            lifecycleOwner.lifecycle.addObserver(ParseFileObserver())
            if (item.filePath.isEmpty()) {
                lifecycleOwner.lifecycleScope.launch {
                    upload()
                }
            } else {
                upload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles type 3, type 1 and unknown types from addFileExecute, using the same start sequence
     * as the image path but through the top-level parseFileV2Upload.
     */
    private fun parseFileV2(item: DeepSeekUpload) {
        Timber.d("parseFileV2 ${item.filePath}")

        fun upload() {
            parseFileV2Upload(item, this)
        }

        try {
            val lifecycleOwner = getLifecycleOwner()
            if (lifecycleOwner == null) {
                Timber.d("lifecycleOwner == null")
                return
            }
            lifecycleOwner.lifecycle.addObserver(ParseFileV2Observer())
            if (item.filePath.isEmpty()) {
                lifecycleOwner.lifecycleScope.launch {
                    upload()
                }
            } else {
                upload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 网页项的 filePath 为 HttpInfoModel 的 JSON
    private fun parseWeb(item: DeepSeekUpload) {
        try {
            val filePath = item.filePath
            val gson: Gson = GsonFactoryHelper.getGson()
            val model = try {
                gson.fromJson(filePath, HttpInfoModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (model == null) {
                item.error = true
                item.succeed = false
                item.state = "网页解析失败"
            } else {
                item.filePath = model.url
                item.name = model.title
                item.icon = if (model.favicon.isEmpty()) R.drawable.ic_deep_seek_upload_web else model.favicon
                item.succeed = true
                item.error = false
                item.state = "阅读完成"
                item.text = model.html
                item.upload = true
                if (totalTextLength + item.text.length > MAX_TEXT_LENGTH) {
                    ToastUtils.show("文件内容总字数不能超过 ${MAX_TEXT_LENGTH} 字")
                    item.succeed = false
                    item.upload = false
                    item.state = "超过${MAX_TEXT_LENGTH}字"
                    item.error = true
                }
                uploadAdapter.refreshItem(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Web-item version of the same start sequence, launching parseWebV2Upload17.
     */
    private fun parseWebV2(item: DeepSeekUpload) {
        Timber.d("parseWebV2 ${item.filePath}")

        fun upload() {
            parseWebV2Upload17(item, this)
        }

        try {
            val lifecycleOwner = getLifecycleOwner()
            if (lifecycleOwner == null) {
                Timber.d("lifecycleOwner == null")
                return
            }
            lifecycleOwner.lifecycle.addObserver(ParseWebV2LifecycleObserver())
            if (item.filePath.isEmpty()) {
                lifecycleOwner.lifecycleScope.launch {
                    upload()
                }
            } else {
                upload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getChatInputV2Viewv(): ChatInputV2View? {
        return chatInputV2View
    }

    /**
     * Links the input that receives chip text; passing null disables chip taps.
     */
    fun setChatInputV2View(view: ChatInputV2View?) {
        chatInputV2View = view
    }

    // 上传适配器
    internal val uploadAdapter = UploadAdapter()

    // 上传示例适配器
    private val exampleAdapter = ExampleAdapter()
    /**
     * Declared after both adapters and before init, because Kotlin runs property initializers and
     * init blocks in the order they appear, and init uses all three. Inflating with attachToRoot
     * set to true adds the layout as a child of this FrameLayout.
     */
    private val binding = ViewDeepSeekUploadBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Change animations are turned off, so notifyItemChanged from refreshItem rebinds rows in
     * place without a cross-fade. Both lists scroll horizontally and pass no nested scrolling to
     * their parents.
     */
    init {
        (binding.uploadRv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.uploadRv.isNestedScrollingEnabled = false
        binding.uploadRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.uploadRv.adapter = uploadAdapter

        (binding.exampleRv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.exampleRv.isNestedScrollingEnabled = false
        binding.exampleRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.exampleRv.adapter = exampleAdapter
    }

    /**
     * Tapping a chip fills the linked input with the prompt minus its trailing " →", so a chip
     * ending in space-arrow loses those two characters.
     */
    inner class ExampleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_deep_seek_upload_example) {

        override fun convert(holder: BaseViewHolder, item: String) {
            try {
                val itemBinding = ItemDeepSeekUploadExampleBinding.bind(holder.itemView)
                itemBinding.text.text = item
                itemBinding.itemView.setOnClickListener {
                    chatInputV2View?.setInput(item.replace(" →", ""))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Holders are recycled, so each bind first resets the spinner and the default status colour.
     * Error then takes precedence over succeed, and an item with neither flag keeps the spinner
     * showing.
     */
    inner class UploadAdapter : BaseQuickAdapter<DeepSeekUpload, BaseViewHolder>(R.layout.item_deep_seek_upload) {
        override fun convert(holder: BaseViewHolder, item: DeepSeekUpload) {
            try {
                val itemBinding = ItemDeepSeekUploadBinding.bind(holder.itemView)
                Glide.with(context).load(item.icon).into(itemBinding.icon)
                itemBinding.loading.isVisible = true
                itemBinding.name.text = item.name
                itemBinding.uploadStatus.text = item.state
                itemBinding.uploadStatus.setTextColor("#1a2029".toColorInt())
                itemBinding.loading.isVisible = true

                if (item.error) {
                    itemBinding.loading.isVisible = false
                    itemBinding.uploadStatus.setTextColor("#FD4673".toColorInt())
                    itemBinding.close.setColorFilter("#FF3E34".toColorInt(), PorterDuff.Mode.SRC_IN)
                } else if (item.succeed) {
                    itemBinding.loading.isVisible = false
                    itemBinding.uploadStatus.setTextColor("#383736".toColorInt())
                    itemBinding.close.setColorFilter("#666666".toColorInt(), PorterDuff.Mode.SRC_IN)
                }
                // Removal goes by filePath, so it deletes the first row with that path.
                itemBinding.close.setOnClickListener {
                    removeFile(item.filePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Finds the item by equality. If the item was removed in the meantime, indexOf gives -1
         * and nothing is redrawn. A match also rebuilds the example chips, because the item may
         * have just become usable.
         */
        fun refreshItem(item: DeepSeekUpload) {
            val indexOf = data.indexOf(item)
            if (indexOf != -1) {
                uploadAdapter.data[indexOf] = item
                notifyItemChanged(indexOf)
                handleExample()
            }
        }

    }

    /**
     * Cancels every running job when the view leaves the window; the items stay in the list with
     * whatever state they had.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for (upload in uploadAdapter.data) {
            upload.cancelRequest()
        }
    }

    /**
     * Fixed cap used by canUploadMoreFiles and by the limit toast in addFile.
     */
    fun getMaxUploadFileCount(): Int = 5

    companion object {
        // 各解析请求在视图作用域内发起，失败由对应的处理器标记；请求保存在 uploadJob 上以便取消

        internal fun parseImageByOssUpload(item: DeepSeekUpload, view: DeepSeekUploadView) {
            // Unlike the OCR launcher, the OSS image task is not given the coroutine scope as an
            // argument.
            item.uploadJob = view.scopeNetLife {
                OssUploadTask(item, view).upload()
            }.catch(OssUploadFailureHandler(item, view))
        }

        internal fun parseImageByOcrUpload(item: DeepSeekUpload, view: DeepSeekUploadView) {
            item.uploadJob = view.scopeNetLife {
                OcrUploadTask(item, view).upload(this)
            }.catch(OcrUploadFailureHandler(item, view))
        }

        internal fun parseVideoByOssUpload(item: DeepSeekUpload, view: DeepSeekUploadView) {
            item.uploadJob = view.scopeNetLife {
                ParseVideoByOssUploadTask(item, view).run()
            }.catch(ParseVideoByOssErrorHandler(item, view))
        }

        internal fun parseWebV2Upload17(item: DeepSeekUpload, view: DeepSeekUploadView) {
            item.uploadJob = view.scopeNetLife {
                parseWebUpload(item, view)
            }.catch(ParseWebUploadError(item, view))
        }
    }

}

/**
 * Sits outside the companion but uses the same launch-and-store pattern; ParseFileV2UploadJob
 * receives the net scope as its argument.
 */
internal fun parseFileV2Upload(item: DeepSeekUpload, view: DeepSeekUploadView) {
    item.uploadJob = view.scopeNetLife {
        ParseFileV2UploadJob(item, view).invoke(this)
    }.catch(ParseFileV2UploadErrorHandler(item, view))
}
