package com.zenvator.aiphotochat.screens

import android.os.Looper
import android.webkit.WebView
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.ui.activity.DocFilePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** DocFilePreviewActivity shows a local text file as text, other files and web documents by their address. */
@RunWith(RobolectricTestRunner::class)
class DocFilePreviewTest {

    @Test
    fun localTextAndWebDocumentAreShown() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The text holds < and >, so the check below can see that they reach the WebView escaped
        // as &lt; and &gt; rather than as raw markup.
        val file = File(main.cacheDir, "notes.txt").apply { writeText("勾股定理：a² + b² = c² <证明>") }

        DocFilePreviewActivity.startByFilePath(main, file.path)
        val local = Robolectric.buildActivity(DocFilePreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(local.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertTrue(shown.data, shown.data.contains("勾股定理：a² + b² = c² &lt;证明&gt;"))

        // other files go to the WebView as they are
        val pdf = File(main.cacheDir, "paper.pdf").apply { writeBytes("%PDF-1.4".toByteArray()) }
        DocFilePreviewActivity.startByFilePath(main, pdf.path)
        val other = Robolectric.buildActivity(DocFilePreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("file://" + pdf.path, shadowOf(other.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        DocFilePreviewActivity.startByFileUrl(main, "https://files.example/doc/lesson.html", "lesson", "html")
        val web = Robolectric.buildActivity(DocFilePreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://files.example/doc/lesson.html", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
