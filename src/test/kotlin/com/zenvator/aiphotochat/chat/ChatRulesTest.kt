/*
 * Tests the chat's rules: context carried into a follow-up, refusal of a second send while busy,
 * an unresolvable host, stop during streaming, a model banner set through setChatModelV2, and
 * source-tag rewriting in SourceTagHandle. The first four tests go through the app from home; the
 * last calls handleSourceTag directly. ChatHostHelper's host is shared state, so the failure test
 * restores it in finally whatever happens.
 */
package com.zenvator.aiphotochat.chat

import android.view.View
import com.zenvator.aiphotochat.R
import com.alibaba.fastjson.JSONObject
import com.zenvator.aiphotochat.helper.ChatHostHelper
import com.zenvator.aiphotochat.helper.SourceTagHandle
import com.zenvator.aiphotochat.model.ChatModelV2Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The rules the chat rests on: context, busy lock, failure, stop, model banner and its prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ChatRulesTest : ChatTestBase() {

    @Test
    fun followUpCarriesThePreviousRoundAndABusyChatRefusesAnotherQuestion() {
        val chat = openChatFromHome(startApp())
        ask(chat, "第一题：3+4等于几？")

        chat.inputView.setText("第二题：再加5呢？")
        chat.sendView.performClick()
        // This send arrives while the second question is still being asked, so it is refused with
        // a toast and never becomes an item.
        chat.inputView.setText("插队的问题")
        chat.sendView.performClick()
        assertEquals("请等待当前问题回答完毕", ShadowToast.getTextOfLatestToast())
        waitAnswered(chat)

        // [system?] user, assistant, user: the server counts what it received
        val answer = chat.adapter.data.last().msg
        assertTrue(answer, answer.startsWith("你的问题是：第二题：再加5呢？"))
        // 3 = the first question, its answer and the new question, so earlier rounds travel with a
        // follow-up.
        assertTrue(answer, answer.contains("收到的 3 条消息作答：第 2 次提问"))
        assertEquals(listOf(2, 10004, 2, 10004), chat.adapter.data.map { it.itemType })
    }

    @Test
    fun failedRequestShowsTheErrorAndFreesTheInput() {
        val chat = openChatFromHome(startApp())
        val stop = chat.requireView().findViewById<View>(R.id.stopChatLayout)
        val host = ChatHostHelper.getHost()
        ChatHostHelper.setHost("offline.example")   // a name that does not resolve
        try {
            chat.inputView.setText("断网时的问题")
            chat.sendView.performClick()
            waitUntil("the failure") { !chat.isAsking }
        } finally {
            ChatHostHelper.setHost(host)
        }
        // On failure the answer slot holds a type 1 item that shows the error, rather than 10004.
        assertEquals(listOf(2, 1), chat.adapter.data.map { it.itemType })
        val error = shownText(row(chat, 1))
        assertTrue(error, error.contains("网络异常，请重试"))
        assertEquals(View.GONE, stop.visibility)

        // Once the host is back, the next question is answered normally.
        ask(chat, "恢复后的问题")
        assertTrue(chat.adapter.data.last().msg.startsWith("你的问题是：恢复后的问题"))
    }

    @Test
    fun stopEndsTheAnswerAndNothingArrivesAfterIt() {
        val chat = openChatFromHome(startApp())
        val stop = chat.requireView().findViewById<View>(R.id.stopChatLayout)
        chat.inputView.setText("一个要停下的问题")
        chat.sendView.performClick()
        // Straight after send, before the looper runs, the answer placeholder is type 10001.
        assertEquals(listOf(2, 10001), chat.adapter.data.map { it.itemType })

        stop.performClick()
        assertFalse(chat.isAsking)
        assertEquals(View.GONE, stop.visibility)
        // 50 rounds of 40 ms looper time plus 10 ms of real sleep give late stream data time to
        // arrive. Only the question may remain.
        repeat(50) { idle(40); Thread.sleep(10) }
        assertEquals(listOf(2), chat.adapter.data.map { it.itemType })

        ask(chat, "停下之后再问")
        // The stopped round keeps its question, so there are two questions and one answer.
        assertEquals(listOf(2, 2, 10004), chat.adapter.data.map { it.itemType })
    }

    @Test
    fun modelBannerShowsAndItsPromptGoesWithTheQuestion() {
        val chat = openChatFromHome(startApp())
        chat.setChatModelV2(ChatModelV2Data("翻译官", "你是一名翻译官", "发给我中文，我译成英文"))
        idle()
        // Setting a model adds two items before any question: the banner (type 1) and a card (type
        // 10009).
        assertEquals(listOf(1, 10009), chat.adapter.data.map { it.itemType })
        assertTrue(shownText(row(chat, 0)).contains("当前模式为【模型模式】，对话模型：翻译官"))
        assertTrue(shownText(row(chat, 1)).contains("发给我中文，我译成英文"))

        val answer = ask(chat, "今天天气很好")
        // 你是一名翻译官 has 7 characters, so the second constructor argument reaches the server as the
        // system prompt.
        assertTrue(answer, answer.contains("系统提示 7 字"))
    }

    @Test
    fun everySourceTagLinksToItsSearchResult() {
        val results = listOf(JSONObject().fluentPut("link", "https://a.example/"), JSONObject().fluentPut("link", "https://b.example/"))
        // three tags, two results: the third tag names result 1 and keeps its link
        val text = SourceTagHandle.handleSourceTag("A【0†source】B【0†source】C【1†source】", results, true)
        // Tag n maps to results[n], so both 【0】 tags get the first link.
        assertEquals("A[【0】](https://a.example/)B[【0】](https://a.example/)C[【1】](https://b.example/)", text)
    }
}
