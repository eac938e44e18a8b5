package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat streams. The answer is built from the messages received: it repeats the last user
 * question (and the pictures sent with it) and says what the conversation held, then goes out in
 * small pieces in the line format each caller reads.
 */
final class Chat {

    private Chat() {
    }

    /** Last user question, its pictures, and counts over all messages. */
    static final class Ask {
        String question = "";
        final List<String> images = new ArrayList<>();
        int messages;
        int userTurns;
        int systemChars;
    }

    static Ask read(JSONArray messages) {
        Ask ask = new Ask();
        if (messages == null) {
            return ask;
        }
        for (Object o : messages) {
            if (!(o instanceof JSONObject)) {
                continue;
            }
            JSONObject m = (JSONObject) o;
            ask.messages++;
            String role = m.getString("role");
            Object content = m.get("content");
            if ("system".equals(role)) {
                ask.systemChars += String.valueOf(content).length();
            } else if ("user".equals(role)) {
                ask.userTurns++;
                ask.images.clear();
                StringBuilder text = new StringBuilder();
                if (content instanceof JSONArray) {
                    for (Object p : (JSONArray) content) {
                        if (!(p instanceof JSONObject)) {
                            continue;
                        }
                        JSONObject part = (JSONObject) p;
                        if ("image_url".equals(part.getString("type")) && part.getJSONObject("image_url") != null) {
                            ask.images.add(part.getJSONObject("image_url").getString("url"));
                        } else if (part.getString("text") != null) {
                            text.append(part.getString("text"));
                        }
                    }
                } else if (content != null) {
                    text.append(content);
                }
                ask.question = text.toString().trim();
            }
        }
        return ask;
    }

    static String answer(Ask ask, String model) {
        StringBuilder sb = new StringBuilder();
        sb.append("你的问题是：").append(ask.question.isEmpty() ? "（空）" : ask.question).append("\n\n");
        if (!ask.images.isEmpty()) {
            sb.append("随问题发来的图片：").append(String.join("、", ask.images)).append("\n\n");
        }
        sb.append("（本地替身服务按收到的 ").append(ask.messages).append(" 条消息作答：第 ")
                .append(ask.userTurns).append(" 次提问，问题 ").append(ask.question.codePointCount(0, ask.question.length()))
                .append(" 字");
        if (ask.systemChars > 0) {
            sb.append("，系统提示 ").append(ask.systemChars).append(" 字");
        }
        if (model != null && !model.isEmpty()) {
            sb.append("，模型 ").append(model);
        }
        return sb.append("。）").toString();
    }

    static String reasoning(Ask ask) {
        return "先读最后一次提问（" + ask.question.codePointCount(0, ask.question.length()) + " 字），"
                + "再结合前面的 " + (ask.messages - 1) + " 条消息，按原文复述作答。";
    }

    /** Pieces of at most n code points. */
    static List<String> pieces(String text, int n) {
        List<String> out = new ArrayList<>();
        int[] cps = text.codePoints().toArray();
        for (int i = 0; i < cps.length; i += n) {
            out.add(new String(cps, i, Math.min(n, cps.length - i)));
        }
        return out;
    }

    /**
     * POST [http]://gpt-wechat.[host]/api/chat/completions (config.ChatGPTBot): JSON
     * {model, messages, stream, ...}; answers "data: {choices:[{delta:{content}}]}" lines, with
     * delta.reasoning_content first for reasoning models, ending with "data: [DONE]".
     * Without messages: HTTP 400 {code:400, msg}.
     */
    static void completions(Req r) throws IOException {
        JSONObject body = r.json();
        JSONArray messages = body.getJSONArray("messages");
        Ask ask = read(messages);
        if (ask.userTurns == 0) {
            r.json(400, Req.result(400, "messages 中没有用户提问", null));
            return;
        }
        String model = body.getString("model");
        try (OutputStream out = r.stream("text/event-stream")) {
            if (model != null && (model.contains("r1") || model.contains("reason"))) {
                for (String p : pieces(reasoning(ask), 6)) {
                    sse(out, "reasoning_content", p);
                }
            }
            for (String p : pieces(answer(ask, model), 6)) {
                sse(out, "content", p);
            }
            JSONObject last = new JSONObject(true);
            JSONObject choice = new JSONObject(true);
            choice.put("index", 0);
            choice.put("delta", new JSONObject());
            choice.put("finish_reason", "stop");
            last.put("choices", new JSONArray().fluentAdd(choice));
            write(out, "data: " + last.toJSONString() + "\n\n");
            write(out, "data: [DONE]\n\n");
        }
    }

    private static void sse(OutputStream out, String key, String piece) throws IOException {
        JSONObject delta = new JSONObject();
        delta.put(key, piece);
        JSONObject choice = new JSONObject(true);
        choice.put("index", 0);
        choice.put("delta", delta);
        JSONObject chunk = new JSONObject(true);
        chunk.put("object", "chat.completion.chunk");
        chunk.put("choices", new JSONArray().fluentAdd(choice));
        write(out, "data: " + JSON.toJSONString(chunk) + "\n\n");
    }

    /**
     * POST https://chat-api.example/api/aiFlow/aiChat (helper.ChatHelper.withChat) and
     * https://chat.example/api/aiFlow/chat (func module ChatHelper.withChat): JSON {model, messages};
     * answers plain lines that the caller joins without separator (a line break inside the text is
     * written as the two characters "\n"), ending with the line "[SUCCESS]".
     * Without messages: HTTP 400.
     */
    static void aiFlow(Req r) throws IOException {
        JSONObject body = r.json();
        Ask ask = read(body.getJSONArray("messages"));
        if (ask.userTurns == 0) {
            r.json(400, Req.result(400, "messages 中没有用户提问", null));
            return;
        }
        try (OutputStream out = r.stream("text/plain")) {
            for (String p : pieces(answer(ask, body.getString("model")), 6)) {
                write(out, p.replace("\r", "").replace("\n", "\\n") + "\n");
            }
            write(out, "[SUCCESS]\n");
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
        out.flush();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
