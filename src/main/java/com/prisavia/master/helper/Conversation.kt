/*
 * Holds a chat history of question/answer pairs, turns it into the role/content JSON array that
 * ChatHelper.withChat sends, and rebuilds that history from a saved Session's JSON. chat picks the
 * model, then calls toJson, which also trims the stored list to contextLength. from reads back the
 * layout toJson writes, so the image content array must keep the same element order in both.
 */
package com.prisavia.master.helper

import android.os.Handler
import com.zenvator.aiphotochat.model.Session
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * contextLength counts Message pairs, not JSON entries, so a system prompt plus 20 answered pairs
 * yields 41 entries.
 */
data class Conversation(
    val messages: ArrayList<Message>,
    var model: String = "glm-4-air",
    var system: String = "",
    var contextLength: Int = 20,
    var session: Session? = null
) {

    fun chat(
        handler: Handler,
        onStart: (() -> Unit)? = null,
        chatHolder: ChatHolder? = null,
        onMessage: ((String) -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onEnd: ((String) -> Unit)? = null
    ) {
        // Any image question switches the conversation to the vision model
        for (msg in messages) {
            // Nothing here resets model, so it stays glm-4v on later calls even after the image
            // pair has been trimmed away.
            if (msg.question is ImageMessage) {
                model = "glm-4v"
            }
        }
        // toJson runs here, so every chat call also trims messages before the payload is built.
        ChatHelper.withChat(
            model, toJson(), handler, chatHolder, onStart, onMessage, onError, onEnd
        )
    }


    fun toJson(): JSONArray {
        val json = JSONArray()
        if (system.isNotEmpty()) {
            json.put(JSONObject().put("role", "system").put("content", system))
        }
        // Trimming changes messages in place: with contextLength 20 and 25 pairs, the first 5
        // pairs are removed for good.
        if (messages.size > contextLength) {
            val tmp = messages.takeLast(contextLength)
            messages.clear()
            messages.addAll(tmp)
        }
        for (msg in messages) {
            when (msg.question) {
                is TextMessage -> {
                    json.put(
                        JSONObject().put("role", "user")
                            .put("content", (msg.question as TextMessage).content)
                    )
                }
                is LargeTextMessage -> {
                    json.put(
                        JSONObject().put("role", "user").put(
                            "content",
                            (msg.question as LargeTextMessage).question + "\n" + (msg.question as LargeTextMessage).content
                        )
                    )
                }
                is ImageMessage -> {
                    json.put(
                        JSONObject().put("role", "user").put(
                            "content",
                            JSONArray()
                                .put(
                                    JSONObject().put("type", "image_url")
                                        .put("image_url", JSONObject().put("url", (msg.question as ImageMessage).image))
                                )
                                .put(JSONObject().put("type", "text").put("text", (msg.question as ImageMessage).content))
                        )
                    )
                }
            }
            // A pending question with an empty answer emits only its user entry, so the array can
            // end on an unanswered user turn.
            if (msg.answer.content.isNotEmpty()) {
                json.put(
                    JSONObject().put("role", "assistant")
                        .put("content", msg.answer.content)
                )
            }
        }
        return json;
    }

    companion object {
        @Throws(JSONException::class)
        fun from(session: Session): Conversation {
            val messages = ArrayList<Message>()
            val msg = JSONArray(session.message)
            // pair collects a user turn until an assistant entry completes it; a trailing user
            // entry with no assistant reply is never added, and system entries are skipped.
            var pair = Message(TextMessage(""), TextMessage(""))
            for (i in 0 until msg.length()) {
                val m = msg.getJSONObject(i)
                if (m.getString("role") == "assistant") {
                    pair.answer.content = m.getString("content")
                    messages.add(pair)
                    pair = Message(TextMessage(""), TextMessage(""))
                } else if (m.getString("role") == "user") {
                    // optJSONArray gives null when content is a plain string, which is how text
                    // turns are told apart from image turns.
                    val image = m.optJSONArray("content")
                    if (image == null) {
                        // A LargeTextMessage saved by toJson comes back here as one TextMessage
                        // holding the question and content joined by a newline.
                        pair.question = TextMessage(m.getString("content"))
                    } else {
                        // The indices follow toJson's order: the image_url object first, the text
                        // object second.
                        val msgContent = image.getJSONObject(1).getString("text")
                        val img = image.getJSONObject(0).getJSONObject("image_url").getString("url")
                        pair.question = ImageMessage(msgContent, img)
                    }
                }
            }
            // model, system and contextLength fall back to their defaults; chat switches to glm-4v
            // again if any image question is present.
            return Conversation(
                messages,
                session = session
            )
        }
    }
}
