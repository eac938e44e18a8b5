/*
 * Uploads one local video file as a multipart form on the IO dispatcher and returns the address in
 * the JSON reply's data field. runCatching catches every failure, from an empty path to a
 * non-success HTTP status or a code other than 200. Each such failure comes back as a failed
 * Result instead of being thrown, so callers must check the Result.
 */
package com.zenvator.aiphotochat.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File

/**
 * 视频上传：与图片临时上传同一服务，返回 {code, msg, data}，code 为 200 时 data 为视频地址
 */
object AiVideoUploadHelper {

    private const val UPLOAD_URL = "https://upload.example/index.php?r=aiVideoTemp/uploadFile"

    suspend fun uploadByCoroutine(path: String?): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            require(!path.isNullOrEmpty()) { "视频路径为空" }
            val file = File(path)
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("video/*".toMediaTypeOrNull()))
                .build()
            val request = Request.Builder().url(UPLOAD_URL).post(body).build()
            // execute blocks the thread, which is why the whole call runs under Dispatchers.IO;
            // use closes the response on every path, including the throws.
            ChatHelper.okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw Exception("request failure code:${response.code},msg:${response.message}")
                }
                val result = JSONObject(response.body!!.string())
                if (result.getInt("code") != 200) {
                    throw Exception(result.optString("msg"))
                }
                result.getString("data")
            }
        }
    }
}
