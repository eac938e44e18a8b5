/*
 * Queues text-to-speech requests and runs them one at a time. voice or voiceByChat adds a Param4
 * of owner, text, sid and callback to taskQueue, and starts processNext if nothing is running.
 * processNext passes the queue head to the asynchronous create, which wraps the blocking create
 * overload in an RxJava Observable. The blocking overload posts a JSON body over OkHttp and turns
 * the reply into a ResultModel holding a VoiceResultModel or an exception. The head is polled and
 * the next item started only after its callback runs, and isCreate, isAvailable and isCancel gate
 * each stage.
 */
package com.prisavia.master.helper

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.zenvator.aiphotochat.model.ResultModel
import com.zenvator.aiphotochat.utils.RxPlugin
import com.prisavia.master.oral_practice.data.VoiceResultModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.Serializable
import java.util.LinkedList
import java.util.Queue
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * 文本转语音，任务串行执行
 */
class TTS {

    /**
     * Holds every subscription made by the asynchronous create; reset clears it so that pending
     * emissions no longer reach their callbacks.
     */
    private val compositeDisposable = CompositeDisposable()

    private val okHttpClient = OkHttpClient()

    /**
     * Only set to true under the taskQueue lock in voice and voiceByChat. It is cleared when
     * processNext finds the queue empty, by reset, or on either cancel path in create.
     */
    var isTaskRunning = false
        private set

    /**
     * When false, create answers the callback with an error at once and sends no network request.
     */
    var isCreate: Boolean = true
        set(value) {
            Timber.d("setCreate $value")
            field = value
        }

    /**
     * Read after synthesis, both inside the Observable and in the subscriber, because it can
     * change between the two; when true, no result is delivered.
     */
    var isCancel: Boolean = false
        set(value) {
            Timber.d("setCancel $value")
            field = value
        }

    /**
     * Checked inside the Observable; false emits an error, which reaches the callback through the
     * subscriber's error handler.
     */
    var isAvailable: Boolean = true
        set(value) {
            Timber.d("setAvailable $value")
            field = value
        }

    /**
     * The head entry stays in the queue while it is being synthesized and is polled only after its
     * callback returns.
     */
    val taskQueue: Queue<Param4<LifecycleOwner, String, Int, ((result: ResultModel<VoiceResultModel>) -> Unit)>> =
        LinkedList()

    /**
     * Usable only on a Param4 whose four fields share one type T.
     */
    fun <T> Param4<T, T, T, T>.toList(): List<T> = listOf(first, second, third, four)

    /**
     * 以固定 sid 91 加入合成队列
     */
    fun voiceByChat(lifecycleOwner: LifecycleOwner,text: String, result: ((result: ResultModel<VoiceResultModel>) -> Unit)) {
        // Adding the item and checking isTaskRunning under one lock stops two callers from both
        // starting processNext.
        synchronized(taskQueue) {
            val param = Param4(lifecycleOwner,text, 91, result)
            taskQueue.add(param)
            if (!isTaskRunning) {
                isTaskRunning = true
                processNext()
            }
        }
    }

    /**
     * 加入合成队列，队列空闲时立即开始处理
     */
    fun voice(lifecycleOwner: LifecycleOwner,text: String, sid: Int,
              toneCode: Int = 11,
              pitch: Double = 0.6,
              speed: Double = 0.9, result: ((result: ResultModel<VoiceResultModel>) -> Unit)) {
        synchronized(taskQueue) {
            val param = Param4(lifecycleOwner,text, sid, result)
            taskQueue.add(param)
            if (!isTaskRunning) {
                isTaskRunning = true
                processNext(toneCode,pitch,speed)
            }
        }
    }

    /**
     * Uses peek rather than poll, so the head is removed only after its callback. For a queue [a,
     * b]: create(a), then callback(a), poll a, create(b), callback(b), poll b, and finally the
     * empty queue clears isTaskRunning. When isCreate is false, the callback runs synchronously
     * inside create, so the chain recurses while the lock is held; JVM monitors are reentrant, so
     * this does not deadlock.
     */
    fun processNext(toneCode: Int = 11,
                    pitch: Double = 0.6,
                    speed: Double = 0.9) {
        synchronized(taskQueue) {
            if (taskQueue.isNotEmpty()) {
                val peek = taskQueue.peek()!!
                create(peek.first,peek.second, peek.third,toneCode,pitch,speed) {
                    peek.four(it)
                    synchronized(taskQueue) { taskQueue.poll() }
                    processNext(toneCode,pitch,speed)
                }
            } else {
                isTaskRunning = false
            }
        }
    }

    /**
     * Answers each request through result exactly once, unless the request is canceled. When
     * canceled, result is not called, so processNext neither polls nor advances, and the head
     * entry stays queued.
     */
    fun create(
        lifecycleOwner: LifecycleOwner,
        text: String,
        sid: Int,
        toneCode: Int = 11,
        pitch: Double = 0.6,
        speed: Double = 0.9,
        result: ((result: ResultModel<VoiceResultModel>) -> Unit)
    ) {
        if (!isCreate) {
            Timber.d("不执行合成音频")
            // Still answered, so processNext moves on and the queue does not stall.
            result(ResultModel(Exception("不执行合成音频")))
            return
        }
        // The blocking overload already catches its own exceptions into a ResultModel, so onError
        // here comes mainly from the isAvailable check.
        val disposable = Observable.create<ResultModel<VoiceResultModel>> {
            if (!isAvailable) {
                val illegalStateException = Exception("不可用")
                it.onError(illegalStateException)
                return@create
            }
            val createResult = create(text, toneCode, pitch, speed)
            Timber.d("create isCancel $isCancel")
            if (!isCancel) {
                it.onNext(createResult)
                it.onComplete()
            }else{
                isTaskRunning = false
                Timber.d("不执行合成音频完成回调")
                it.onComplete()
            }
        }.compose(RxPlugin.fromNewToMainThread()).subscribe({
            Timber.d("create onNext exec")
            if (isCancel){
                isTaskRunning = false
                Timber.d("不执行合成音频完成回调")
                return@subscribe
            }
            result(it)
        }, {
            Timber.d("create onError exec")
            it.printStackTrace()
            result(ResultModel(it))
        }, {
            Timber.d("create onComplete exec")
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Builds a positional data array of text, toneCode, pitch, a fixed 0.9, speed and a fixed
     * voice string, plus fn_index 0 and a fixed session_hash. The asynchronous create always
     * passes speed, so the 1.00 default applies only to direct callers.
     */
    fun create(
        text: String,
        toneCode: Int = 11,
        pitch: Double = 0.6,
        speed: Double = 1.00
    ): ResultModel<VoiceResultModel> {
        try {
            val start = System.currentTimeMillis()
            val postBodyJson =
                JSONObject().put(
                    "data", JSONArray().put(text).put(toneCode).put(pitch).put(0.9).put(speed)
                        .put("MuelsyseZH")
                )
                    .put("fn_index", 0)
                    .put("session_hash", "ymhohmleji")
                    .toString()
            Log.d("TTS", "postData:  $postBodyJson")
            // execute is synchronous, so this overload must run off Android's main thread, as it
            // does inside the Observable.
            val response = okHttpClient.newCall(
                Request.Builder().url("https://tts-server.example:8443/run/predict")
                    .post(
                        postBodyJson.toRequestBody("application/json".toMediaTypeOrNull())
                    ).build()
            ).execute()
            if (!response.isSuccessful) {
                response.close()
                // The message carries the HTTP code and reason, which remain readable after close.
                return ResultModel(Exception("request failure code:${response.code},msg:${response.message}"))
            }
            val backString = response.body!!.string()
            Timber.d("create body %s", backString)
            response.close()
            val resultData = JSONObject(backString)
            val dataJson = resultData.getJSONArray("data")
            // Success requires the first data element to be exactly "Success"; the second
            // element's "name" is appended to the server's file= prefix to form the playable
            // address.
            val isSuccess = dataJson.getString(0) == "Success"
            if (isSuccess) {
                val filePath =
                    "https://tts-server.example:8443/file=" + dataJson.getJSONObject(
                        1
                    ).getString("name")
                Timber.d(
                    "create success time %s text %s url %s",
                    System.currentTimeMillis() - start, text, filePath
                )
                return ResultModel(VoiceResultModel(text, filePath))
            }
            // If "msg" is missing, getString throws a JSONException, which the catch below turns
            // into an error result.
            return ResultModel(Exception(resultData.getString("msg")))
        } catch (exception: Exception) {
            exception.printStackTrace()
            return ResultModel(exception)
        }
    }

    /**
     * Disposes pending work first, so stale callbacks cannot poll the cleared queue; resetting
     * isTaskRunning lets the next voice call start processing again.
     */
    fun reset() {
        compositeDisposable.clear()
        taskQueue.clear()
        isTaskRunning = false
    }

    /**
     * In taskQueue the fields hold, in order, the LifecycleOwner, the text, the sid and the result
     * callback.
     */
    data class Param4<out A, out B, out C, out D>(
        val first: A,
        val second: B,
        val third: C,
        val four: D
    ) : Serializable {

        override fun toString(): String = "($first, $second, $third, $four)"
    }
}
