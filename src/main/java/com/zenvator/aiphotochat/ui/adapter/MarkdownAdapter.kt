/*
 * Builds a Markwon RecyclerView adapter that shows parsed Markdown as one list row per block.
 * create sends fenced code blocks and GFM tables to their own layouts and sends text, paragraphs,
 * ordered lists and bullet lists to one shared entry. That shared entry binds the node, applies an
 * optional text color, makes links tappable and forwards taps to an optional callback. debug walks
 * a paragraph's or ordered list's direct text children and logs the text it finds.
 */
package com.zenvator.aiphotochat.ui.adapter

import android.content.Context
import android.text.method.LinkMovementMethod
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.other.CodeEntry
import com.zenvator.aiphotochat.other.ContextExtend
import com.zenvator.aiphotochat.other.SimpleEntry
import com.zenvator.aiphotochat.widget.MarkdownTextView
import io.noties.markwon.Markwon
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.table.TableEntry
import kotlin.jvm.JvmStatic
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.BulletList
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.Text
import timber.log.Timber


object MarkdownAdapter {
    /**
     * A textColor of 0 keeps the layout's own color. When onItemClick is given, it is called for
     * taps on the row and on its text.
     */
    @JvmStatic
    fun create(
        context: Context,
        textColor: Int = 0,
        onItemClick: (() -> Unit)? = null
    ): MarkwonAdapter  {
        val isDarkMode = ContextExtend.isDarkThemeJava(context)

        // This one entry instance serves four node types, so its binding must not assume a
        // particular node class; it binds into primary_text_view of the assistant row layout.
        val entry = object : SimpleEntry(R.layout.chat_base_markdown_adapter_node_assistant, R.id.primary_text_view) {
            override fun bindHolder(markwon: Markwon, holder: SimpleEntry.Holder, node: Node) {
                try {
                    // The base binding runs first; the steps below only add listeners and color to
                    // the same holder.
                    super.bindHolder(markwon, holder, node)
                    // The text view's click listener reads this local flag and forwards a tap only
                    // while it is false.
                    var isSelectingText = false
                    holder.itemView.setOnClickListener {
                        Timber.d("itemView onItemClick?.invoke()")
                        onItemClick?.invoke()
                    }

                    val textView = holder.itemView.findViewById<MarkdownTextView>(R.id.primary_text_view)!!
                    // 0 works as the "not set" value, so fully transparent black cannot be
                    // requested through this parameter.
                    if (textColor != 0) {
                        textView.setTextColor(textColor)
                    }
                    // Makes link spans react to taps. The text view gets its own click listener
                    // below so that taps on the text, not only on the row, reach onItemClick.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                    textView.setOnClickListener {
                        // 如果不是在选择文本，则触发ItemClick
                        if (!isSelectingText) {
                            onItemClick?.invoke()
                            Timber.d("markdownTextView onItemClick?.invoke()")
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while binding is printed and swallowed, which leaves the row as
                    // far as binding got.
                    e.printStackTrace()
                }
            }
        }

        // The layout given here is the default for node types that match no include; each include
        // sends its node class to a dedicated entry.
        val adapter = MarkwonAdapter.builderTextViewIsRoot(R.layout.chat_base_markdown_adapter_node_assistant)
            .include(FencedCodeBlock::class.java, CodeEntry(R.layout.chat_view_code_block, R.id.text_view))
            .include(TableBlock::class.java, TableEntry.create { builder ->
                builder.tableLayout(R.layout.chat_view_table_block, R.id.table_layout)
                    .textLayoutIsRoot(R.layout.chat_view_table_cell)
            })
            .include(Text::class.java, entry)
            .include(Paragraph::class.java, entry)
            .include(OrderedList::class.java, entry)
            .include(BulletList::class.java, entry)
            .build()
        return adapter
    }

    /**
     * Logs a plain-text rebuild of a node. Only Text nodes that are direct children are collected,
     * so text nested deeper, for example under emphasis or inside a list item's paragraph, is left
     * out. Nodes that are neither Paragraph nor OrderedList are logged through toString.
     */
    private fun debug(markwon: Markwon, holder: SimpleEntry.Holder, node: Node) {
        try {
            if (node is Paragraph) {
                val textBuilder = StringBuilder()
                var child = node.firstChild

                // 遍历Paragraph的所有子节点
                while (child != null) {
                    if (child is Text) {
                        textBuilder.append(child.getLiteral())
                    }
                    child = child.next
                }
                Timber.d("Paragraph textContent $textBuilder")
            } else if (node is OrderedList) {
                val textBuilder = StringBuilder()
                var child = node.firstChild
                // Numbering starts from the list's own start number. A list starting at 3 with
                // items "a" and "b" logs "3. a\n4. b\n".
                var startNumber = node.getStartNumber()

                // 遍历有序列表的所有列表项
                while (child != null) {
                    if (child is ListItem) {
                        val itemBuilder = StringBuilder()
                        var itemChild = child.firstChild

                        // 遍历列表项的所有子节点
                        while (itemChild != null) {
                            if (itemChild is Text) {
                                itemBuilder.append(itemChild.getLiteral())
                            }
                            itemChild = itemChild.next
                        }

                        // 将列表项添加到总的字符串构建器中，并添加序号
                        textBuilder.append("$startNumber. $itemBuilder\n")
                        startNumber++
                    }
                    child = child.next
                }

                Timber.d("OrderedList listContent $textBuilder")
            } else {
                Timber.d(node.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
