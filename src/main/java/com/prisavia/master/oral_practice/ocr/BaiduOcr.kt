/*
 * Runs on-device OCR on a bitmap through a shared InferManager and sends the recognised text to a
 * remote service for translation. init must run before ocr: it builds the config from the "infer"
 * assets folder and the manager. ocr turns each result into a TextRect, and translate writes the
 * translations back into those same objects.
 */
package com.prisavia.master.oral_practice.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.baidu.ai.edge.core.base.BaseException
import com.baidu.ai.edge.core.infer.InferConfig
import com.baidu.ai.edge.core.infer.InferManager
import com.baidu.ai.edge.core.ocr.OcrResultModel
import com.baidu.ai.edge.core.util.Util
import com.prisavia.master.helper.RxPromise
import com.prisavia.master.oral_practice.data.TextRect
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class BaiduOcr {
    companion object {
        private val okHttpClient = OkHttpClient.Builder()
            .build()

        private var mOcrManager: InferManager? = null
        private var mInferConfig: InferConfig? = null

        /**
         * Exceptions are only printed, so after a failure mOcrManager keeps its old value (null on
         * first use) and ocr's !! throws.
         */
        fun init(context: Context) {
            try {
                mInferConfig = InferConfig(
                    context.assets,
                    "infer"
                )
                // 设置线程数
                mInferConfig?.setThread(
                    Util.getInferCores()
                )
                mOcrManager = InferManager(
                    context,
                    mInferConfig,
                    UUID.randomUUID().toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Throws(BaseException::class)
        fun ocr(bitmap: Bitmap): List<TextRect> {
            // The result order is kept, so the returned list follows the manager's order.
            val results: List<OcrResultModel> = mOcrManager!!.ocr(bitmap, 0.2f)
            val list = mutableListOf<TextRect>()
            for (model in results) {
                val rect = toRect(model.points)
                val text = model.label
                list.add(TextRect(rect, text))
            }
            return list
        }

        fun translate(models:List<TextRect>, from: String, to: String): RxPromise<List<TextRect>, Exception> {
            // The blocking execute call runs inside the async block, which then resolves with the
            // same models list, mutated in place.
            return RxPromise.Companion.async<List<TextRect>, Exception> { res, rej ->
                val url = "https://translate-service.example/api/aiFlow/translate"
                val request = Request.Builder().url(url)
                val payload = JSONArray()
                for(item in models){
                    payload.put(item.text)
                }
                val params = JSONObject()
                params.put("texts", payload)
                params.put("from", from)
                params.put("to", to)
                val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
                val call = okHttpClient.newCall(request.post(body).build())
                val response = call.execute()
                // Only status 200 resolves the promise; any other code closes the response and
                // rejects it.
                if(response.code==200){
                    val result = response.body!!.string()
                    println(result)
                    val json = JSONObject(result).getString("data")
                    // Translations match inputs by position: for texts ["a","b"], a data value of
                    // "x\ny" sets models[0].translate to "x" and models[1].translate to "y".
                    val list = json.split("\n")
                    for(i in list.indices){
                        models[i].translate=list[i]
                    }
                    res.invoke(models)
                }else{
                    response.close()
                    rej.invoke(RuntimeException("error"))
                }
            }
        }

        /**
         * Corners 0 and 2 become opposite box corners: points (10,20),(50,20),(50,40),(10,40) give
         * left 10, top 20, right 50, bottom 40.
         */
        fun toRect(points: List<Point>): Rect {
            val rect = Rect()
            rect.left = points[0].x
            rect.top = points[0].y
            rect.right = points[2].x
            rect.bottom = points[2].y
            return rect
        }
    }
}
