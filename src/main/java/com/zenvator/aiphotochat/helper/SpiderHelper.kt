/*
 * Runs one search query on three engines at once, each in its own SpiderWebView, and parses each
 * results page with Jsoup into a list of result links. It then opens up to SINGLE_MAX_SIZE of
 * those links per engine in further web views. Each opened page is stripped of style and script,
 * flattened to body text, shortened and passed to finishBlock. The shared taskId and currentTaskId
 * let cancel() make pending callbacks of a run drop their result, and views keeps every web view
 * created so cancel() can destroy them. dataList is a separate holder for strings that callers
 * set, read and clear.
 */
package com.zenvator.aiphotochat.helper

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog

import com.zenvator.aiphotochat.ui.view.SpiderWebView
import com.zenvator.aiphotochat.utils.UiKit

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

import timber.log.Timber

object SpiderHelper {

    /**
     * Engine codes passed to getEngineName and disposeUrlHtml; getEngineName maps any other value
     * to the unknown-engine label.
     */
    const val ENGINE_BAIDU = 1
    const val ENGINE_WUZHUISO = 2
    const val ENGINE_ZHIHU = 3

    @JvmStatic
    fun getEngineName(engine: Int): String {
        return when (engine) {
            ENGINE_BAIDU -> "百度引擎"
            ENGINE_WUZHUISO -> "无追搜引擎"
            ENGINE_ZHIHU -> "知乎引擎"
            else -> "未知引擎"
        }
    }

    /**
     * Public count of result pages opened in the current run; spider resets it and each engine's
     * parse step adds its share.
     */
    var SUM_MAX_SIZE = 8
    /**
     * Cap on result links opened per engine.
     */
    private val SINGLE_MAX_SIZE = 4
    /**
     * taskId is the live run number; cancel() raises it, so a callback comparing it with a number
     * taken earlier sees a mismatch and stops. currentTaskId is that earlier number for the search
     * pages, set by spider.
     */
    private var taskId = 1000
    private var currentTaskId = taskId
    /**
     * Every web view created by a run, held so cancel() can destroy them all.
     */
    private val views = mutableListOf<SpiderWebView>()
    private var dataList = mutableListOf<String>()

    fun getData(): MutableList<String> {
        return dataList
    }

    fun hasData(): Boolean {
        return dataList.isNotEmpty()
    }

    /**
     * Replaces the held list with the caller's instance rather than copying or appending, so a
     * later clearData also empties the caller's list.
     */
    fun addData(value: MutableList<String>) {
        Timber.d("addData size ${value.size}")
        dataList = value
    }

    fun clearData() {
        dataList.clear()
    }

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun spider(context: Context, wd: String, finishBlock: (value: String) -> Unit, errorBlock: (value: String) -> Unit) {
        Timber.d("spider wd $wd")
        // The total starts from zero on every run, and each engine adds the number of result pages
        // it opens, at most SINGLE_MAX_SIZE. For example, Baidu with 6 links adds 4, Zhihu with 2
        // adds 2 and an empty WuZhuiSo list adds 0, giving 6. Each opened page that loads calls
        // finishBlock once; an engine whose page yields no links calls errorBlock with its name.
        SUM_MAX_SIZE = 0
        // Takes the run number before any load starts; the search-page callbacks compare against
        // it. It stays equal to taskId until cancel() is called.
        currentTaskId = taskId
        val webViewByBaidu = SpiderWebView(context)
        val webViewByWuZhuiSo = SpiderWebView(context)
        val webViewByZhiHu = SpiderWebView(context)
        views.add(webViewByBaidu)
        views.add(webViewByWuZhuiSo)
        views.add(webViewByZhiHu)
        // 百度爬虫
        spiderByBaidu(context, webViewByBaidu, wd, finishBlock, errorBlock)
        // 无追搜爬虫
        spiderByWuZhuiSo(context, webViewByWuZhuiSo, wd, finishBlock, errorBlock)
        // 知乎爬虫
        spiderByZhiHu(context, webViewByZhiHu, wd, finishBlock, errorBlock)
    }

    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun spiderByBaidu(
        context: Context,
        webView: SpiderWebView,
        wd: String,
        finishBlock: (value: String) -> Unit,
        errorBlock: (value: String) -> Unit
    ) {
        // Percent-encodes the query as UTF-8, so a space becomes + and each Chinese character
        // becomes %XX triples, before it goes into the query string.
        val decode = URLEncoder.encode(wd, "utf-8")
        webView.loadUrl("https://www.baidu.com/s?wd=$decode") {
            // Drops the result if cancel() ran after spider started; a null page is ignored.
            if (currentTaskId != taskId) {
                Timber.d("cancel exec")
                return@loadUrl
            }
            if (it != null) {
                // Parsing and the creation of more web views are handed to UiKit.post rather than
                // done inside the load callback.
                UiKit.post { disposeHtmlByBaidu(context, it, finishBlock, errorBlock) }
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun spiderByWuZhuiSo(
        context: Context,
        webView: SpiderWebView,
        wd: String,
        finishBlock: (value: String) -> Unit,
        errorBlock: (value: String) -> Unit
    ) {
        val decode = URLEncoder.encode(wd, "utf-8")
        webView.loadUrl("https://www.wuzhuiso.com/s?q=${decode}&src=sousuo_switchengine") {
            if (currentTaskId != taskId) {
                Timber.d("cancel exec")
                return@loadUrl
            }
            if (it != null) {
                UiKit.post { disposeHtmlByWuZhuiSo(context, it, finishBlock, errorBlock) }
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun spiderByZhiHu(
        context: Context,
        webView: SpiderWebView,
        wd: String,
        finishBlock: (value: String) -> Unit,
        errorBlock: (value: String) -> Unit
    ) {
        val decode = URLEncoder.encode(wd, "utf-8")
        webView.loadUrl("https://www.zhihu.com/search?q=${decode}&type=content&time_interval=a_week") {
            if (currentTaskId != taskId) {
                Timber.d("cancel exec")
                return@loadUrl
            }
            if (it != null) {
                UiKit.post { disposeHtmlByZhiHu(context, it, finishBlock, errorBlock) }
            }
        }
    }

    @JvmStatic
    fun cancel() {
        // Raising the number makes every pending callback of the old run see a mismatch and
        // return, even if its web view still delivers a page.
        taskId += 1
        views.forEach {
            destroyWebView(it)
        }
        views.clear()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun disposeHtmlByBaidu(
        context: Context,
        html: String,
        finishBlock: (value: String) -> Unit,
        errorBlock: (value: String) -> Unit
    ) {
        Timber.d("disposeHtmlByBaidu html -> ${html.length}")
        // This local copy shadows the field, so the result-page callbacks below are tied to the
        // task number at parse time, not to the one spider stored.
        val currentTaskId = taskId
        val urlList = getUrlListByBaidu(html)
        if (urlList.isEmpty()) {
            Timber.d("disposeHtmlByBaidu url list is empty")
            // An engine whose results page yields no usable links adds nothing to SUM_MAX_SIZE and
            // opens no pages.
            errorBlock.invoke(getEngineName(ENGINE_BAIDU))
            return
        }
        // For 6 links maxSize is 4; for 3 links it is 3.
        var maxSize = if (urlList.size >= SINGLE_MAX_SIZE) SINGLE_MAX_SIZE else urlList.size
        SUM_MAX_SIZE += maxSize
        Timber.d("disposeHtmlByBaidu urlList size -> ${urlList.size}")
        urlList.forEachIndexed { index, url ->
            if (index > maxSize - 1) return
            Timber.d("disposeHtmlByBaidu url -> $url")
            // Each result link gets its own fresh web view, registered in views before loading so
            // cancel() can destroy it.
            val webView = SpiderWebView(context)
            views.add(webView)
            webView.loadUrl(url) {
                if (currentTaskId != taskId) {
                    Timber.d("cancel exec")
                    return@loadUrl
                }
                if (it != null) {
                    disposeUrlHtml(url, it, ENGINE_BAIDU, finishBlock)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun disposeHtmlByZhiHu(
        context: Context,
        html: String,
        finishBlock: (value: String) -> Unit,
        errorBlock: (value: String) -> Unit
    ) {
        Timber.d("disposeHtmlByZhiHu html -> ${html.length}")
        val currentTaskId = taskId
        val urlList = getUrlListByZhiHu(html)
        if (urlList.isEmpty()) {
            Timber.d("disposeHtmlByZhiHu url list is empty")
            errorBlock.invoke(getEngineName(ENGINE_ZHIHU))
            return
        }
        // Same cap as for Baidu: the first min(size, SINGLE_MAX_SIZE) links are opened, each in
        // its own web view added to views.
        var maxSize = if (urlList.size >= SINGLE_MAX_SIZE) SINGLE_MAX_SIZE else urlList.size
        SUM_MAX_SIZE += maxSize
        Timber.d("disposeHtmlByZhiHu urlList size -> ${urlList.size}")
        urlList.forEachIndexed { index, url ->
            if (index > maxSize - 1) return
            Timber.d("disposeHtmlByZhiHu url -> $url")
            val webView = SpiderWebView(context)
            views.add(webView)
            webView.loadUrl(url) {
                if (currentTaskId != taskId) {
                    Timber.d("cancel exec")
                    return@loadUrl
                }
                if (it != null) {
                    disposeUrlHtml(url, it, ENGINE_ZHIHU, finishBlock)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun disposeHtmlByWuZhuiSo(
        context: Context,
        html: String,
        finishBlock: (value: String) -> Unit,
        errorBlock: (value: String) -> Unit
    ) {
        Timber.d("disposeHtmlByWuZhuiSo html -> ${html.length}")
        val currentTaskId = taskId
        val urlList = getUrlListByWuZhuiSo(html)
        if (urlList.isEmpty()) {
            Timber.d("disposeHtmlByWuZhuiSo url list is empty")
            errorBlock.invoke(getEngineName(ENGINE_WUZHUISO))
            return
        }
        var maxSize = if (urlList.size >= SINGLE_MAX_SIZE) SINGLE_MAX_SIZE else urlList.size
        SUM_MAX_SIZE += maxSize
        Timber.d("disposeHtmlByWuZhuiSo urlList size -> ${urlList.size}")
        urlList.forEachIndexed { index, url ->
            if (index > maxSize - 1) return
            Timber.d("disposeHtmlByWuZhuiSo url -> $url")
            val webView = SpiderWebView(context)
            views.add(webView)
            webView.loadUrl(url) {
                // Checks the task number captured when this results page was parsed.
                if (currentTaskId != taskId) {
                    Timber.d("cancel exec")
                    return@loadUrl
                }
                if (it != null) {
                    disposeUrlHtml(url, it, ENGINE_WUZHUISO, finishBlock)
                }
            }
        }
    }

    private fun disposeUrlHtml(
        url: String,
        html: String,
        engine: Int,
        finishBlock: (value: String) -> Unit
    ) {
        Timber.d("disposeUrlHtml engine -> ${getEngineName(engine)} url -> $url html -> ${html.length}")
        var fullContent = extractContent(html)
        // Long text is cut to indexes 0 through 800, so a 1000-character body yields 801
        // characters; shorter text passes unchanged.
        if (fullContent.length > 800) fullContent = fullContent.substring(0..800)
        finishBlock.invoke(fullContent)
    }

    private fun getUrlListByZhiHu(html: String): MutableList<String> {
        val result = mutableListOf<String>()
        try {
            // The base URI lets absUrl turn a relative href into a full zhihu.com link; without a
            // resolvable URL absUrl gives an empty string and the entry is skipped below.
            val doc = Jsoup.parse(html,"https://www.zhihu.com") // 传入html文件到Jsoup
            val elements = doc.select("div.List-item") // 在页面中找到对应的div.List-item标签
            Timber.d("getUrlListByZhiHu elements -> %s", elements.size)
            for (i in 0 until elements.size) {
                // 条目中没有<a>的话就跳过
                if (elements[i].select("a").size <= 0) continue
                // 找到<a>的href
                val href = elements[i].select("a")[0].absUrl("href")
                Timber.d("getUrlListByZhiHu element href -> $href")
                // Keeps only absolute http(s) links.
                if (!href.startsWith("http") && !href.startsWith("https")) continue
                // Links that lead back into a search page are dropped, so only result pages are
                // opened.
                if (href.contains("search?q=")) continue
                result.add(href)
            }
        } catch (e: Exception) {
            // Any parse failure is printed and the links gathered so far are returned, so the
            // caller sees an empty or partial list rather than an exception.
            e.printStackTrace()
        }
        return result
    }

    private fun getUrlListByWuZhuiSo(html: String): MutableList<String> {
        val result = mutableListOf<String>()
        try {
            val doc = Jsoup.parse(html) // 传入html文件到Jsoup
            val elements = doc.select("div.r-results > .res-list") // 在页面中找到对应的div.r-results > .res-list条目
            val size = elements.size
            for (i in 0 until size) {
                // 条目中没有<a>的话就跳过
                if (elements[i].select("a.alink").size <= 0) continue
                // 找到<a>的href
                val href = elements[i].select("a.alink").attr("href")
                // With no base URI a relative href stays relative and fails this check, so only
                // absolute links survive.
                if (!href.startsWith("http") && !href.startsWith("https")) continue
                result.add(href)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun getUrlListByBaidu(html: String): MutableList<String> {
        val result = mutableListOf<String>()
        try {
            val doc = Jsoup.parse(html) // 传入html文件到Jsoup
            val elements = doc.select("div.c-result-content > article") // 在页面中找到对应的div.c-result-content > article条目
            for (i in 0 until elements.size) {
                // 取出条目的rl-link-href
                val href = elements[i].attr("rl-link-href")
                // An article without the attribute gives an empty string, which fails this test
                // and is skipped.
                if (!href.startsWith("http") && !href.startsWith("https")) continue
                // Results whose link contains wenda are left out.
                if (href.contains("wenda")) continue
                result.add(href)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun extractContent(html: String): String {
        val document = Jsoup.parse(html)
        document.select("style").remove() // 去除style标签内容
        document.select("script").remove() // 去除script标签内容
        // Jsoup's text() joins the body's text nodes with normalised whitespace, giving one line
        // of readable text.
        val body: Element = document.body()
        var bodyContent: String = body.text().replace("\\s+", " ")
        return bodyContent
    }

    /**
     * Null is ignored. History and cache are cleared and the view is pointed at about:blank,
     * replacing the loaded page before the view is released.
     */
    private fun destroyWebView(webView: WebView?) {
        if (webView == null) return
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.freeMemory()
        webView.destroy()
    }

    /**
     * Shows text in a dialog titled 源码 whose confirm button only closes it.
     */
    private fun showHtml(context: Context, text: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("源码").setMessage(text).setPositiveButton("确定") { dialog, id ->
        }
        builder.show()
    }

}
