// Stand-in for Baidu speech (com.baidu.speech), not served here: recognition is a service, so the recognised text comes from a setting.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "asr" 引擎: 收到 asr.start 后依次回调 asr.ready, asr.begin, asr.partial(partial_result);
 * 静音超时(参数 vad.endpoint-timeout, 缺省 800 毫秒)或收到 asr.stop 时回调 asr.end,
 * asr.partial(final_result), asr.finish, asr.exit. 开启 enable.long.speech 时只在 asr.stop 时结束.
 * 识别出的文字取 {@link #recognizedText}, 为空时取系统属性 com.baidu.speech.text;
 * 都为空时 asr.finish 带 error 7(没有匹配的识别结果).
 */
public class EventManagerFactory {

    /** 测试或设置页写入的识别结果 */
    public static volatile String recognizedText = "";

    public static EventManager create(Context context, String name) {
        // Only "asr" is built here; any other name, such as the SDK's "wp" wake-up engine, throws.
        if (!"asr".equals(name)) throw new IllegalArgumentException("Unsupported engine: " + name);
        return new AsrManager();
    }

    static String currentText() {
        String text = recognizedText;
        if (text == null || text.isEmpty()) text = System.getProperty("com.baidu.speech.text", "");
        return text;
    }

    private static final class AsrManager implements EventManager {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<>();
        private boolean running = false;
        private boolean finalSent = false;
        private boolean longSpeech = false;
        private String text = "";
        private final Runnable endpoint = this::sentenceEnd;

        @Override
        public void registerListener(EventListener listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            // 回调都在主线程
            handler.post(() -> handle(name, params));
        }

        private void handle(String name, String params) {
            switch (name) {
                case "asr.start":
                    if (running) finish();
                    start(params);
                    break;
                case "asr.stop":
                    if (running) finish();
                    break;
                case "asr.cancel":
                    if (running) {
                        handler.removeCallbacks(endpoint);
                        running = false;
                        emit("asr.exit", status(0, "Speech Recognize cancel"));
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Unlike the SDK, no microphone is opened, and every start parameter except the two read
         * below is ignored.
         */
        private void start(String params) {
            long timeout = 800;
            longSpeech = false;
            try {
                JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
                timeout = json.optLong("vad.endpoint-timeout", timeout);
                longSpeech = json.optBoolean("enable.long.speech", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            running = true;
            finalSent = false;
            text = currentText();
            emit("asr.ready", status(0, "Service ready"));
            emit("asr.begin", status(0, "Speech begin"));
            // One partial result holds the whole preset text, whereas the SDK sends growing
            // partial results while speech goes on.
            if (!text.isEmpty()) emit("asr.partial", result("partial_result", text));
            // The end of speech comes from this timer alone, not from silence detected in audio.
            handler.postDelayed(endpoint, Math.max(timeout, 0));
        }

        /** 一句话说完: 送出最终结果, 非长语音时结束识别 */
        private void sentenceEnd() {
            if (!running) return;
            emit("asr.end", status(0, "Speech end"));
            if (!text.isEmpty()) emit("asr.partial", result("final_result", text));
            finalSent = true;
            if (!longSpeech) finish();
        }

        private void finish() {
            handler.removeCallbacks(endpoint);
            if (!finalSent) {
                emit("asr.end", status(0, "Speech end"));
                if (!text.isEmpty()) emit("asr.partial", result("final_result", text));
                finalSent = true;
            }
            running = false;
            if (text.isEmpty()) {
                emit("asr.finish", status(7, "No recognition result match"));
            } else {
                emit("asr.finish", status(0, "Speech Recognize success."));
            }
            emit("asr.exit", status(0, "Speech Recognize finish"));
        }

        private void emit(String name, String params) {
            for (EventListener l : new ArrayList<>(listeners)) {
                l.onEvent(name, params, null, 0, 0);
            }
        }

        private static String status(int error, String desc) {
            try {
                return new JSONObject().put("error", error).put("desc", desc).put("sub_error", 0).toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        private static String result(String type, String text) {
            try {
                return new JSONObject()
                        .put("results_recognition", new JSONArray().put(text))
                        .put("result_type", type)
                        .put("best_result", text)
                        .put("error", 0)
                        .toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
