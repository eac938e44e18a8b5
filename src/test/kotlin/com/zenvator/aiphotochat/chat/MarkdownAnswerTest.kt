/*
 * Sends one question that mixes a fenced kotlin block, a two-column table and an inline \( \)
 * formula, then inspects the nested msgRv list inside the answer row. all() collects every view of
 * a type in a subtree, hidden ones included, unlike ChatTestBase.texts, which keeps only visible
 * TextViews. The test checks the code block's language label, text and copy button; the table's
 * single TableLayout with its header and body row; and an AsyncDrawableSpan whose destination is
 * the LaTeX source.
 */
package com.zenvator.aiphotochat.chat

import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.R
import io.noties.markwon.image.AsyncDrawableSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** An answer with a code block, a table and a formula renders each as its own kind of block. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MarkdownAnswerTest : ChatTestBase() {

    private fun <T : View> all(root: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        fun walk(v: View) {
            // type.cast yields T without an unchecked cast. The walk descends into every ViewGroup
            // whatever its visibility.
            if (type.isInstance(v)) out.add(type.cast(v)!!)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun codeTableAndFormulaRender() {
        val chat = openChatFromHome(startApp())
        // The Kotlin escapes \\( and \\) put \( and \) into the message text itself.
        ask(chat, "看代码\n```kotlin\nval x = 1\n```\n\n| 名称 | 值 |\n|---|---|\n| a | 1 |\n\n公式 \\(x^2+y^2=z^2\\) 成立")
        val blocks = row(chat, 1).findViewById<RecyclerView>(R.id.msgRv)

        // code block: language label, the code, and a copy button
        val language = blocks.findViewById<TextView>(R.id.text_view_language)
        assertEquals("kotlin", language.text.toString())
        // trim() ignores any whitespace around the code text.
        assertEquals("val x = 1", blocks.findViewById<TextView>(R.id.text_view).text.toString().trim())
        clickText(blocks, "复制代码")
        assertEquals("已复制代码", ShadowToast.getTextOfLatestToast())
        val clipboard = chat.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("val x = 1", clipboard.primaryClip!!.getItemAt(0).text.toString().trim())

        // table: header row and one body row of two cells
        val rows = all(blocks, TableLayout::class.java).single().let { t -> (0 until t.childCount).map { t.getChildAt(it) as TableRow } }
        assertEquals(listOf(listOf("名称", "值"), listOf("a", "1")),
            rows.map { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } })

        // formula: \( \) is turned into an inline LaTeX drawable
        val formulas = all(blocks, TextView::class.java).flatMap { tv ->
            (tv.text as? Spanned)?.let { s -> s.getSpans(0, s.length, AsyncDrawableSpan::class.java).map { it.drawable.destination } } ?: emptyList()
        }
        assertTrue(formulas.toString(), formulas.contains("x^2+y^2=z^2"))
    }
}
