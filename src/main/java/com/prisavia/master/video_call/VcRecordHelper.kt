/*
 * Wraps a speech-recognition EventManager. start() builds the recognition parameters and sends
 * "asr.start". The SDK then reports back through onEvent, which forwards lifecycle events and
 * recognised text to optional lambdas. Callers assign the lambdas before start(), and stop() sends
 * "asr.stop" to end listening.
 */
package com.prisavia.master.video_call

import android.content.Context
import android.os.Handler
import android.os.Message
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.prisavia.master.helper.Auth
import com.prisavia.master.helper.AutoCheck
import org.json.JSONObject

class VcRecordHelper(val context: Context) :
    EventListener {

    /**
     * Created and registered with this object as its listener during construction, so start() and
     * stop() can be called as soon as the constructor returns.
     */
    lateinit var mAsr: EventManager

    var onReady: (() -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onFinish: (() -> Unit)? = null
    var onExit: (() -> Unit)? = null
    var onSpeech: ((input: String) -> Unit)? = null

    init {
        initAsr()
    }

    private fun initAsr() {
        mAsr = EventManagerFactory.create(context, "asr")
        mAsr.registerListener(this)
    }

    override fun onEvent(
        name: String, params: String?, data: ByteArray?, offset: Int,
        length: Int
    ) {
        // These four checks match substrings and are independent ifs, so one event name can fire
        // more than one callback if it contains several markers.
        if (name.contains("asr.ready")) {
            onReady?.invoke()
        }
        if (name.contains("asr.begin")) {
            onStart?.invoke()
        }
        if (name.contains("asr.finish")) {
            onFinish?.invoke()
        }
        if (name.contains("asr.exit")) {
            onExit?.invoke()
        }
        // Partial events that carry nlu_result are skipped. Interim and final results both pass
        // best_result to onSpeech, so onSpeech is called repeatedly while the user speaks.
        if ("asr.partial" == name) {
            if (params !== null && params.isNotEmpty() && !params.contains("\"nlu_result\"")) {
                if (params.contains("\"partial_result\"")) {
                    val result = JSONObject(params).getString("best_result")
                    onSpeech?.invoke(result)
                } else if (params.contains("\"final_result\"")) {
                    // 最终识别结果
                    val result = JSONObject(params).getString("best_result")
                    onSpeech?.invoke(result)

                }
            }
        }
    }

    fun stop() {
        mAsr.send("asr.stop", null, null, 0, 0)
    }

    fun start() {
        // Starts from the shared Auth parameter map, then turns off audio-volume events and sets
        // the VAD endpoint timeout to 2000.
        val params: MutableMap<String, Any> = Auth.getParam()
        params["accept-audio-volume"] = false
        params["vad.endpoint-timeout"] = 2000
        // AutoCheck validates the parameters. Its handler reacts only to what == 100, reads the
        // error text while holding the AutoCheck's lock, and prints it. It does not stop
        // recognition from starting.
        val autoCheck = AutoCheck(context, object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    val autoCheck = msg.obj as AutoCheck
                    synchronized(autoCheck) {
                        val message = autoCheck.obtainErrorMessage()
                        println(message)
                    }
                }
            }
        }, false)
        autoCheck.checkAsr(params)
        val json = JSONObject(params).toString()
        println("Auth param $json")
        mAsr.send("asr.start", json, null, 0, 0)
    }

}
