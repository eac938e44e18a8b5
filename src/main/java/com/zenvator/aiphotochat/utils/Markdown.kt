/*
 * Builds Markwon renderers for chat text: withRecyclerView and withTextView both pass through with
 * into create, which puts together one plugin chain and then picks the table support for the
 * target view. The chain covers strikethrough, inline parsing, Prism4j code highlighting, Glide
 * images with rounded corners, tap-to-preview images, inline and block LaTeX, HTML with a font tag
 * handler, linkify and code resizing. Table colours follow the system night mode read at build
 * time. Each call builds a new Markwon instance. removeMarkdownFormat instead uses a builder with
 * no added plugins to reduce markdown to plain text.
 */
package com.zenvator.aiphotochat.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.app.App
import com.zenvator.aiphotochat.helper.Dpi
import com.zenvator.aiphotochat.other.CodeResizePlugin
import com.zenvator.aiphotochat.other.FontTagHandler
import com.zenvator.aiphotochat.other.MyGrammarLocator
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TableAwareMovementMethod
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageProps
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.movement.MovementMethodPlugin
import io.noties.markwon.recycler.table.TableEntryPlugin
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j
import org.commonmark.node.Image
import timber.log.Timber
import java.util.concurrent.Executors

object Markdown {
    /**
     * Holds at most 100 drawables keyed by string; adding a 101st evicts the least recently used
     * entry.
     */
    val latexCache = LruCache<String, Drawable>(100)

    @JvmStatic
    fun withRecyclerView(context: Context): Markwon {
        return with(context, true)
    }

    @JvmStatic
    fun withTextView(context: Context): Markwon {
        return with(context, false)
    }
    private fun with(context: Context, isRecyclerView: Boolean): Markwon {

        return create(context, isRecyclerView)
    }

    private fun create(context: Context, isRecyclerView: Boolean): Markwon {
        // Keeps only the night-mode bits of uiMode, so other uiMode flags such as the device type
        // don't affect the comparison below.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Light theme unless the system is in night mode
        val currentTheme = currentNightMode != Configuration.UI_MODE_NIGHT_YES
        val builder = Markwon.builder(context)
            .usePlugin(CorePlugin.create())
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(MarkwonInlineParserPlugin.create())
            .usePlugin(
                SyntaxHighlightPlugin.create(
                    Prism4j(MyGrammarLocator()),
                    Prism4jThemeDefault.create(context.resources.getColor(R.color.code_bg))
                )
            ) // 集成 GlidePlugin 用于图片显示

            .usePlugin(GlideImagesPlugin.create(object : GlideImagesPlugin.GlideStore {
                override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> {
                    // Every markdown image is center-cropped and then given rounded corners with a
                    // radius of 8.dp.
                    val corners = RoundedCorners(8.dp)
                    return Glide.with(App.app)
                        .load(drawable.destination)
                        .centerCrop()
                        .transform(corners)
                }

                // Markwon calls this when it drops an AsyncDrawable, so the pending Glide request
                // for that target is cleared through the same Glide manager that started it.
                override fun cancel(target: Target<*>) {
                    Glide.with(App.app).clear(target)
                }
            }))
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    // Replaces the span for every Image node with a clickable one; props carries
                    // the image destination that the click handler reads.
                    builder.addFactory(Image::class.java) { configuration, props ->
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // 图片点击事件的处理
                                Timber.d("click Span ${ImageProps.DESTINATION.require(props)}")

                                // asImageViewer needs a source view and the span has none, so a
                                // detached 100.dp square ImageView is created for each click.
                                val imageView = ImageView(context)
                                imageView.layoutParams = ViewGroup.LayoutParams(100.dp, 100.dp)

                                // Opens a viewer on a one-item list at position 0; the
                                // source-update callback does nothing and ic_logo is passed to the
                                // Glide loader.
                                XPopup.Builder(context)
                                    .asImageViewer(
                                        imageView,
                                        0,
                                        arrayListOf<Any>(
                                            ImageProps.DESTINATION.require(props)
                                        ), { popupView, position -> }, SmartGlideImageLoader(R.drawable.ic_logo)
                                    )
                                    .show()
                            }
                        }
                    }
                }
            }) // 集成 JLatexMathPlugin 用于数学表达式
            .usePlugin(JLatexMathPlugin.create(53f) { plugin ->
                plugin.inlinesEnabled(true)
                    .errorHandler { latex, error ->
                        Timber.e("LaTeX Error Failed to parse: latex $latex error $error")
                        // Returning null gives no replacement drawable, so a formula that fails to
                        // parse is only logged.
                        null

                    }
                    .executorService(Executors.newCachedThreadPool()) // 使用自定义线程池
                    .blocksLegacy(true)
                plugin.blocksEnabled(true)

            }).usePlugin(HtmlPlugin.create { plugin ->
                plugin.addHandler(FontTagHandler())
            })
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(MovementMethodPlugin.none())
            .usePlugin(CodeResizePlugin())
        // Recycler targets draw tables through TableEntryPlugin with theme colours; for example,
        // in night mode currentTheme is false, so every border, header and row colour comes from
        // the dark resources.
        if (isRecyclerView) {
            builder.usePlugin(TableEntryPlugin.create {
                it.tableBorderWidth(Dpi.dip2px(context, 1f)).tableBorderColor(
                    context.resources.getColor(
                        if (currentTheme) R.color.table_border_color_light else R.color.table_border_color_dark
                    )
                )//表格边框
                    .tableCellPadding(Dpi.dip2px(context, 8f))
                    .tableHeaderRowBackgroundColor(
                        context.resources.getColor(
                            if (currentTheme) R.color.table_head_color_light else R.color.table_head_color_dark
                        )
                    )//表格头部背景颜色
                    .tableOddRowBackgroundColor(
                        context.resources.getColor(
                            if (currentTheme) R.color.table_row_color_light2 else R.color.table_row_color_dark2
                        )
                    )//表格奇数行背景颜色
                    .tableEvenRowBackgroundColor(
                        context.resources.getColor(
                            if (currentTheme) R.color.table_row_color_light else R.color.table_row_color_dark
                        )
                    )//表格偶数行背景颜色
            })
        } else {
            // Plain TextView targets use the span-based TablePlugin with a movement method that
            // can handle touches inside table cells.
            builder.usePlugin(TablePlugin.create(context))
                .usePlugin(MovementMethodPlugin.create(TableAwareMovementMethod.create()));
        }
        return builder.build()
    }
    /**
     * Only CorePlugin syntax is parsed here and toString drops every span; for example, "**hi**"
     * becomes "hi", but LaTeX or HTML are not given any special handling.
     */
    @JvmStatic
    fun removeMarkdownFormat(context: Context,markdownText: String): String {
        // 初始化 Markwon 实例
        val markwon = Markwon.builder(context).build()

        // 转换 Markdown 文本并移除格式
        val spanned : Spanned = markwon.toMarkdown(markdownText)

        // 返回纯字符串形式的文本
        return spanned.toString()
    }
}
