/*
 * Keeps an ordered list of question-and-answer pairs and turns it into the role/content JSON array
 * passed to ChatHelper.withChat. from rebuilds a conversation from a session's stored JSON, chat
 * picks the model and hands off the request, and toJson builds the payload. Because toJson trims
 * messages in place, the history itself shrinks to contextLength whenever a payload is built.
 */
package com.zenvator.aiphotochat.model

import android.os.Handler
import com.zenvator.aiphotochat.helper.ChatHelper
import com.zenvator.aiphotochat.helper.ChatHolder
import org.json.JSONArray
import org.json.JSONObject

data class Conversation(
    val messages: ArrayList<Message>,
    var model: String = "glm-4-air",
    var system: String="",
    var contextLength: Int = 20,
    var session: Session?=null) {
    companion object {
        /**
         * Walks stored entries in order, filling a pending Message from the user entry and
         * committing it when the assistant entry arrives, so a trailing user entry with no reply
         * is dropped.
         */
        fun from(session: Session): Conversation {
            val messages = arrayListOf<Message>()
            val msg = JSONArray(session.message)
            var mm = Message(TextMessage(""),TextMessage(""))
            for(i in 0 until msg.length()) {
                val mi = msg.getJSONObject(i)
                if(mi.getString("role")=="assistant") {
                    mm.answer.content = mi.getString("content")
                    messages.add(mm)
                    mm = Message(TextMessage(""),TextMessage(""))
                } else if(mi.getString("role")=="user") {
                    // Array content is read as an image entry, URL at index 0 and text at index 1,
                    // the order toJson writes; string content falls through to TextMessage.
                    mi.optJSONArray("content")?.let { img ->
                        mm.question = ImageMessage(img.getJSONObject(1).getString("text"),img.getJSONObject(0).getJSONObject("image_url").getString("url"))
                    } ?: {
                        mm.question = TextMessage(mi.getString("content"))
                    }()
                }
            }
            return Conversation(messages, session = session)
        }
    }
    fun chat(
        handler: Handler,
        onStart: (() -> Unit)? = null,
        chatHolder: ChatHolder? = null,
        onMessage: ((String)->Unit)? = null,
        onError: ((String)->Unit)? = null,
        onEnd: ((String)->Unit)? = null
    ) {
        // Any image question switches the model to glm-4v, and it stays switched for later calls
        // on this conversation.
        messages.forEach {
            if(it.question is ImageMessage) {
                model = "glm-4v"
            }
        }
        ChatHelper.withChat(model,this.toJson(), handler,chatHolder,onStart,onMessage,onError,onEnd)
    }

    fun toJson(): JSONArray {
        val result = JSONArray()
        if(system.isNotEmpty()) {
            result.put(JSONObject().put("role", "system").put("content", system))
        }
        // Trimming mutates messages: with 25 pairs and contextLength 20, the first 5 are removed
        // for good, not just from this payload.
        if(messages.size> contextLength) {
            val lastMessages = messages.takeLast(contextLength)
            messages.clear()
            messages.addAll(lastMessages)
        }
        messages.forEach {
            if(it.question is TextMessage) {
                result.put(JSONObject().put("role", "user").put("content", (it.question as TextMessage).content))
            } else if(it.question is LargeTextMessage) {
                result.put(
                    JSONObject().put("role", "user").put(
                        "content",
                        (it.question as LargeTextMessage).question + "\n" + (it.question as LargeTextMessage).content
                    )
                )
            } else if(it.question is ImageMessage) {
                result.put(
                    JSONObject().put("role","user").put("content", JSONArray().put(JSONObject().put("type","image_url").put("image_url",JSONObject().put("url",
                        (it.question as ImageMessage).image))).put(JSONObject().put("type","text").put("text",
                            (it.question as ImageMessage).content)))
                )
            }
            // An empty answer adds no assistant entry, so the array can end on a user turn.
            if(it.answer.content.isNotEmpty()) {
                result.put(JSONObject().put("role", "assistant").put("content", it.answer.content))
            }
        }

        return result
    }
}
