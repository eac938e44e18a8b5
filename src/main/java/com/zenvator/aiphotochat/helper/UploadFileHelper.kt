package com.zenvator.aiphotochat.helper

import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.DeepSeekUpload
import timber.log.Timber

object UploadFileHelper {

    private var onlineMode = false

    private var uploadList = mutableListOf<DeepSeekUpload>()

    private var messageList = mutableListOf<BaseMessageModel>()

    /**
     * Messages whose `msg` fails to decode are dropped by `mapNotNull`, so this can return fewer
     * items than there are attachment messages.
     */
    fun extractDeepSeekUploads(): List<DeepSeekUpload> {
        // item types: 100030 image, 100031 document, 100032 video, 100033 audio, 100034 web
        return messageList
            .filter { it.itemType == 100030
                    || it.itemType == 100031
                    || it.itemType == 100032
                    || it.itemType == 100033
                    || it.itemType == 100034 }
            .mapNotNull { baseMessageModel2DeepSeekUpload(it) }
            .toMutableList()
    }

    /**
     * Checks item type only, so this is true even when no attachment would decode in
     * `extractDeepSeekUploads`.
     */
    fun hasAnyFile() : Boolean {
        return messageList.any {
            it.itemType == 100030
                    || it.itemType == 100031
                    || it.itemType == 100032
                    || it.itemType == 100033
                    || it.itemType == 100034
        }
    }

    fun hasWebFile() : Boolean {
        val ans = messageList.any {
            it.itemType == 100034
        }
        Timber.d("hasWebFile $ans")
        return ans
    }

    fun hasImageFile() : Boolean {
        val ans = messageList.any {
            it.itemType == 100030
        }
        Timber.d("hasImageFile $ans")
        return ans
    }

    fun hasDocumentFile() : Boolean {
        val ans = messageList.any {
            it.itemType == 100031
        }
        Timber.d("hasDocumentFile $ans")
        return ans
    }

    fun hasVideoFile() : Boolean {
        val ans = messageList.any {
            it.itemType == 100032
        }
        Timber.d("hasVideoFile $ans")
        return ans
    }

    fun hasAudioFile() : Boolean {
        val ans = messageList.any {
            it.itemType == 100033
        }
        Timber.d("hasAudioFile $ans")
        return ans
    }

    /**
     * Returns the last image-type message in list order, or null if there is none.
     */
    fun getLastImage() : BaseMessageModel? {
        return messageList.lastOrNull {
            it.itemType == 100030
        }
    }

    /**
     * A null model, a null `msg` (the `!!` throw is caught by the outer try) and malformed JSON
     * all yield null rather than an exception.
     */
    fun baseMessageModel2DeepSeekUpload(baseMessageModel: BaseMessageModel?) : DeepSeekUpload? {
        if (baseMessageModel == null) {
            return null
        }
        return try {
            val str = baseMessageModel.msg!!
            val gson = GsonFactoryHelper.getGson()
            try {
                gson.fromJson(str, DeepSeekUpload::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setOnlineMode(mode: Boolean, id: Int) {
        onlineMode = mode
    }

    fun isOnlineMode() = onlineMode

    /**
     * Copies the elements, so later changes to the caller's list do not affect the stored one.
     */
    fun setUploadList(list: List<DeepSeekUpload>) {
        uploadList.clear()
        uploadList.addAll(list)
    }

    /**
     * Returns a snapshot copy, so callers cannot change the stored list through it.
     */
    fun getUploadList(): List<DeepSeekUpload> = uploadList.toList()

    fun addUpload(upload: DeepSeekUpload) {
        uploadList.add(upload)
    }

    fun clearUploadList() {
        uploadList.clear()
    }

    fun setMessageList(list: List<BaseMessageModel>) {
        messageList.clear()
        messageList.addAll(list)
    }

    fun getMessageList(): List<BaseMessageModel> = messageList.toList()

    fun clearMessageList() {
        messageList.clear()
    }

    /**
     * Returns an empty string, not a bare header and footer, when no upload qualifies or when an
     * exception is thrown.
     */
    fun getFileText(list: List<DeepSeekUpload>): String {
        var ans = ""
        try {
            var context = "文档内容：##\n"
            var valid = false
            // Only uploads that are not in error and have text are included.
            val uploadList = list.filter {
                !it.error && it.text.isNotEmpty()
            }

            // Numbering follows the filtered list: given three uploads where the second has an
            // error, the output has files 1 and 2.
            uploadList.forEachIndexed { index, upload ->
                context += "第${index + 1}份文件是文档，文件名是${upload.name}，内容是：${upload.text}\n\n"
                valid = true
            }
            context += "##"
            if (valid) {
                ans =  context
            }
        } catch (ex: Exception) {

        }
        return ans
    }
}
