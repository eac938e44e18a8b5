/*
 * Checks how code blocks in chat answers are shown as previews, and runs on a 400dp by 1600dp
 * screen. The first test follows a mind map block from a chat answer into MarkmapActivity and then
 * exports the drawing as an SVG file. The second renders one markdown text through MarkdownAdapter
 * and checks each row: chart blocks load an echarts page into a WebView, other code stays as code
 * and a table becomes TableRows. The third checks the rules in ChartChecker and EchartsHelper
 * directly. StandInServer.start() runs before every test, and waits go through waitFor, which
 * keeps stepping the main looper while background work runs.
 */
package com.zenvator.aiphotochat.preview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.interfaces.BaseDialog
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.helper.ChartChecker
import com.zenvator.aiphotochat.helper.ChatHostHelper
import com.zenvator.aiphotochat.helper.EchartsHelper
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.activity.MarkmapActivity
import com.zenvator.aiphotochat.ui.adapter.MarkdownAdapter
import com.zenvator.aiphotochat.ui.fragment.ChatFragmentV4Kt
import com.zenvator.aiphotochat.ui.fragment.HomeFragment
import com.zenvator.aiphotochat.utils.Markdown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.File
import java.time.Duration

/** code-block previews in a chat answer (mind map, echarts, mermaid) and the mind map export. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RichPreviewTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Loops until cond holds, for at most 30 seconds. Each round moves the main looper's clock
     * forward by 20 ms and then sleeps 10 ms of real time, so both posted UI work and work on
     * other threads can make progress. When time runs out, check throws IllegalStateException with
     * "timed out waiting for" and the name.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Returns the root followed by all of its descendants, depth first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * isShown is true only if the view and all of its ancestors are visible and it is attached to
     * a window. Views with the same id in hidden parts of the row are therefore skipped.
     */
    private fun shown(root: View, id: Int): List<View> = views(root).filter { it.id == id && it.isShown }

    @Test
    fun mindmapInAChatAnswerOpensThePreviewThatExportsSvg() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The chat screen is opened only after ChatHostHelper reports success.
        waitFor("chat host") { ChatHostHelper.isSucceed() }
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        home.requireView().findViewById<View>(R.id.shapeLinearLayout2).performClick()
        val chat = Robolectric.buildActivity(ChatActivityV4Kt::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val frag = chat.supportFragmentManager.fragments.first { it is ChatFragmentV4Kt } as ChatFragmentV4Kt

        // the stand-in answer repeats the question, so the answer carries this mind map block
        frag.inputView.setText("整理成思维导图：\n```mindmap\n# 学习计划\n## 数学\n## 英语\n```")
        frag.sendView.performClick()
        waitFor("the answer") {
            // The answer counts as done when asking has stopped and the last item in the list has
            // item type 10004 and is marked finished.
            !frag.isAsking && frag.adapter.data.lastOrNull()?.let { it.itemType == 10004 && it.isFinished } == true
        }
        val list = frag.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The answer is at position 1, after the question. Scrolling and then idling 50 ms makes
        // sure its view holder is bound.
        list.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val answer = list.findViewHolderForAdapterPosition(1)!!.itemView
        // single() requires exactly one visible preview button inside the answer.
        val previewBtn = shown(answer, R.id.previewBtn).single() as TextView
        assertEquals("预览", previewBtn.text.toString())
        previewBtn.performClick()

        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(MarkmapActivity::class.java.name, intent.component?.className)
        // The extra holds only the body of the mindmap fence, without the fence marks and without
        // the text before it.
        assertEquals("# 学习计划\n## 数学\n## 英语\n", intent.getStringExtra("text"))
        val markmap = Robolectric.buildActivity(MarkmapActivity::class.java, intent).setup().get()
        val web = markmap.findViewById<WebView>(R.id.main)
        val page = "file:///android_asset/markmap/index.html"
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertTrue(markmap.assets.open("markmap/index.html").reader().readText().contains("function setContent(md)"))
        // Robolectric's WebView runs no page, so the test fires onPageFinished itself. The
        // activity responds by loading a javascript: URL that calls setContent with the markdown.
        shadowOf(web).webViewClient.onPageFinished(web, page)
        // The markdown is passed as a quoted JS string, so every newline appears as the escape \n.
        assertEquals("javascript:setContent(\"# 学习计划\\n## 数学\\n## 英语\\n\")", shadowOf(web).lastLoadedUrl)

        // export: the SVG button asks the page for the drawing, which hands it to window.app
        markmap.findViewById<View>(R.id.svgBtn).performClick()
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:window.app.downloadSvg("))
        // The activity registers its JavaScript bridge under the name "app". Calling downloadSvg
        // by reflection does what the page's script would do through window.app.
        val bridge = shadowOf(web).getJavascriptInterface("app")
        bridge.javaClass.getMethod("downloadSvg", String::class.java).invoke(bridge, "<g><text>学习计划</text></g>")
        shadowOf(Looper.getMainLooper()).idle()
        // The bridge answers with a DialogX BottomMenu. The newest running one offers PNG and SVG
        // export.
        val menu = BaseDialog.getRunningDialogList().filterIsInstance<BottomMenu>().last()
        assertEquals(listOf("保存为PNG图片", "保存为SVG图片"), menu.menuList.map { it.toString() })
        val dir = File(LocalConfig.IMG_FILE_SAVE_PATH)
        // listFiles returns null if the folder does not exist, so orEmpty turns that into an empty
        // set.
        fun svgs() = dir.listFiles { f -> f.name.endsWith(".svg") }?.toSet().orEmpty()
        val before = svgs()
        // Index 1 is the SVG entry, matching its position in the list checked above.
        menu.onMenuItemClickListener.onClick(menu, "保存为SVG图片", 1)
        waitFor("the export dialog") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.startsWith("已导出至：") == true
        }
        // Subtracting the files that existed before must leave exactly one new .svg file.
        val file = (svgs() - before).single()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains(file.absolutePath))
        val svg = file.readText()
        assertTrue(svg.startsWith("<svg xmlns=\"http://www.w3.org/2000/svg\""))
        // The saved file wraps the SVG body from the bridge in an svg root element with the SVG
        // namespace, and ends with the closing tag.
        assertTrue(svg.endsWith("<g><text>学习计划</text></g></svg>"))
    }

    @Test
    fun echartsAndJsonChartsDrawInAWebViewOtherBlocksStayCode() {
        // A bare AppCompatActivity hosts a RecyclerView, so MarkdownAdapter is tested on its own,
        // without the chat screen.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(host)
        list.layoutManager = LinearLayoutManager(host)
        host.setContentView(list)
        val adapter = MarkdownAdapter.create(host)
        list.adapter = adapter
        val pie = "{\"series\": [{\"type\": \"pie\", \"data\": [{\"name\": \"甲\", \"value\": 1}]}]}"
        val notChart = "{\"name\": \"甲\", \"value\": 1}"
        // Five blocks give five rows: an echarts fence, a json fence holding a pie option, a json
        // fence that is not a chart, a mermaid fence and a two-row table.
        adapter.setMarkdown(
            Markdown.withRecyclerView(host),
            "```echarts\n{title: {text: '销量'}, series: [{type: 'bar', data: [1, 2]}]}\n```\n\n" +
                    "```json\n$pie\n```\n\n```json\n$notChart\n```\n\n```mermaid\ngraph TD\nA-->B\n```\n\n" +
                    "| 科目 | 分数 |\n| --- | --- |\n| 数学 | 90 |\n"
        )
        adapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Every position needs a bound view holder, which the tall screen allows here. Otherwise
        // the !! would fail.
        val rows = (0 until adapter.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(5, rows.size)

        fun chartHtml(row: View): String {
            assertEquals(View.GONE, row.findViewById<View>(R.id.code_view).visibility)
            val web = row.findViewById<View>(R.id.previewWebView)
            assertEquals(View.VISIBLE, web.visibility)
            val load = shadowOf(views(web).filterIsInstance<WebView>().single()).lastLoadDataWithBaseURL
            assertEquals("file:///android_asset/", load.baseUrl)
            assertTrue(load.data.contains("<script src=\"echarts/echarts.min.js\"></script>"))
            return load.data
        }
        // an echarts block is evaluated as a JS object literal
        assertTrue(chartHtml(rows[0]).contains("\"{title: {text: '销量'}, series: [{type: 'bar', data: [1, 2]}]}\""))
        // a json block that is an echarts option is drawn too, without its extra spaces
        assertTrue(chartHtml(rows[1]).contains("{\\\"series\\\":[{\\\"type\\\":\\\"pie\\\""))

        // plain json stays code with its language and copy button; mermaid adds a preview button
        for ((row, language) in listOf(rows[2] to "json", rows[3] to "mermaid")) {
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.code_view).visibility)
            assertEquals(View.GONE, row.findViewById<View>(R.id.previewWebView).visibility)
            assertEquals(language, row.findViewById<TextView>(R.id.text_view_language).text.toString())
        }
        // Plain json gets no preview button, and mermaid does.
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.previewBtn).visibility)
        assertEquals(View.VISIBLE, rows[3].findViewById<View>(R.id.previewBtn).visibility)

        // a markdown table becomes a table of cells
        val table = rows[4].findViewById<TableLayout>(R.id.table_layout)
        // The --- separator line becomes no row, so the header and the one data row make two rows.
        assertEquals(2, table.childCount)
        val cells = (0 until 2).map { r ->
            val row = table.getChildAt(r) as TableRow
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
        assertEquals(listOf(listOf("科目", "分数"), listOf("数学", "90")), cells)
    }

    @Test
    fun chartRulesNeedSeriesTypeAndForBarAndLineBothAxes() {
        assertTrue(ChartChecker.isPieChartData("{\"series\":[{\"type\":\"pie\"}]}"))
        // A bar chart needs both xAxis and yAxis as well as a series type of bar, so a missing
        // yAxis fails.
        assertFalse(ChartChecker.isBarChartData("{\"xAxis\":{},\"series\":[{\"type\":\"bar\"}]}"))
        assertTrue(ChartChecker.isBarChartData("{\"xAxis\":{},\"yAxis\":{},\"series\":[{\"type\":\"bar\"}]}"))
        assertTrue(ChartChecker.isLineChartData("{\"xAxis\":{},\"yAxis\":{},\"series\":[{\"type\":\"line\"}]}"))
        // Both axes are present, but the series type is bar, so the line check fails.
        assertFalse(ChartChecker.isLineChartData("{\"xAxis\":{},\"yAxis\":{},\"series\":[{\"type\":\"bar\"}]}"))
        // a bare number, a non-object series entry and text that is no JSON are no chart
        assertFalse(ChartChecker.isPieChartData("42"))
        assertFalse(ChartChecker.isBarChartData("{\"xAxis\":{},\"yAxis\":{},\"series\":[\"bar\"]}"))
        assertFalse(EchartsHelper.containsEcharts("画一个饼图"))
        // bare chart JSON is taken whole, a fence only between its marks
        assertEquals("\n{\"series\":[{\"type\":\"pie\"}]}", EchartsHelper.extractEcharts("{\"series\":[{\"type\":\"pie\"}]}"))
        // Only the text between ```echarts and the next ``` is returned. The ``` after the
        // trailing text is ignored.
        assertEquals("\n{a:1}\n", EchartsHelper.extractEcharts("图：```echarts\n{a:1}\n```后记```"))
    }
}
