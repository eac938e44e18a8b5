/*
 * Shows an image from a file path in a crop view, and when the user confirms, crops it at full
 * resolution, saves it as a JPEG and uploads it with a fixed prompt. initActivity checks the path,
 * wires the buttons, then loadImage decodes a downsampled bitmap into sourceImageBitmap. The done
 * button runs cropAndSaveImage, then saveImage, then uploadImageWithPrompt, then uploadImage, and
 * a successful upload opens CompletionsImageActivity. sourceImageBitmap is shared between loading,
 * cropping and onDestroy, which recycles it.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityImageCropBinding
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.service.FloatingWindowService
import com.zenvator.aiphotochat.utils.VibratorUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.io.use
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import q.rorbin.fastimagesize.FastImageSize
import timber.log.Timber

class ImageCropActivity : AppBaseActivity<ActivityImageCropBinding>() {

    companion object {
        private const val EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH"
        private const val RESULT_PATH = "RESULT_PATH"

        @JvmStatic
        fun start(context: Context, imagePath: String) {
            Timber.d("启动ImageCropActivity: imagePath=$imagePath")
            val intent = Intent(context, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath)
            // startActivity from a non-Activity context, such as a service, needs
            // FLAG_ACTIVITY_NEW_TASK or it throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun getResultPath(data: Intent?): String? {
            return data?.getStringExtra(RESULT_PATH)
        }
    }

    private var imagePath: String? = null
    /**
     * Set only by loadImage, passed to the crop view and to the crop call, and recycled in
     * onDestroy.
     */
    private var sourceImageBitmap: Bitmap? = null

    override fun initActivity(savedInstanceState: Bundle?) {
        Timber.d("ImageCropActivity初始化")

        // 获取传递过来的图片路径
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        Timber.d("接收到图片路径: $imagePath")

        // 检查图片路径是否有效
        if (imagePath.isNullOrEmpty()) {
            Timber.e("图片路径为空")
            ToastUtils.show("图片路径错误")
            finish()
            return
        }

        // 检查图片文件是否存在
        val imageFile = File(imagePath!!)
        // Missing paths and directories are rejected here, so the decode never sees a non-file
        // path.
        if (!imageFile.exists() || !imageFile.isFile) {
            Timber.e("图片文件不存在: $imagePath")
            ToastUtils.show("图片文件不存在")
            finish()
            return
        }

        Timber.d("图片文件存在，大小: ${imageFile.length()} 字节")

        // 初始化视图
        initViews()

        // 加载图片
        loadImage()
    }

    private fun initViews() {
        Timber.d("初始化视图")

        // 设置点击事件
        binding.btnCancel.setOnClickListener {
            Timber.d("点击取消按钮")
            VibratorUtils.performLightFeedback()
            finish()
        }

        binding.btnDone.setOnClickListener {
            Timber.d("点击完成按钮")
            VibratorUtils.performLightFeedback()
            cropAndSaveImage()
        }
        binding.ivClose.setOnClickListener {
            Timber.d("点击关闭按钮")
            finish()
        }

        // Stops the floating window service and also closes this screen.
        binding.power.setOnClickListener {
            VibratorUtils.performLightFeedback()
            FloatingWindowService.stop(this)
            ToastUtils.show("悬浮窗已关闭")
            finish()
        }
    }

    private fun loadImage() {
        Timber.d("开始加载图片: $imagePath")

        try {
            // 使用BitmapFactory直接解码图片文件
            val options = BitmapFactory.Options()
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
            // calculateInSampleSize needs those values.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)

            // 记录图片原始尺寸
            Timber.d("图片原始尺寸: ${options.outWidth}x${options.outHeight}")

            // 计算缩放比例，避免OOM
            options.inJustDecodeBounds = false
            options.inSampleSize = calculateInSampleSize(options, 4096, 4096)
            Timber.d("图片采样率: ${options.inSampleSize}")

            // 加载图片
            sourceImageBitmap = BitmapFactory.decodeFile(imagePath, options)

            // decodeFile returns null for content it cannot decode, so this check catches that
            // without an exception.
            if (sourceImageBitmap == null) {
                Timber.e("BitmapFactory.decodeFile返回null")
                ToastUtils.show("图片加载失败")
                finish()
                return
            }

            Timber.d("图片加载成功，尺寸: ${sourceImageBitmap!!.width}x${sourceImageBitmap!!.height}")

            // 设置位图到裁剪视图
            binding.cropView.setImageBitmap(sourceImageBitmap)
        } catch (e: Exception) {
            Timber.e(e, "加载图片失败")
            ToastUtils.show("图片加载失败: ${e.message}")
            finish()
        }
    }

    /**
     * 计算合适的采样率，避免OOM
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 图片原始尺寸
        val height = options.outHeight
        val width = options.outWidth

        var inSampleSize = 1

        // The result is the largest power of two that keeps both halved sides at or above the
        // limit. For 10000x10000 with limit 4096, both halves are 5000, so the loop goes 1 to 2
        // and stops because 2500 < 4096, giving 5000x5000. For 9000x6000 the half height 3000 is
        // below 4096, so the result stays 1 and the image decodes at full size.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // 计算最大的inSampleSize值，该值为2的幂
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun cropAndSaveImage() {
        Timber.d("开始裁剪和保存图片")
        try {
            // 获取原始分辨率的裁剪位图
            val croppedBitmap = binding.cropView.getOriginalResolutionCroppedBitmap(sourceImageBitmap!!)

            if (croppedBitmap != null) {
                Timber.d("裁剪图片成功: ${croppedBitmap.width}x${croppedBitmap.height}")
                // saveImage also starts the upload, so the returned path is only logged here, and
                // the activity stays open until the upload result arrives.
                val resultPath = saveImage(croppedBitmap)
                Timber.d("裁剪图片保存成功: $resultPath")
            } else {
                Timber.e("裁剪图片失败: getOriginalResolutionCroppedBitmap返回null")
                ToastUtils.show("图片裁剪失败")
            }
        } catch (e: Exception) {
            Timber.e(e, "裁剪图片失败")
            ToastUtils.show("图片裁剪失败: ${e.message}")
        }
    }


    private fun saveImage(bitmap: Bitmap): String {
        Timber.d("保存裁剪后的图片: ${bitmap.width}x${bitmap.height}")

        // The name has one-second resolution, so two saves in the same second use the same file,
        // and FileOutputStream replaces its contents.
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val timestamp = sdf.format(Date())
        val fileName = "cropped_$timestamp.jpg"

        // getExternalFilesDir(null) is the app-specific external directory, which needs no storage
        // permission.
        val saveDirectory = File(getExternalFilesDir(null), "CroppedImages")
        if (!saveDirectory.exists()) {
            val created = saveDirectory.mkdirs()
            Timber.d("创建目录结果: $created, 路径: ${saveDirectory.absolutePath}")
        }

        val saveFile = File(saveDirectory, fileName)
        Timber.d("准备保存图片到: ${saveFile.absolutePath}")

        // use closes the stream even if compress throws. The quality is 40 on the 0 to 100 JPEG
        // scale.
        FileOutputStream(saveFile).use { outputStream ->
            // 适当降低质量以减小文件大小
            val compressResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream)
            // A failed compress is only logged, so the path is still returned and the upload still
            // starts.
            if (!compressResult) {
                Timber.e("压缩图片失败")
            }
            outputStream.flush()
            Timber.d("图片保存成功")
        }

        val path = saveFile.absolutePath
        // The upload runs asynchronously, so saveImage returns before it finishes.
        uploadImageWithPrompt(path,"帮我解答照片里面的题目","开始解答题目")

        return path
    }
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("ImageCropActivity销毁")
        // 确保释放位图资源
        sourceImageBitmap?.recycle()
        sourceImageBitmap = null
    }
    private fun uploadImageWithPrompt(photoPath: String, prompt: String,title:String) {
        // The callback receives the dimensions as an array, with width at index 0 and height at
        // index 1, and forwards them in the upload model.
        FastImageSize.with(photoPath).get {
            val completionsImageUploadModel = CompletionsImageUploadModel()
            completionsImageUploadModel.imagePath = photoPath
            completionsImageUploadModel.imageWidth = it[0]
            completionsImageUploadModel.imageHeight = it[1]
            uploadImage(prompt,title,completionsImageUploadModel)
        }
    }
    private fun uploadImage(prompt:String,msg: String, completionsImageUploadModel: CompletionsImageUploadModel){
        var job: Job? = null
        // job is declared before the popup so the dismiss callback can cancel the upload when the
        // user closes the loading popup.
        val loadingPopupView = XPopup.Builder(context).setPopupCallback(object : SimpleCallback() {

            override fun onDismiss(popupView: BasePopupView) {
                job?.cancel()
            }
        }).asLoading("识别图片中...").show() as LoadingPopupView

        // lifecycleScope also cancels this coroutine when the activity is destroyed.
        job = lifecycleScope.launch {
            CompletionsImageHelper.uploadByCoroutine(completionsImageUploadModel.imagePath)
                .onSuccess {
                    loadingPopupView.dismiss()
                    completionsImageUploadModel.url = it
                    // msg is the title passed from uploadImageWithPrompt. The model now carries
                    // the local path, the size and the uploaded URL.
                    CompletionsImageActivity.start(this@ImageCropActivity, msg,prompt, "", completionsImageUploadModel)
                }
                .exceptionOrNull()?.let {
                    loadingPopupView.dismiss()
                    it.printStackTrace()
                    ToastUtils.show("识别图片失败："+it.message)
                }
        }
    }
}
