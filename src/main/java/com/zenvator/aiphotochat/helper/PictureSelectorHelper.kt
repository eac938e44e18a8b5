/*
 * Launches PictureSelector for camera capture or gallery picking, both returning LocalMedia items
 * to the caller's listener, and picks the best file path from a result. The gallery uses the
 * private GlideEngine for its grid, covers and previews, while the camera call sets no engine.
 * getImagePath is independent of the launch calls and can be applied to any LocalMedia the
 * listener receives.
 */
package com.zenvator.aiphotochat.helper

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 拍照与图库选图（PictureSelector）
 */
object PictureSelectorHelper {

    /**
     * Applied only in multiple mode; single mode passes a cap of 1.
     */
    private const val MAX_SELECT_NUM = 9

    /**
     * 拍照；context 为 null 时不执行
     */
    @JvmStatic
    fun camera(context: Context?, listener: OnResultCallbackListener<LocalMedia>) {
        if (context == null) return
        PictureSelector.create(context)
            .openCamera(SelectMimeType.ofImage())
            .forResultActivity(listener)
    }

    /**
     * 图库选图；context 为 null 时不执行
     * @param isMultiple 是否多选（最多 9 张），否则单选
     */
    @JvmStatic
    fun pictureSelection(context: Context?, isMultiple: Boolean, listener: OnResultCallbackListener<LocalMedia>) {
        if (context == null) return
        // The gallery hides its camera tile, so capture is reached only through camera here.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setSelectionMode(if (isMultiple) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
            .setMaxSelectNum(if (isMultiple) MAX_SELECT_NUM else 1)
            .isDisplayCamera(false)
            .forResult(listener)
    }

    /**
     * 优先取裁剪、压缩、沙盒后的文件路径，最后取真实路径
     */
    @JvmStatic
    fun getImagePath(media: LocalMedia): String {
        // Checks run in order. A compressed but uncut item with compressPath set returns
        // compressPath even when sandboxPath exists. A cut flag with an empty cutPath falls
        // through to the next check, and path is the last resort.
        return when {
            media.isCut && !media.cutPath.isNullOrEmpty() -> media.cutPath
            media.isCompressed && !media.compressPath.isNullOrEmpty() -> media.compressPath
            !media.sandboxPath.isNullOrEmpty() -> media.sandboxPath
            !media.realPath.isNullOrEmpty() -> media.realPath
            else -> media.path
        }
    }

    /**
     * 图库的图片加载引擎
     */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            // override limits the decoded size to maxWidth by maxHeight pixels.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            // asBitmap decodes a single still image, so animated covers are not played.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        /**
         * Pause and resume act on all Glide requests tied to that context.
         */
        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
