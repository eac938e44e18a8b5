/*
 * Shows a photo from a file path in a crop view, where it can be rotated in 90° steps and the crop
 * frame reset. Confirming overwrites the same file with the crop and opens either the
 * wrong-question entry screen or the chat screen. start() puts the path and mode into the Intent,
 * and initActivity copies them into the companion fields. It then loads the bitmap upright
 * according to EXIF and wires up the buttons. originalBitmap always holds the current image:
 * rotation replaces it, saving crops from it, and onDestroy recycles it. A separate path measures
 * an image, uploads it under a loading popup, and opens CompletionsImageActivity with the returned
 * URL.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityPreviewScreenshotBinding
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.yfoo.androidBaseCofig.util.BitmapUtils

import com.hjq.toast.ToastUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import q.rorbin.fastimagesize.FastImageSize

import timber.log.Timber

class PreviewScreenshotActivity : AppBaseActivity<ActivityPreviewScreenshotBinding>()
{

    companion object
    {
        // Kept in the companion, so these are shared by every instance and the last start() or
        // initActivity wins; both also travel in the Intent, which a restored screen reads back.
        private var photoPath = ""
        private var isCorrectionNotebook = false

        /**
         * 启动预览照片Activity
         * @param context Context
         * @param photoPath 照片路径
         */
        @JvmStatic
        fun start(context: Context, photoPath: String, isCorrectionNotebook: Boolean)
        {
            val starter = Intent(context, PreviewScreenshotActivity::class.java)
            if (context !is Activity)
            {
                // 如果不是从Activity启动，需要添加标志位
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            starter.putExtra("photo_path", photoPath)
            starter.putExtra("is_correction_notebook", isCorrectionNotebook)
            context.startActivity(starter)
            // Setting the flag here also makes it the fallback that initActivity uses when the
            // Intent lacks the extra.
            this.isCorrectionNotebook = isCorrectionNotebook;
        }
    }

    /**
     * 当前图片旋转角度（0, 90, 180, 270）
     */
    private var rotationAngle = 0
    /**
     * 原始图片的bitmap对象
     */
    private var originalBitmap: Bitmap? = null
    /**
     * 标记图片是否已经被旋转过
     */
    private var isImageRotated = false

    override fun initActivity(savedInstanceState: Bundle?)
    {
        initStatusBar()
        // A missing extra leaves an empty path, which sends loading into its failure branch.
        photoPath = intent.getStringExtra("photo_path") ?: ""
        // The Intent value wins, and the companion value is only the default.
        isCorrectionNotebook = intent.getBooleanExtra("is_correction_notebook", isCorrectionNotebook)
        
        // 加载图片
        loadImageWithProperOrientation()
        
        // This still runs when loading has already called finish(), because finish() only
        // schedules the close.
        initClickListeners()
        
        binding.tips.text = "拖动四角调整裁剪框"
        
    }

    /**
     * 初始化点击事件
     */
    private fun initClickListeners()
    {
        // 重新拍摄按钮
        binding.retake.setOnClickListener{
            setResult(RESULT_CANCELED)
            finish();
        }

        // 确认按钮
        binding.captureButton.setOnClickListener {
            saveCroppedImage()
        }

        // 旋转按钮
        binding.rotate.setOnClickListener {
            rotateImage()
        }

        // 重置裁剪按钮
        binding.reset.setOnClickListener {
            resetImage()
        }
    }

    /**
     * 旋转图片（顺时针旋转90度）
     */
    private fun rotateImage() {
        // Nothing happens until a bitmap has loaded. Each tap rotates the current bitmap again, so
        // four taps take rotationAngle through 90, 180, 270 and back to 0 and leave the picture
        // upright again.
        originalBitmap?.let { original ->
            // 每次旋转90度
            rotationAngle = (rotationAngle + 90) % 360
            
            // 创建旋转后的bitmap - 使用BitmapUtils工具类
            val rotatedBitmap = BitmapUtils.rotateBitmap(original, 90f)
            
            // 更新原始图片
            originalBitmap = rotatedBitmap
            
            // 更新ImageView显示
            binding.cropImageView.setImageBitmap(rotatedBitmap)
            
            // 标记图片已旋转
            isImageRotated = true
        }
    }
    
    /**
     * 重置裁剪区域
     */
    private fun resetImage() {
        // 使用CropImageView的resetImage方法重置裁剪区域
        binding.cropImageView.resetImage()
        
        // 显示提示
        Toast.makeText(this, "已重置", Toast.LENGTH_SHORT).show()
    }

    /**
     * 保存裁剪后的图片
     */
    private fun saveCroppedImage() {
        // 优先使用CropImageView提供的原始分辨率裁剪方法
        val croppedBitmap = if (originalBitmap != null) {
            // The crop is taken from the current, possibly rotated, bitmap instead of whatever the
            // view derives itself.
            binding.cropImageView.getOriginalResolutionCroppedBitmap(originalBitmap!!)
        } else binding.cropImageView.getCroppedBitmap() // 如果没有原始图片，则使用默认方法
        
        // A null crop falls through to the toast below.
        croppedBitmap?.let { bitmap ->
            // 覆盖原图片文件而不是新建文件 - 使用BitmapUtils工具类
            BitmapUtils.saveBitmapToFile(bitmap, photoPath)
            setResult(RESULT_OK)
            
            // 释放bitmap资源，防止内存泄漏
            if (bitmap !== originalBitmap) {
                bitmap.recycle()
            }
            
            Timber.d("裁剪成功，图片路径: $photoPath")
            
            // The mode decides which screen receives the path. This activity is not finished, so
            // it stays on the back stack.
            if (isCorrectionNotebook){ // 错题本模式，进入错题录入页面
                WrongQuestionInputActivity.start(this, photoPath)
            }else{
                ChatActivityV4Kt.start(this, "开始解答题目", "帮我解答照片里面的题目", photoPath)
            }
        } ?: run {
            Toast.makeText(this, "裁剪失败，请调整裁剪区域", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 加载图片并确保使用正确的方向
     */
    private fun loadImageWithProperOrientation() {
        try {
            // 尝试直接从文件创建Bitmap
            val options = BitmapFactory.Options()
            // decodeFile yields null for a missing or undecodable file, which leads to the else
            // branch.
            originalBitmap = BitmapFactory.decodeFile(photoPath, options)
            
            // 如果bitmap加载成功，检查EXIF方向信息
            if (originalBitmap != null) {
                // 检查EXIF信息以确定是否需要旋转
                try {
                    val exif = ExifInterface(photoPath)
                    // A photo without the orientation tag counts as normal.
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    
                    // 方向异常时按EXIF方向旋转图片
                    val exifDegrees = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                        else -> 0f
                    }
                    // Every non-normal value is logged. That includes flipped orientations, which
                    // map to 0° and are therefore shown unrotated; ROTATE_90, for example, turns
                    // the bitmap by 90°.
                    if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                        Timber.d("检测到图片方向异常，EXIF方向值: $orientation")
                    }
                    if (exifDegrees != 0f) {
                        originalBitmap = BitmapUtils.rotateBitmap(originalBitmap!!, exifDegrees)
                    }
                } catch (e: Exception) {
                    // If reading EXIF fails, the unrotated bitmap is still shown.
                    Timber.e(e, "读取EXIF信息失败")
                }
                
                // 显示图片
                binding.cropImageView.setImageBitmap(originalBitmap)
            } else {
                // 如果无法加载bitmap，显示错误信息
                Timber.d("无法加载图片: $photoPath")
                Toast.makeText(this, "无法加载图片", Toast.LENGTH_SHORT).show()
                finish()
            }
        } catch (e: Exception) {
            // Any exception during loading closes the screen after a toast.
            Timber.e(e, "加载图片时发生错误")
            Toast.makeText(this, "加载图片失败: ${e.message}", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarColorInt(Color.BLACK)
            .navigationBarColorInt(Color.BLACK)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放bitmap资源，防止内存泄漏
        originalBitmap?.recycle()
        // Cleared so that nothing touches the recycled bitmap afterwards.
        originalBitmap = null
    }

    /**
     * 获取图片尺寸后上传
     */
    private fun uploadImageWithPrompt(photoPath: String, prompt: String, title: String) {
        // The size arrives in a callback, with index 0 as width and 1 as height, and the upload
        // starts only from there.
        FastImageSize.with(photoPath).get { imageSize ->
            val model = CompletionsImageUploadModel().apply {
                imagePath = photoPath
                imageWidth = imageSize[0]
                imageHeight = imageSize[1]
            }
            uploadImage(prompt, title, model)
        }
    }
    /**
     * 上传
     */
    private fun uploadImage(prompt: String, msg: String, model: CompletionsImageUploadModel) {
        // The Ref lets the popup's dismiss callback, built before the job exists, cancel it. So
        // any dismissal of the popup, by the user or by the code below, cancels the job.
        val ref: Ref.ObjectRef<Job?> = Ref.ObjectRef()
        val view = XPopup.Builder(context)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    ref.element?.cancel()
                }
            })
            .asLoading("识别图片中...")
            .show() as LoadingPopupView

        // Being in lifecycleScope, the upload is also cancelled when the activity is destroyed.
        ref.element = lifecycleScope.launch {
            CompletionsImageHelper.uploadByCoroutine(model.imagePath)
                .onSuccess { url ->
                    view.dismiss()
                    model.url = url
                    // Passes msg, prompt, an empty string and the model that now carries the
                    // uploaded URL.
                    CompletionsImageActivity.start(
                        this@PreviewScreenshotActivity,
                        msg,
                        prompt,
                        "",
                        model
                    )
                }
                .onFailure { err ->
                    view.dismiss()
                    err.printStackTrace()
                    ToastUtils.show("识别图片失败：${err.message}")
                }
        }
    }
}
