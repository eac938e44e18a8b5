/*
 * Builds a chat input bar that either sends typed or spoken text or adds files to an embedded
 * upload list, depending on whether the text box is empty. The add/send button, the upload checks
 * and the hold-to-talk control all end in sendCallback, which checks the upload list before it
 * notifies the send listener. Speech recognition is available only after the Baidu speech native
 * libraries load asynchronously; the load creates asrManager and mainHandler, which the recording
 * and timer code read as nullable. Registration with EventBus and with the recognizer follows
 * attach and detach, and a single picture-source popup is shared across instances through a weak
 * companion reference.
 */
package com.zenvator.aiphotochat.ui.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.one.base.BaseActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.baidu.AutoCheck
import com.zenvator.aiphotochat.baidu.auth.Auth
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.databinding.ChatInputActionItemBinding
import com.zenvator.aiphotochat.databinding.ViewChatInputV2Binding
import com.zenvator.aiphotochat.event.KeyboardHeightListenerEvent
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.DynamicLoadSoHelper
import com.zenvator.aiphotochat.helper.PictureSelectorHelper
import com.zenvator.aiphotochat.helper.UploadFileHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.model.DeepSeekUpload
import com.zenvator.aiphotochat.permissions.PermissionsHelper
import com.zenvator.aiphotochat.popupDialogx.ChatInputUploadFilePopup
import com.zenvator.aiphotochat.utils.TimeUtils
import com.zenvator.aiphotochat.utils.UriUtils
import com.zenvator.aiphotochat.utils.hideKeyboard
import com.zenvator.aiphotochat.utils.toJson
import com.zenvator.aiphotochat.widget.RecordAudioView

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import q.rorbin.fastimagesize.FastImageSize

import timber.log.Timber

class ChatInputV2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), EventListener {

    /**
     * Assigned once and not read elsewhere in this class.
     */
    private var inputType = 1
    /**
     * Starts true to match the empty text box, so the first typed character counts as a state
     * change and starts the icon animation.
     */
    private var isInputEmpty = true


    /**
     * Receives the full current text after every edit, from afterTextChanged.
     */
    private var onInputTextListener: OnInputTextListener? = null

    fun setOnInputTextListener(onInputTextListener: OnInputTextListener) {
        this.onInputTextListener = onInputTextListener
    }


    private var actionItemClickListener: ActionItemClickListener? = null

    fun setActionItemClickListener(listener: ActionItemClickListener) {
        actionItemClickListener = listener
    }

    /**
     * Backs the horizontal thumbnail row. Created lazily so the first access, inside
     * setupInputView during construction, builds it after binding exists.
     */
    internal val imageAdapter: ImageAdapter by lazy {
        ImageAdapter()
    }

    private var spotlightEnd = true

    /**
     * Consulted before the upload chooser opens; a false result from showUploadPopup cancels the
     * add action, and a null support lets it continue.
     */
    private var uploadPopupSupport: UploadPopupSupport? = null

    fun setUploadPopupSupport(uploadPopupSupport: UploadPopupSupport) {
        this.uploadPopupSupport = uploadPopupSupport
    }

    /**
     * Assigned in init before setupInputView runs, so every method called afterwards can use it.
     */
    private lateinit var binding: ViewChatInputV2Binding

    /**
     * Makes the warning about mixed valid and invalid uploads show only once in a row. It is set
     * as soon as the dialog opens, so the next send attempt, through Continue or otherwise, skips
     * the dialog and clears the flag again.
     */
    private var hasShownErrorWarning = false

    /**
     * Every send path passes through here, including typed text from the add button and final
     * speech results. Checks run in order: pending uploads, file and text length, all files
     * failing, then mixed results; only after all of them does sendCallbackExecute run.
     */
    private fun sendCallback(view: View, text: String) {
        Timber.d("发送 input -> $text")

        // Sending while an upload is still running would send a list whose succeed and error flags
        // are not final yet.
        if (!binding.uploadView.areAllTasksComplete()) {
            ToastUtils.show("请等待上传任务完成")
            return
        }

        // No toast here, so any message for a failed length check must come from the upload view
        // itself.
        if (!binding.uploadView.checkFileAndTextLength()) {
            return
        }

        // 获取所有上传文件列表
        val uploadList = binding.uploadView.uploadList

        // 检查是否存在有效文件
        if (uploadList.isNotEmpty()) {
            // all{} is true for a non-empty list only when every entry has failed; the isNotEmpty
            // guard keeps an empty list from passing this check vacuously.
            if (uploadList.all { it.error }) {
                ToastUtils.show("所有文件或链接均无效，请检查后重新上传")
                return
            }
        }

        // 检查是否存在无效文件
        if (uploadList.isNotEmpty()) {
            // Example: one succeeded file and one failed link, with the flag false, opens the
            // dialog and stops this send; the same list with the flag already true falls through
            // and sends.
            if (uploadList.any { it.succeed } && uploadList.any { it.error } && !hasShownErrorWarning) {
                AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("对话不会包含无效文件或链接，是否继续对话？")
                    .setPositiveButton("继续") { dialog, _ ->
                        dialog.dismiss()
                        // Set again before performClick, so the repeated click skips the dialog
                        // and reaches sendCallbackExecute.
                        hasShownErrorWarning = true
                        // 再次点击继续后可以正常发送
                        binding.add.performClick()
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
                // Set at the moment the dialog is shown, so a Cancel still leaves the flag true
                // for the next attempt.
                hasShownErrorWarning = true
                return
            }

            // 其余情况重置 hasShownErrorWarning
            hasShownErrorWarning = false
        }

        // 执行正常的发送逻辑
        sendCallbackExecute(this, view, text)
    }


    /**
     * The usable list is stored in UploadFileHelper before the listener is called, so code
     * reacting to send can read it from there.
     */
    private fun sendCallbackExecute(view: ChatInputV2View, view1: View, s: String) {
        UploadFileHelper.setUploadList(view.binding.uploadView.uploadUsableList)

        onSendClickListener?.send(view1, s)

        // Clearing runs on a later main-loop pass, after the listener has returned with the text.
        // setText("") then fires afterTextChanged, which switches the button back to the add icon.
        view.binding.edit.post {
            view.binding.edit.setText("")
            hideKeyboard(view.binding.edit)
        }
    }

    /**
     * Called only from init, so every setter-based listener is still null here. The action list,
     * the voice/keyboard toggles, the text watcher, the add button and the image row are all set
     * up in this one pass.
     */
    private fun setupInputView(initData: ArrayList<Model>) {
        val actionAdapter = ActionAdapter()
        actionAdapter.setNewInstance(initData)
        binding.actionRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.actionRv.adapter = actionAdapter
        // The lambda reads the item from initData by position rather than from the adapter, so the
        // two lists must stay the same.
        actionAdapter.setOnItemClickListener { adapter, view, position ->
            val item = initData[position]
            itemClick(item, position)

        }

        // The voice and keyboard buttons swap which panel is visible; each hides the other panel.
        binding.voice.setOnClickListener {
            binding.voiceCardView.visibility = VISIBLE
            binding.inputLayout.visibility = GONE
        }

        binding.keyboard.setOnClickListener {
            binding.voiceCardView.visibility = GONE
            binding.inputLayout.visibility = VISIBLE
        }

        binding.picture.setOnClickListener {
            pictureClick()
        }

        // Focus only hides the picture button here; losing focus does not bring it back.
        binding.edit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // 输入框获得焦点
                binding.picture.visibility = View.GONE
            } else if (!hasFocus) {
                // 输入框失去焦点，检查输入框内容是否为空
                if(binding.edit.text?.length ?: return@setOnFocusChangeListener  > 0){}

            }
        }


        // 使用抽取的方法处理 EditText 的文本变化
        binding.edit.addTextChangedListener(object : TextWatcher {
            // Runs after each change to the text, including the clearing done after a send.
            override fun afterTextChanged(s: Editable?) {
                val isEmpty = s.isNullOrEmpty()

                // 只有当输入框状态改变时才触发动画
                if (isEmpty != isInputEmpty) {
                    isInputEmpty = isEmpty
                    // Called only on an empty/non-empty change, so typing more letters does not
                    // restart the fade and icon swap.
                    handleEditTextChange(binding.edit, binding.voice, binding.add)
                }

                // 处理输入框行数变化
                val layoutParams: ViewGroup.LayoutParams = binding.addLayout.layoutParams
                val gravityParams = layoutParams as LinearLayout.LayoutParams
                // With two or more lines the button group moves to the bottom edge so it stays
                // next to the last line; with one line it is centred.
                if (binding.edit.lineCount > 1) {
                    gravityParams.gravity = Gravity.BOTTOM
                } else {
                    gravityParams.gravity = Gravity.CENTER
                }
                // Setting the params back is needed for the gravity change to be laid out.
                binding.addLayout.layoutParams = gravityParams
                // For a null Editable this passes the string "null", since toString on a nullable
                // receiver gives that text.
                onInputTextListener?.inputText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The same button sends when text is present and opens the upload flow when the box is
        // empty.
        binding.add.setOnClickListener {
            if (binding.edit.text.isNullOrEmpty().not()) {
                sendCallback(it, binding.edit.text.toString())
            } else {
                // Only an explicit false stops the flow; with no support set, the safe call gives
                // null and the flow continues.
                if (uploadPopupSupport?.showUploadPopup() == false) return@setOnClickListener

                //是否可以上传
                val deepSeekUploads = deepSeekUploadUsableList

                // The file type codes follow the same numbering that addFile uses in this class: 0
                // for images and 1 for documents.
                val isHasImage = deepSeekUploads.any { it.fileType == 0 }
                val isHasVideo = deepSeekUploads.any { it.fileType == 2 }
                val isHasAudio = deepSeekUploads.any { it.fileType == 3 }
                val isHasWeb = deepSeekUploads.any { it.fileType == 4 }
                var isHasFile = false
                for (deepSeekUpload in deepSeekUploads) {
                    if (deepSeekUpload.fileType == 1) {
                        isHasFile = true
                        break
                    }
                }

                // canUploadNewTask decides for itself; no toast is shown here when it refuses.
                if (!binding.uploadView.canUploadNewTask()) {
                    return@setOnClickListener
                }


                // 检查文件类型限制
                if (isHasImage) {
                    ToastUtils.show("本轮对话最多只能上传一张图片")
                    return@setOnClickListener
                }
                if (isHasVideo) {
                    ToastUtils.show("本轮对话最多只能上传一个视频")
                    return@setOnClickListener
                }
                if (isHasAudio) {
                    ToastUtils.show("本轮对话最多只能上传一个音频")
                    return@setOnClickListener
                }
                if (isHasWeb) {
                    ToastUtils.show("本轮对话最多只能上传一个网页")
                    return@setOnClickListener
                }

                // The count check runs after the per-type checks, so a list with one image reports
                // the image limit instead of the count limit.
                if (!binding.uploadView.canUploadMoreFiles()) {
                    ToastUtils.show("最多只能上传 ${binding.uploadView.getMaxUploadFileCount()} 个文件")
                    return@setOnClickListener // 达到最大文件数量，直接返回
                }


                // At most one document upload per round, as tracked by UploadFileHelper rather
                // than by the upload view's list.
                if (UploadFileHelper.hasDocumentFile()) {
                    ToastUtils.show("本轮对话只能上传一次文档")
                    return@setOnClickListener
                }

                // One listener object serves whichever chooser opens below, and it is given the
                // binding so it can reach the upload view.
                val listener = FileUploadListener(binding)

                // 弹出上传类型选择器
                if (UploadFileHelper.hasImageFile()) {
                    ChatInputUploadFilePopup.showImageFileType(context, listener)
                    return@setOnClickListener
                }
                if (UploadFileHelper.hasVideoFile()) {
                    ChatInputUploadFilePopup.showVideoFileType(context, listener)
                    return@setOnClickListener
                }
                if (UploadFileHelper.hasAudioFile()) {
                    ChatInputUploadFilePopup.showAudioFileType(context, listener)
                    return@setOnClickListener
                }
                if (UploadFileHelper.hasDocumentFile()) {
                    ChatInputUploadFilePopup.showAllFileType(context, listener)
                    return@setOnClickListener
                }
                if (UploadFileHelper.hasWebFile()) {
                    ChatInputUploadFilePopup.showWebFileType(context, listener)
                    return@setOnClickListener
                }

                ChatInputUploadFilePopup.showAllFileType(context, listener)
            }
        }
        // The layout listener's two branches take no action.
        binding.add.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (v.visibility == View.VISIBLE) {
            } else {
            }
        }
        // Gives the upload view a reference back to this input bar.
        binding.uploadView.setChatInputV2View(this)
        // Stable ids let the RecyclerView match thumbnails across updates instead of rebinding
        // every item.
        imageAdapter.setHasStableIds(true)
        // The image row is hidden whenever the adapter is empty. onChanged covers setList(null)
        // from clearImage, and onItemRangeRemoved covers the close button.
        imageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                checkEmptyView()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkEmptyView()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkEmptyView()
            }

            private fun checkEmptyView() {
                if (imageAdapter.data.size == 0) {
                    binding.imageRv.visibility = GONE
                } else {
                    binding.imageRv.visibility = VISIBLE
                }
            }
        })
        binding.imageRv.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.imageRv.adapter = imageAdapter
        // Turning off change animations prevents a thumbnail from blinking when its item is
        // updated in place.
        binding.imageRv.itemAnimator?.apply {
            // 禁用变更动画
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
            changeDuration = 0
        }

        // Still null during construction, since no listener can be set yet, so the model comes
        // from LocalConfig through findByOrdinal.
        val chetModel = chatModelSelectListener?.getChatModelEnum()
        if (chetModel == null) {
            Timber.d("chetModel == null")
        }
        val deepThinking = chetModel ?: ChatModelEnum.findByOrdinal(LocalConfig.getChatModel())

        Timber.d("chetModel ${deepThinking?.aliasName}")
        // A missing model becomes ordinal -1 through the elvis fallback and is passed to
        // isDeepSeekR1Model as -1.
        if (ChatModelEnum.isDeepSeekR1Model(deepThinking?.ordinal ?: -1)) {
            Timber.d("selectDeepThinking")
            // Posted so the image clearing runs on a later pass of the main loop, after
            // construction has finished.
            post {
                selectDeepThinking()
            }
        }
    }

    /**
     * Reports only an empty result or a cancel; a non-empty selection is accepted and nothing else
     * is done with it.
     */
    inner class UploadOnResultCallbackListener : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            try {
                if (result.size == 0) {
                    ToastUtils.show("选择图片出错")
                    return
                }

            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show("选择图片出错")
            }
        }


        override fun onCancel() {
            ToastUtils.show("取消选择图片")
        }
    }

    /**
     * Handles the camera or gallery result: rejects an empty result and an R1 model, then replaces
     * any existing thumbnail with the first picked image.
     */
    inner class ImageOnResultCallbackListener : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            try {
                if (result.size == 0) {
                    ToastUtils.show("选择图片出错")
                    return
                }
                val chetModel = chatModelSelectListener?.getChatModelEnum()
                if (chetModel != null) {
                    // Checked again on the result because the model can change while the picker is
                    // open.
                    if (ChatModelEnum.isDeepSeekR1Model(chetModel.ordinal)) {
                        ToastUtils.show("深度思考不支持上传图片")
                        return
                    }
                }
                // Cleared before measuring, so the row holds at most one image at any time.
                clearImage()
                // Only result[0] is used; any extra selections are ignored.
                getImageSize(PictureSelectorHelper.getImagePath(result[0]))
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show("选择图片出错")
            }
        }

        override fun onCancel() {
            ToastUtils.show("取消选择图片")
        }


    }

    inner class ImageAdapter :
        BaseQuickAdapter<CompletionsImageUploadModel, BaseViewHolder>(R.layout.item_completions_image_upload) {
        override fun convert(holder: BaseViewHolder, item: CompletionsImageUploadModel) {
            try {
                // The close handler removes the item itself, and the adapter's remove sends the
                // removal notification.
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // frame.
                Glide.with(context)
                    .load(item.url)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                resources.getDimension(R.dimen.dp_10).toInt()
                            )
                        )
                    )
                    .into(holder.getView<ImageView>(R.id.image))
                // The click handler is set again on every bind, so a reused holder opens the URL
                // of its current item.
                setImageClick(holder.getView(R.id.image), item.url)

                holder.getView<View>(R.id.close).setOnClickListener { v: View? ->
                    imageAdapter.remove(item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens a full-screen image viewer anchored on the tapped thumbnail, using Glide through
         * SmartGlideImageLoader with the app logo as placeholder.
         */
        private fun setImageClick(imageView: ImageView, url: String) {
            imageView.setOnClickListener { view: View? ->
                XPopup.Builder(this.context)
                    .isDestroyOnDismiss(true)
                    .asImageViewer(
                        imageView, url, false,
                        Color.parseColor("#f1f1f1"), -1, 0, false, -0x1000000,
                        SmartGlideImageLoader(R.drawable.ic_logo)
                    ) { popupView, position ->
                    }
                    .show()
            }
        }
    }

    /**
     * Reuses the shared popup only if it is still alive and was built on the same underlying
     * context; otherwise a new popup replaces the companion reference.
     */
    private fun pictureClick() {
        try {
            val chetModel = chatModelSelectListener?.getChatModelEnum()
            if (chetModel != null) {
                // The R1 model refuses image input before any picker opens.
                if (ChatModelEnum.isDeepSeekR1Model(chetModel.ordinal)) {
                    ToastUtils.show("深度思考不支持上传图片")
                    return
                }
            }

            // 检查现有 PopupView
            val existingPopupView = picturePopupView.get()
            Timber.d("Current PopupView: $existingPopupView")
            Timber.d("PopupView Context: ${existingPopupView?.context}")
            Timber.d("Current Context: $context")

            if (existingPopupView == null) {
                Timber.d("PopupView is null, creating a new one.")
            } else if (!isContextMatching(existingPopupView.context, context)) {
                Timber.d("Context does not match, recreating PopupView.")
            }

            // 如果 PopupView 存在且 Context 匹配
            if (existingPopupView != null && isContextMatching(existingPopupView.context, context)) {
                // An existing popup that is already showing is left as it is, so repeated taps do
                // not stack popups.
                if (!existingPopupView.isShow) {
                    Timber.d("PopupView exists but is not shown. Showing it now.")
                    existingPopupView.show()
                } else {
                    Timber.d("PopupView is already shown.")
                }
                return
            }

            // 创建新的 PopupView
            picturePopupView = WeakReference(
                XPopup.Builder(context)
                    .asBottomList(
                        "请选择媒体来源",
                        arrayOf("相机", "图库"),
                        intArrayOf(R.drawable.ic_logo, R.drawable.ic_logo)
                    ) { position, text ->
                        Timber.d("User selected: $text at position $position")
                        // The branch is chosen by the tapped text, so the labels here must match
                        // the arrayOf entries exactly.
                        when (text) {
                            "相机" -> {
                                // 相机逻辑
                                val activity = getActivityFromContext(context)
                                activity?.let {
                                    Timber.d("Opening camera")
                                    // The camera needs an Activity; if none is found in the
                                    // context chain, the tap does nothing.
                                    PictureSelectorHelper.camera(it, ImageOnResultCallbackListener())
                                }
                            }
                            "图库" -> {
                                // 图库逻辑
                                Timber.d("Opening gallery")
                                // Unlike the camera branch, the gallery is given the view's own
                                // context directly.
                                PictureSelectorHelper.pictureSelection(context, false, ImageOnResultCallbackListener())
                            }
                        }
                    }.show()
            )
            Timber.d("PopupView created and shown.")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查两个上下文是否匹配
     */
    private fun isContextMatching(popupContext: Context, currentContext: Context): Boolean {
        // Contexts are compared after full unwrapping; an Activity is itself a ContextWrapper, so
        // unwrapping goes past it to its base context.
        val match = unwrapContext(popupContext) == unwrapContext(currentContext)
        Timber.d("isContextMatching: $match")
        return match
    }

    /**
     * 解包上下文，获取最底层的上下文
     */
    private fun unwrapContext(context: Context): Context {
        // Follows baseContext links until it reaches a context that is not a ContextWrapper.
        var unwrappedContext = context
        while (unwrappedContext is ContextWrapper) {
            unwrappedContext = unwrappedContext.baseContext
        }
        return unwrappedContext
    }


    private fun clearImage() {
        // setList(null) empties the adapter and fires onChanged, which hides the image row.
        imageAdapter.setList(null)
    }

    private fun isContainImage(): Boolean {
        // The row holds at most one image, so this answers whether an image is attached.
        return (imageAdapter.data).size != 0
    }

    private fun getImageModel(): CompletionsImageUploadModel {
        // Throws when the adapter is empty, so call isContainImage first.
        return imageAdapter.data.get(0)
    }

    /**
     * Asks for storage permission first and stops if it is missing, so the picker opens only on a
     * later call after permission is granted.
     */
    private fun selectFile() {
        if (!PermissionsHelper.checkStorage(context)) {
            ToastUtils.show("没有存储权限，请授予存储权限")
            PermissionsHelper.requestStorage(context)
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "application/pdf",                               // PDF 文件
                    "text/csv",                                      // CSV 文件
                    "text/plain",                                    // 纯文本文件
                    "application/xml",                               // XML 文件
                    "text/html",                                     // HTML 文件
                    "text/markdown",                                 // Markdown 文件
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // DOCX 文件
                    "application/vnd.ms-excel",                      // Excel 文件 (XLS)
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // Excel (XLSX)
                    "application/vnd.ms-powerpoint",                 // PowerPoint 文件 (PPT)
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",  // PPTX 文件
                    "application/vnd.ms-outlook",                    // MSG 文件
                    "text/x-go",                                     // Go 文件
                    "text/x-python",                                 // Python 文件
                    "text/x-java-source",                            // Java 文件
                    "application/x-sh",                              // Shell 文件 (sh)
                    "application/x-bat",                             // Batch 文件 (bat)
                    "application/x-powershell",                      // PowerShell 文件 (ps)
                    "application/x-cmd",                             // CMD 文件
                    "application/javascript",                        // JavaScript 文件
                    "application/typescript",                        // TypeScript 文件
                    "text/css",                                      // CSS 文件
                    "text/x-c++",                                    // C++ 文件
                    "text/x-c",                                      // C 文件
                    "text/x-csharp",                                 // C# 文件
                    "application/sql",                               // SQL 文件
                    "text/plain",                                    // TXT 文件
                    "application/x-perl",                            // Perl 文件
                    "application/vnd.r",                             // R 文件
                    "application/x-dart",                            // Dart 文件
                    "application/x-dockerfile",                      // Dockerfile 文件
                    "text/plain",                                    // Env 文件
                    "application/x-php",                             // PHP 文件
                    "application/x-haskell",                         // Haskell 文件
                    "application/x-lua",                             // Lua 文件
                    "text/nginx",                                    // Conf 文件
                    "text/plain",                                    // Ini 文件
                    "application/x-objective-c",                     // Objective-C 文件
                    "application/x-plsql",                           // PL/SQL 文件
                    "application/x-perl",                            // Perl 文件
                    "application/x-ruby",                            // Ruby 文件
                    "application/x-rust",                            // Rust 文件
                    "application/x-db2",                             // DB2 文件
                    "text/x-scala",                                  // Scala 文件
                    "application/x-bash",                            // Bash 文件
                    "application/x-swift",                           // Swift 文件
                    "application/x-vue",                             // Vue 文件
                    "application/x-svelte",                          // Svelte 文件
                    "application/vnd.ms-outlook",                    // MSG 文件 (重复项)
                    "application/excel",                             // Excel 文件
                    "application/x-erlang",                          // Erlang 文件
                    "application/javascript",                        // JavaScript 文件 (重复项)
                    "application/x-haskell",                         // Haskell 文件 (重复项)
                    "application/epub+zip",                          // EPUB 文件
                    "application/x-mobipocket-ebook",                // MOBI 文件
                    "text/plain"                                   // TXT 文件 (重复项)
                )
            )
        }
        val activity = getActivityFromContext(context)
        // Only BaseActivity offers this callback-style startActivityForResult; for any other
        // context no picker opens.
        if (activity != null && activity is BaseActivity) {
            activity.startActivityForResult(intent) { resultCode: Int, data: Intent? ->
                if (resultCode == Activity.RESULT_OK) {
                    val returnUri = data?.data
                    if (returnUri != null) {
                        try {
                            // A Uri that resolves to a null or empty path is ignored without a
                            // message; exceptions are shown in a toast.
                            val s = UriUtils.getPath(activity, returnUri)
                            Timber.d("selectFile path %s", s)
                            if (!TextUtils.isEmpty(s)) {
                                handleSelectFileResult(s!!)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.show("选择文件失败：$e")
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the resolved path as file type 1.
     */
    private fun handleSelectFileResult(s: String) {
        // 选中的文档按类型 1 加入上传列表
        binding.uploadView.addFile(s, 1)
    }

    /**
     * The size is read without decoding the full bitmap; sizes[0] is the width and sizes[1] the
     * height, and both are stored on the model before upload.
     */
    private fun getImageSize(imagePath: String) {
        FastImageSize.with(imagePath).get { sizes ->
            Timber.d("onSizeReady " + Arrays.toString(sizes))
            val model = CompletionsImageUploadModel()
            model.setImagePath(imagePath)
            model.setImageWidth(sizes[0])
            model.setImageHeight(sizes[1])
            uploadImage(model)
        }
    }

    /**
     * Walks the wrapper chain and returns the first LifecycleOwner; a context that is not a
     * ContextWrapper returns null.
     */
    private fun getLifecycleOwner(): LifecycleOwner? {
        var context: Context? = context
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return (context as LifecycleOwner)
            }
            context = (context as ContextWrapper).baseContext
        }
        return null
    }


    /**
     * Without a LifecycleOwner the upload is dropped with only a log line. lifecycleScope cancels
     * the coroutine when the owner is destroyed.
     */
    private fun uploadImage(model: CompletionsImageUploadModel) {


        val lifecycleOwner = getLifecycleOwner()
        if (lifecycleOwner == null) {
            Timber.d("lifecycleOwner == null")
            return
        }
        lifecycleOwner!!.lifecycleScope.launch {
            uploadImageTask(model)
        }
    }

    /**
     * With a listener set, every click is passed on with its item and position.
     */
    private fun itemClick(item: Model, position: Int) {
        val listener = actionItemClickListener
        if (listener != null) {
            actionItemClickListener?.onActionItemClick(item, position)
        } else {
            when (item.name) {
                "重新生成" -> {

                }

                "丰富一些" -> {
                }

                "简短一些" -> {
                }

                "扩写缩短" -> {
                }

                "写作风格" -> {
                }

                "智能润色" -> {
                }

                "润色一下" -> {
                }
            }
        }
    }

    /**
     * Unlike unwrapContext, this stops at the first Activity it meets; if none is found, callers
     * skip their Activity-only work.
     */
    private fun getActivityFromContext(context: Context): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * The height is copied from the measured width to make the layout square. While the width is
     * still 0, it posts itself again until layout has run.
     */
    private fun setSquareLayout(layout: LinearLayout) {
        layout.post {
            val width = layout.width
            if (width > 0) {
                val layoutParams = layout.layoutParams
                layoutParams.height = width  // 设置高度等于宽度
                layout.layoutParams = layoutParams
            } else {
                // 如果宽度还未确定，则稍后重试
                layout.post { setSquareLayout(layout) }
            }
        }
    }

    /**
     * 处理 EditText 文本变化时的按钮动画
     */
    private fun handleEditTextChange(editText: EditText, voice: View, add: ImageView) {
        // Reads the live text instead of isInputEmpty, so the icons follow what the box holds when
        // this runs.
        if (editText.text.isNullOrEmpty()) {
            // 如果输入框为空，显示 voice 并切换为添加图标
            animateVisibility(voice, View.VISIBLE)
            animateImageSwitch(add, R.drawable.ic_chat_action_add)
        } else {
            // 如果输入框有内容，切换为发送图标并隐藏 voice
            animateImageSwitch(add, R.drawable.baseline_send_24)
            animateVisibility(voice, View.GONE)
        }
    }

    /**
     * Fades alpha over 150 ms in the needed direction; the final visibility is handed to
     * VisibilityAnimatorListener.
     */
    private fun animateVisibility(view: View, visibility: Int) {
        val animator = if (visibility == View.VISIBLE) {
            ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        } else {
            ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        }
        animator.duration = 150L
        animator.addListener(VisibilityAnimatorListener(view, visibility))
        animator.start()
    }

    /**
     * 图片切换动画
     */
    private fun animateImageSwitch(imageView: ImageView, newImageRes: Int) {
        // Fades the button out over 150 ms; the new drawable goes to ImageSwitchAnimatorListener
        // together with the view.
        val rotateAndSwitch = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.0f)
        rotateAndSwitch.duration = 150L
        rotateAndSwitch.addListener(ImageSwitchAnimatorListener(imageView, newImageRes))
        rotateAndSwitch.start()
    }

    /**
     * Sets the new image, then rotates by -45 when start is true or +45 when false, over 100 ms.
     * Example: a 48 px by 48 px image with start true pivots at (24, 48).
     */
    private fun rotateAndSwitchImage(imageView: ImageView, start: Boolean, newImageRes: Int) {
        // 内部切换图片
        imageView.setImageResource(newImageRes)

        // 设置旋转的中心
        if (start) {
            imageView.pivotX = imageView.width / 2f  // 中心为图片的宽的中点
            imageView.pivotY = imageView.height.toFloat()  // 底边为旋转中心
        } else {
            imageView.pivotX = 0f
            imageView.pivotY = 0f
        }
        val rotateAnimator =
            ObjectAnimator.ofFloat(imageView, "rotation", if (start) -45f else 45f)
        rotateAnimator.duration = 100L
        rotateAnimator.addListener(RotateSwitchAnimatorListener())
        rotateAnimator.start()
    }

    private fun hideKeyboard(view: View) {
        view.hideKeyboard()
    }

    /**
     * A fun interface, so callers can pass a lambda that receives the clicked view and the text.
     */
    fun interface OnSendClickListener {
        fun send(view: View, text: String)
    }

    private var onSendClickListener: OnSendClickListener?=null

    fun setOnSendClickListener(onSendClickListener: OnSendClickListener) {
        this.onSendClickListener = onSendClickListener
    }

    /**
     * Exposes the add/send button so outside code can reach it.
     */
    val sendView: AppCompatImageView get() {
        return binding.add
    }

    val inputView: AppCompatEditText get() {
        return binding.edit
    }

    /**
     * Registered on attach and unregistered on detach, so a view re-attached later never registers
     * with EventBus twice. asrManager is null until the libraries load; initializeAsr registers it
     * later in that case.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
        asrManager?.registerListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        asrManager?.unregisterListener(this)
    }

    interface ActionItemClickListener {
        fun onActionItemClick(item: Model, position: Int)
    }

    /**
     * Binds one quick-action chip; only the chip named "DeepSeek专线" keeps its own icon colours and
     * shows the hot badge.
     */
    class ActionAdapter :
        BaseQuickAdapter<Model, BaseViewHolder>(R.layout.chat_input_action_item) {
        override fun convert(holder: BaseViewHolder, item: Model) {
            try {
                val bind = ChatInputActionItemBinding.bind(holder.itemView)
                Glide.with(context).load(item.icon).into(bind.iv)
                bind.name.text = item.name
                if (item.name == "DeepSeek专线") {
                    bind.iv.clearColorFilter()
                    bind.hot.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the badge's height, so the margin below is
                    // the same on every chip.
                    bind.hot.visibility = View.INVISIBLE
                }
                // Posted so the badge has been measured. The row's top margin is half the badge
                // height; for example a 20 px badge gives a 10 px margin.
                bind.hot.post {
                    val height = bind.hot.height

                    // 更新为 MarginLayoutParams 以设置顶部 margin
                    val layoutParams = (bind.linearLayout.layoutParams as ViewGroup.MarginLayoutParams)
                    layoutParams.topMargin = height / 2
                    bind.linearLayout.layoutParams = layoutParams
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    class Model(val icon: Int, val name: String)


    /**
     * Supplies the current chat model; while null, the model checks in this class are skipped.
     */
    private var chatModelSelectListener: ChatModelSelectListener? = null

    fun setChatModelSelectListener(chatModelSelectListener: ChatModelSelectListener) {
        this.chatModelSelectListener = chatModelSelectListener
    }

    public interface ChatModelSelectListener {
        fun getChatModelEnum(): ChatModelEnum?
        fun onSelect(chatModelEnum: ChatModelEnum)
        fun onPopupSelect(chatModelEnum: ChatModelEnum, first: Boolean)
    }

    /**
     * In online mode nothing changes; otherwise the image is cleared on the main thread by the
     * posted selectDeepThinking.
     */
    fun refreshBtnState(chetModel: ChatModelEnum?, id: Int) {
        // The lock only orders callers of this method; the clearing itself runs later on the main
        // thread.
        synchronized(lock) {
            Timber.d("refreshBtnState chatModelEnum ${chetModel?.aliasName} id $id ${Thread.currentThread().name}")
            if (UploadFileHelper.isOnlineMode()) {
                Timber.d("refreshBtnState isOnlineMode return")
                return
            }

            post {
                selectDeepThinking()
            }

        }
    }

    /**
     * Selecting deep thinking clears the image, since the R1 checks refuse images.
     */
    fun selectDeepThinking() {
        clearImage()
    }

    /**
     * Returns a new ArrayList, so a caller changing it does not change the upload view's list.
     */
    val deepSeekUploadList: ArrayList<DeepSeekUpload> get() {
        val uploadList = binding.uploadView.uploadList
        return ArrayList(uploadList)
    }

    /**
     * Returns a copy of the entries the upload view treats as usable, which the add and screenshot
     * checks rely on.
     */
    val deepSeekUploadUsableList: ArrayList<DeepSeekUpload> get() {
        Timber.d("getDeepSeekUploadUsableList ${ArrayList(binding.uploadView.uploadUsableList).toJson()}")
        val uploadUsableList = binding.uploadView.uploadUsableList
        return ArrayList(uploadUsableList)
    }

    /**
     * hideView defaults to false and is passed to the upload view unchanged.
     */
    fun setDeepSeekUploadList(list: ArrayList<DeepSeekUpload>, hideView: Boolean = false) {
        Timber.d("setDeepSeekUploadList ${list.toJson()}")
        binding.uploadView.setUploadList(list, hideView)
    }

    /**
     * The id is only logged; every file is cleared whatever its value.
     */
    fun clearDeepSeekUploadList(id: Int) {
        Timber.d("clearDeepSeekUploadList id $id")
        binding.uploadView.clearFiles()
    }

    val uploadView: DeepSeekUploadView get() {
        return binding.uploadView
    }

    /**
     * Puts the cursor after the last character so typing continues at the end.
     */
    fun setInput(question: String) {
        binding.edit.setText(question)
        binding.edit.setSelection(question.length)
    }

    /**
     * 600000 ms is ten minutes, or 600 timer ticks of 1000 ms each.
     */
    private val MAX_RECORD_TIME: Long = 600000 // 最长录音时间：10 分钟
    private val MIN_TIME_UPDATE_INTERVAL: Long = 1000 // 最小时间更新间隔：1秒
    /**
     * Grows by 1000 on every timer tick on the main thread and is reset to 0 when a recording
     * starts.
     */
    private var recordTotalTime: Long = 0 // 录音总时长
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Created in initializeAsr; until then timer ticks are dropped and the recording time does not
     * advance.
     */
    private var mainHandler: Handler? = null

    // 百度语音识别相关
    private var asrManager: EventManager? = null

    /**
     * Inflating first is required because setupInputView, the library load and the recording
     * listener all use binding.
     */
    init {

        binding = ViewChatInputV2Binding.inflate(LayoutInflater.from(context), this, true)


        // Seven quick actions, in display order; itemClick matches them by these names.
        val data = ArrayList<Model>()
        data.add(Model(R.drawable.baseline_refresh_24, "重新生成"))
        data.add(Model(R.drawable.ic_chat_enrich_btn, "丰富一些"))
        data.add(Model(R.drawable.ic_chat_shorten_btn, "简短一些"))
        data.add(Model(R.drawable.ic_chat_expand_shorten_btn, "扩写缩短"))
        data.add(Model(R.drawable.ic_chat_writing_style_btn, "写作风格"))

        data.add(Model(R.drawable.ic_chat_smart_polish_btn, "智能润色"))
        data.add(Model(R.drawable.ic_chat_polish_btn, "润色一下"))

        setupInputView(data)
        // Starts the asynchronous native library load; the recognizer exists only after its
        // callback runs.
        loadDynamicLibraries()

        // 初始化录音监听
        initializeRecordingListener()
    }

    /**
     * Declared after init, so its value exists only once construction has finished.
     */
    private val lock = Any() // 锁对象，用于线程同步

    /**
     * 点击外部区域，清除 EditText 焦点并隐藏键盘
     */
    fun setupKeyboardDismissOnTouch(parentLayout: View) {
        // Every touch on the parent clears focus, and false lets the same touch still reach its
        // usual targets.
        parentLayout.setOnTouchListener { view, motionEvent ->
            clearEditFocusAndHideKeyboard()
            false // 不拦截事件，让事件继续传递
        }
    }

    private fun clearEditFocusAndHideKeyboard() {
        // Only a focused box is changed, so touches elsewhere leave an unfocused input alone.
        if (binding.edit.isFocused) {
            binding.edit.clearFocus()
            hideKeyboard(binding.edit)
        }
    }

    /**
     * Shows or hides the quick-action row; GONE also takes away its space.
     */
    fun isVisibleList(isVisibleList: Boolean) {
        if (isVisibleList) {
            binding.actionRv.visibility = VISIBLE
        } else {
            binding.actionRv.visibility = GONE
        }
    }

    /**
     * 监听键盘高度，切换发送按钮图标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyboardHeightListenerEvent(event: KeyboardHeightListenerEvent) {
        // A positive height means the keyboard is showing; the icon then follows the text, with
        // send for text and add for an empty box.
        if (event.height > 0) {
            if (binding.edit.text.toString().length > 0) {
                binding.add.setImageResource(R.drawable.ic_chat_action_send)
            } else {
                binding.add.setImageResource(R.drawable.ic_chat_action_add)
            }
        } else {
            // 键盘关闭状态
            if (imageAdapter.data.isEmpty()) {

            }
        }
    }

    /**
     * 初始化录音监听器
     */
    private fun initializeRecordingListener() {
        // Ties the hold-to-talk control to permission checks, the recording UI, the timer and
        // speech recognition.
        binding.recording.setRecordAudioListener(object :
            RecordAudioView.IRecordAudioListener {
            override fun onRecordPrepare(): Boolean {
                // Returning false when permission is missing stops the control from starting this
                // recording.
                return checkAudioPermission()
            }

            // Returns an empty string to the control.
            override fun onRecordStart(): String {
                startRecordingUI()
                return ""
            }

            // Stop and cancel both reset the UI and end recognition, and both return false.
            override fun onRecordStop(): Boolean {
                stopRecordingUI()
                return false
            }

            override fun onRecordCancel(): Boolean {
                stopRecordingUI()
                return false
            }

            override fun onFingerPress() {
            }

            override fun onSlideTop() {
            }
        })
    }


    /**
     * The request code passed to requestPermissions for the audio permission.
     */
    private val REQUEST_RECORD_AUDIO_PERMISSION = 200


    // 检查录音权限
    private fun checkAudioPermission(): Boolean {
        // Asks for RECORD_AUDIO when missing and returns false at once, so the user must press
        // again after granting.
        val permission = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.RECORD_AUDIO
        )

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            getActivityFromContext(context)?.let {
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(android.Manifest.permission.RECORD_AUDIO),
                    REQUEST_RECORD_AUDIO_PERMISSION
                )
            }
            return false  // 权限未被允许时返回 false
        }
        return true // 权限被允许时返回 true
    }

    /**
     * Resets the counter, starts a repeating timer and the waveform view, then starts the
     * recognizer.
     */
    private fun startRecordingUI() {
        Timber.d("开始录音")
        startUI()
        recordTotalTime = 0
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // Timer runs on its own thread, so the count and UI update are posted to the main
                // thread. With mainHandler still null, ticks are skipped.
                mainHandler?.post {
                    recordTotalTime += MIN_TIME_UPDATE_INTERVAL
                    updateTimerUI() // 更新计时器UI
                }
            }
        }
        // Delay 0 means the first tick runs at once, so the first displayed time is already 1
        // second.
        timer?.schedule(timerTask, 0, MIN_TIME_UPDATE_INTERVAL)

        binding.horvoiceview?.startRecord()
        startAsr() // 开始百度语音识别
    }

    /**
     * Resets the UI and stops the control, then stops recognition and drops the timer so the next
     * start creates a new one.
     */
    private fun stopRecordingUI() {
        Timber.d("停止录音")
        stopUI(true)
        stopAsr() // 停止百度语音识别
        timer?.cancel()
        timer = null
        timerTask = null
    }

    private fun startUI() {
        setResultView("") // 清空识别结果展示
        binding.horvoiceview?.visibility = View.VISIBLE
    }

    /**
     * Cancels the timer without clearing it, so a later stopRecordingUI can cancel it again and
     * null it.
     */
    private fun stopUI(needStopRecording: Boolean) {
        if (needStopRecording) {
            binding.recording.invokeStop()
        }
        timer?.cancel()
        binding.recording.setText("按住 说话提问")
        binding.horvoiceview?.visibility = View.GONE
        binding.horvoiceview?.stopRecord()
        binding.horvoiceview?.setText("") // 清空录音时长展示
    }

    private fun updateTimerUI() {
        // Example: on the 600th tick the total reaches 600000, so recording stops instead of
        // showing a new time.
        if (recordTotalTime >= MAX_RECORD_TIME) {
            binding.recording.invokeStop()
        } else {
            val currentTimeText = TimeUtils.formatRecordTime(recordTotalTime)
            binding.horvoiceview?.setText(" 用时 $currentTimeText ") // 更新录音时长展示
        }
    }

    /**************************************百度语音识别功能**********************************************/

    private fun startAsr() {
        // Auth.getParam() gives a map of recognizer parameters; three more keys are added before
        // it becomes the JSON for asr.start.
        val auth = Auth.getParam()
        auth.put("accept-audio-volume", false)
        auth.put("enable.long.speech", true)
        auth.put("vad.endpoint-timeout", 3000)
        val applicationContext = context.applicationContext
        // Receives reports from AutoCheck on the main thread; only messages with what equal to 100
        // are read, and their text is logged.
        val handler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    val autoCheck = msg.obj as AutoCheck
                    // Locks the AutoCheck while its error message is read.
                    synchronized(autoCheck) {
                        val message = autoCheck.obtainErrorMessage()
                        logMessage(message)
                    }
                }
            }
        }
        val autoCheck: AutoCheck = AutoCheck(applicationContext, handler, false)
        // Checks the recognizer settings in auth; results arrive through the handler above.
        autoCheck.checkAsr(auth)


        val params = JSONObject(auth).toString()
        Timber.d("Auth param %s", params)

        // While the libraries have not loaded, asrManager is null and the start request is
        // skipped.
        asrManager?.send("asr.start", params, null, 0, 0)
    }


    private fun stopAsr() {
        // Sends asr.stop with no parameters; skipped while the manager is null.
        asrManager?.send("asr.stop", null, null, 0, 0)
    }

    /**
     * Recognizer callback: updates the hold-to-talk text for lifecycle events and hands results in
     * asr.partial events to the parse helpers. It also builds a log line for each event.
     */
    override fun onEvent(
        name: String,
        params: String?,
        data: ByteArray?,
        offset: Int,
        length: Int,
    ) {
        var logTxt = "name: $name"
        // Lifecycle events are matched with contains, while asr.partial must match exactly, so
        // those names must not overlap.
        if (name.contains("asr.ready")) {
            // 引擎准备就绪，可以开始说话
            logMessage("准备识别")
            binding.recording.setText("准备识别")
        } else if (name.contains("asr.begin")) {
            // 检测到用户的已经开始说话
            logMessage("开始识别")
            binding.recording.setText("开始识别")
        } else if (name.contains("asr.finish")) {
            // 检测到用户说话结束
            logMessage("识别完成")
            binding.recording.setText("识别完成")
            // On finish the control and waveform are reset; the timer is cancelled but kept until
            // the next stopRecordingUI.
            stopUI(true)
        } else if (name.contains("asr.exit")) {
            // 识别引擎结束并空闲中
            logMessage("退出识别")
            binding.recording.setText("退出识别，按住说话")
        } else if (name == "asr.partial") {
            // The kind of result is picked by looking for a key name in the raw params text,
            // without parsing it first.
            if (params == null || params.length == 0) {
                // 没有解析的结果
            } else if (params.contains("\"nlu_result\"")) {
                // 语义解析结果
                if (length > 0 && data != null && data.isNotEmpty()) {
                    // Semantic results come in data, not params, and are decoded from offset for
                    // length bytes as UTF-8.
                    logTxt += ", 语义解析结果：" + String(
                        data,
                        offset,
                        length,
                        Charsets.UTF_8
                    )
                }
            } else if (params.contains("\"partial_result\"")) {
                // 一句话的临时识别结果
                logTxt += ", 临时识别结果：$params"
                // Partial results only update the result view; they never send.
                handlePartialResult(params)
            } else if (params.contains("\"final_result\"")) {
                // 一句话的最终识别结果
                logTxt += ", 最终识别结果：$params"
                // Only a final result goes on to sending.
                handleFinalResult(params)
            } else {
                logTxt += " ;params :" + params
                if (data != null) {
                    logTxt += " ;data length=" + data.size
                }
            }
        } else {
            // 识别开始，结束，音量，音频数据回调
            if (params != null && params.length != 0) {
                logTxt += " ;params :" + params
            }
            if (data != null) {
                logTxt += " ;data length=" + data.size
            }
        }
        Timber.d("PhotoPreviewActivity+%s", logTxt)
    }

    /**
     * Parses params with fastjson and passes best_result to setResultView; parse or cast errors
     * are caught and printed.
     */
    private fun handlePartialResult(params: String) {
        try {
            val obj = com.alibaba.fastjson.JSONObject.parse(params) as com.alibaba.fastjson.JSONObject
            val best_result = obj.getString("best_result")
            logMessage("临时识别结果：$best_result")
            setResultView(best_result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The final text goes through sendCallback with the add button as the view, so a spoken
     * message passes the same upload checks as a typed one.
     */
    private fun handleFinalResult(params: String) {
        try {
            val obj = com.alibaba.fastjson.JSONObject.parse(params) as com.alibaba.fastjson.JSONObject
            val best_result = obj.getString("best_result")
            setResultView(best_result)
            logMessage("最终识别结果：$best_result")
            sendCallback(binding.add, best_result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setResultView(line: String) {
    }


    private fun logMessage(msg: String) {
        Timber.d("logMessage++%s", msg)
    }

    /**
     * The callback creates the recognizer only after the library load reports back.
     */
    private fun loadDynamicLibraries() {
        DynamicLoadSoHelper.loadBaiduSpeechSo(context, true) {
            initializeAsr()
        }
    }

    /**
     * mainHandler is created here, so the recording timer shows progress only after this runs.
     */
    private fun initializeAsr() {
        mainHandler = Handler(Looper.getMainLooper())
        asrManager = EventManagerFactory.create(context, "asr")
        // While attached, this view receives engine events through onEvent.
        if (isAttachedToWindow) {
            asrManager?.registerListener(this)
        }
        logMessage("识别引擎初始化完毕")
    }

    /**
     * Lets the host block the upload chooser by returning false.
     */
    interface UploadPopupSupport {
        fun showUploadPopup(): Boolean
    }

    interface OnInputTextListener {
        fun inputText(text: String)
    }


    /**
     * Adds a screenshot as an image upload unless a usable image is already present, in line with
     * the one-image rule for the add button.
     */
    fun handlePreviewScreenshotResult(imagePath: String) {
        Timber.d("handlePreviewScreenshotResult imagePath $imagePath")

        val uploadUsableList = binding.uploadView.uploadUsableList
        for (uploadUsable in uploadUsableList) {
            // Only usable entries count, so a failed image does not block a new screenshot.
            if (uploadUsable.fileType ==0) {
                ToastUtils.show("本轮对话最多只能上传一张图片")
                return
            }
        }

        binding.uploadView.addFile(imagePath, 0)
    }


    /**
     * The popup is kept through a weak reference, so a dismissed popup can be collected;
     * pictureClick then builds a new one.
     */
    companion object {
        // 静态的 picturePopupView，跨所有实例共享
        private var picturePopupView = WeakReference<BasePopupView?>(null)
    }


}
