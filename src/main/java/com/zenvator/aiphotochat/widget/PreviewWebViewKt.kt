/*
 * Renders a chart from an echarts option string inside an inflated WebView, with a caption above
 * it. The constructor enables JavaScript and pins the WebView to 300 dp. previewEcharts then
 * builds a page that loads the echarts script relative to the assets base URL and evaluates the
 * option inside the page. If evaluating the option or setOption throws, the page shows the error
 * text in place of the chart.
 */
package com.zenvator.aiphotochat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvator.aiphotochat.R
import org.json.JSONObject

/**
 * 代码块的图表预览：WebView 里用 echarts（assets/echarts/echarts.min.js）按 option JSON 画图
 */
class PreviewWebViewKt @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val webView: WebView
    private val preview: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_preview_webview, this, true)
        webView = findViewById<WebView>(R.id.web_view)!!
        preview = findViewById<TextView>(R.id.preview)!!
        webView.settings.javaScriptEnabled = true
        // 图表需要固定高度，wrap_content 的 WebView 在脚本画图前高度为 0
        webView.layoutParams = webView.layoutParams.apply {
            height = (300 * resources.displayMetrics.density).toInt()
        }
    }

    /**
     * @param echartsJson echarts 的 option（JSON）
     */
    fun previewEcharts(echartsJson: String) {
        preview.text = "图表预览"
        // 作为 JS 字符串字面量传入，页面内再求值（option 可能是带函数的 JS 对象字面量而非严格 JSON）
        val literal = JSONObject.quote(echartsJson.trim())
        val html = """
            <!DOCTYPE html>
            <html>
            <head>
            <meta charset="utf-8">
            <meta name="viewport" content="width=device-width, initial-scale=1">
            <script src="echarts/echarts.min.js"></script>
            <style>html, body, #chart { margin: 0; width: 100%; height: 100%; }</style>
            </head>
            <body>
            <div id="chart"></div>
            <script>
            try {
              var chart = echarts.init(document.getElementById('chart'));
              chart.setOption(new Function('return (' + $literal + ')')());
            } catch (e) {
              document.body.innerText = '图表数据有误：' + e;
            }
            </script>
            </body>
            </html>
        """.trimIndent()
        // The trailing slash of the asset base URL lets the relative script src resolve to the
        // bundled echarts file.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
    }
}
