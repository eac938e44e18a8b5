/*
 * Wraps a speech-recognition event manager that is created at construction, with this object
 * registered as its listener. start, finish and cancel send the start, stop and cancel commands.
 * Incoming events are matched by name and passed to the optional callback properties, and text
 * from partial events goes to onSpeech, so callbacks must be set before start or early events are
 * lost.
 */
package com.prisavia.master.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import org.json.JSONObject

class RecordHelper(
    val context: Context,
) : EventListener {
    lateinit var mAsr: EventManager
    var onReady: (() -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onFinish: (() -> Unit)? = null
    var onExit: (() -> Unit)? = null
    var onSpeech: ((String) -> Unit)? = null

    init {
        initAsr()
    }

    private fun initAsr() {
        mAsr = EventManagerFactory.create(context, "asr")
        mAsr.registerListener(this)
    }

    /**
     * Each check is a separate substring test, so a name containing more than one of these markers
     * fires every matching callback in turn.
     */
    override fun onEvent(name: String, params: String?, data: ByteArray?, offset: Int, length: Int) {
        val isReady = name.contains("asr.ready")
        if (isReady) {
            onReady?.invoke()
        }
        val isStart = name.contains("asr.begin")
        if (isStart) {
            onStart?.invoke()
        }
        val isFinish = name.contains("asr.finish")
        if (isFinish) {
            onFinish?.invoke()
        }
        val isExit = name.contains("asr.exit")
        if (isExit) {
            onExit?.invoke()
        }

        if (name == "asr.partial") {
            //臨時識別結果，長語音模型需要從此消息中取出結果
            if (!params.isNullOrEmpty() && !params.contains("\"nlu_result\"")) {
                if (params.contains("\"partial_result\"")) {
                    onSpeech?.let {
                        val bestResultStr = JSONObject(params).getString("best_result")
                        it(bestResultStr)
                    }
                } else if (params.contains("\"final_result\"")) {
                    onSpeech?.let {
                        val bestResultStr = JSONObject(params).getString("best_result")
                        it(bestResultStr)
                    }
                }
            }
        }
    }

    fun cancel() {
        mAsr.send("asr.cancel", null, null, 0, 0)
    }

    fun finish() {
        mAsr.send("asr.stop", null, null, 0, 0)
    }

    fun start() {
        val params = Auth.getParam()
        params["accept-audio-volume"] = false
        params["enable.long.speech"] = true
        params["vad.endpoint-timeout"] = 3000

        // Runs on the main looper and acts only on messages whose what is 100, printing the error
        // text from the AutoCheck they carry.
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    val autoCheck = msg.obj as AutoCheck
                    synchronized(autoCheck) {
                        val message = autoCheck.obtainErrorMessage()
                        println(message)
                    }
                }
            }
        }
        val autoCheck = AutoCheck(context, handler, false)
        autoCheck.checkAsr(params)
        // Turns the parameter map into the JSON string that the start command takes.
        val json = JSONObject(params).toString()
        println("Auth param $json")
        mAsr.send("asr.start", json, null, 0, 0)
    }
}
