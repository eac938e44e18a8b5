/*
 * Tracks one file being uploaded: its type, icon and status text, its name and size read from the
 * path, and the job running the upload so it can be cancelled. Only the path and type are
 * parceled; the receiving side reruns init, so flags, text, hash and status changes are lost.
 */
package com.zenvator.aiphotochat.model

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.drake.net.scope.AndroidScope
import com.zenvator.aiphotochat.R

//上传文档model
class DeepSeekUpload(var filePath: String, var fileType: Int)  : Parcelable {
    var upload = false
    var error = false
    var succeed = false

    var name=""
    var text=""
    var icon:Any = 0
    var state=""
    var hash=""
    var size=0L
    var fileTypeText = ""

    @Transient
    var uploadJob : AndroidScope? = null

    init {
        // Document and web types match no branch, leaving icon 0 and the type text and status
        // empty.
        if (fileType == IMAGE_TYPE) {
            fileTypeText = "image"
            icon = R.drawable.baseline_image_24
            state = "解析中..."
        } else if (fileType == VIDEO_TYPE) {
            fileTypeText = "video"
            icon = R.drawable.baseline_videocam_24
            state = "上传中..."
        } else if (fileType == AUDIO_TYPE) {
            fileTypeText = "audio"
            icon = R.drawable.outline_volume_up_24
            state = "上传中..."
        }
        // Web entries skip the file lookup, keeping an empty name and size 0.
        if(fileType!=WEB_TYPE) {
            name = FileUtils.getFileName(filePath)
            size = FileUtils.getFileLength(filePath)
        }
    }

    /**
     * Cancelling alone does not make an item complete, since cancelRequest sets neither flag.
     */
    fun isComplete() = error || succeed

    //取消请求
    fun cancelRequest() {
        uploadJob?.cancel()
        state = "已取消"
    }

    companion object {

        const val IMAGE_TYPE = 0
        const val DOCUMENT_TYPE = 1
        const val VIDEO_TYPE = 2
        const val AUDIO_TYPE = 3
        const val WEB_TYPE = 4

        @JvmField
        val CREATOR: Parcelable.Creator<DeepSeekUpload> = object : Parcelable.Creator<DeepSeekUpload> {
            override fun createFromParcel(parcel: Parcel): DeepSeekUpload {
                // Reads must stay in the order writeToParcel writes: path first, then type.
                return DeepSeekUpload(parcel.readString()!!,parcel.readInt())
            }

            override fun newArray(size: Int): Array<DeepSeekUpload?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeInt(fileType)
    }
}
