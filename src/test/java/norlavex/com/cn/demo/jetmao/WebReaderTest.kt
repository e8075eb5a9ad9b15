/*
 * Drives the web reader screen under Robolectric. Each test sets the address through the shared
 * outtext value, builds a WebViewActivity, and plays the WebView's client callbacks by hand
 * through Robolectric shadows. It then checks the Compose bars, the spoken text, the started
 * intents and shared values such as webtitle, weburl, bookmark and needurl. Setup gives AppRun the
 * Compose test clock, runs freshProcess and readies speech before any test runs. Teardown pauses,
 * stops and destroys each activity the test built. The last test calls the page script object's
 * getSource directly to check which page text reaches DEFAULT_INPUT_TEXT.
 */
package norlavex.com.cn.demo.jetmao

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.AppRun.click
import norlavex.com.cn.demo.jetmao.AppRun.clickablesIn
import norlavex.com.cn.demo.jetmao.AppRun.fields
import norlavex.com.cn.demo.jetmao.AppRun.freshProcess
import norlavex.com.cn.demo.jetmao.AppRun.icons
import norlavex.com.cn.demo.jetmao.AppRun.nodes
import norlavex.com.cn.demo.jetmao.AppRun.spoken
import norlavex.com.cn.demo.jetmao.AppRun.type
import norlavex.com.cn.demo.jetmao.AppRun.waitFor
import norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity
import norlavex.com.cn.demo.jetmao.ui.DEFAULT_INPUT_TEXT
import norlavex.com.cn.demo.jetmao.ui.MainActivity
import norlavex.com.cn.demo.jetmao.ui.bookmark
import norlavex.com.cn.demo.jetmao.ui.needurl
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.jetmao.ui.webView
import norlavex.com.cn.demo.jetmao.ui.webtitle
import norlavex.com.cn.demo.jetmao.ui.weburl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.CustomWebViewClient
import unnamed.InJavaScriptLocalObj

/**
 * Fixes the screen at 411 by 891 dp and xxhdpi, so the Compose buttons that tests pick by position
 * lay out the same way on each run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WebReaderTest {
    /**
     * An empty rule starts no activity of its own; tests build their activities through
     * Robolectric, and the rule supplies the main clock handed to AppRun.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Each controller that open or the home test builds is added here, so end can tear it down
     * after the test.
     */
    private val running = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * Runs before each test. The clock goes to AppRun first, then freshProcess runs, then speech
     * is readied, so every test starts with an engine that has come up.
     */
    @Before
    fun useTheTestClock() {
        AppRun.composeClock = compose.mainClock
        freshProcess()
        TtsManagerReady()
    }

    /**
     * Walks the controllers in the order they were built, taking each one through pause, stop and
     * destroy.
     */
    @After
    fun end() = running.forEach { it.pause().stop().destroy() }

    /**
     * Initialises the TtsManager singleton with the application context, then calls
     * AppRun.voiceReady, so speak buttons in the tests reach an engine.
     */
    private fun TtsManagerReady() {
        norlavex.com.cn.demo.tts.tts.TtsManager.getInstance().init(ApplicationProvider.getApplicationContext())
        AppRun.voiceReady()
    }

    /**
     * The address travels only through the shared outtext, which the activity loads on setup (the
     * first test checks lastLoadedUrl against it). setup runs create, start and resume, and the
     * controller is recorded for teardown.
     */
    private fun open(address: String): WebViewActivity {
        outtext = address
        return Robolectric.buildActivity(WebViewActivity::class.java).setup().also { running += it }.get()
    }

    /** Plays the page: its title arrives, it finishes loading, and its script hands over its HTML. */
    private fun load(reader: WebViewActivity, title: String, html: String) {
        val page = reader.findViewById<WebView>(R.id.webView2)
        val chrome = shadowOf(page).webChromeClient
        // Starts the page at the address that open stored in outtext.
        shadowOf(page).webViewClient.onPageStarted(page, outtext, null)
        chrome.onReceivedTitle(page, title)
        // Reaching 100 percent makes the activity load its page-source script, which the next line
        // checks before the script's HTML is handed over.
        chrome.onProgressChanged(page, 100)
        assertEquals(WebViewActivity.PAGE_SOURCE_SCRIPT, shadowOf(page).lastLoadedUrl)
        // The activity registers this object under "java_obj". The test feeds it the same HTML the
        // script would pass to both of its calls.
        val page_obj = shadowOf(page).getJavascriptInterface("java_obj") as InJavaScriptLocalObj
        page_obj.processHTML(html)
        page_obj.getSource(html)
    }

    @Test
    fun anAddressOpensWithItsProgressTitleAndAddress() {
        val reader = open("https://article.example/a")
        val page = reader.findViewById<WebView>(R.id.webView2)
        assertEquals("https://article.example/a", shadowOf(page).lastLoadedUrl)
        // A progress of 60 shows as 0.6 on the Compose progress bar, which is found as the first
        // node that carries ProgressBarRangeInfo.
        shadowOf(page).webChromeClient.onProgressChanged(page, 60)
        val bar = nodes(reader).first { SemanticsProperties.ProgressBarRangeInfo in it.config }
        assertEquals(0.6f, bar.config[SemanticsProperties.ProgressBarRangeInfo].current, 0.001f)
        // A received title is stored in the shared webtitle, and weburl holds the opened address.
        shadowOf(page).webChromeClient.onReceivedTitle(page, "示例文章")
        assertEquals("示例文章", webtitle)
        assertEquals("https://article.example/a", weburl)
    }

    @Test
    fun theSpeakButtonsReadTheTitleThenThePageWithoutTheFilteredParts() {
        val reader = open("https://m.ppzuowen.com/book/a.html")
        // Three paragraphs; the middle one, with the publish-time label, is filtered out. Each
        // kept paragraph comes out wrapped in single spaces, so the two kept paragraphs meet with
        // a double space between them.
        load(reader, "一本好书的名字", "<p>第一段正文。</p><p>发布时间：昨天</p><p>第二段正文。</p>")
        val bar = clickablesIn(reader, R.id.compose_view2)
        click(bar.last()) // read at 1.0
        // The 1.0 button speaks the title with a full stop added, then the body. The 1.2 button
        // speaks only the body.
        assertEquals(listOf("一本好书的名字。", " 第一段正文。  第二段正文。 "), spoken().takeLast(2))
        click(bar[bar.size - 2]) // read at 1.2
        assertEquals(" 第一段正文。  第二段正文。 ", spoken().last())
    }

    @Test
    fun shareSendsTheTitleAndAddressAndBookmarkAddsThePage() {
        val reader = open("https://article.example/b")
        load(reader, "可以收藏的文章", "<p>正文</p>")
        // The page must first show as not yet bookmarked, so the later change to favourite comes
        // from the tap.
        waitFor({ reader.isFavorite == false })
        click(clickablesIn(reader, R.id.compose_view2)[1])
        val chooser = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the title followed directly by the address, with nothing between
        // them.
        assertEquals("可以收藏的文章https://article.example/b", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The button count is taken before bookmarking, because the bookmark button stops being
        // clickable once the page is saved.
        val buttons = clickablesIn(reader, R.id.compose_view2).size
        click(clickablesIn(reader, R.id.compose_view2)[2])
        assertTrue(waitFor({ reader.isFavorite }))
        // The bookmark list stores the same title-plus-address string that is shared.
        assertTrue("可以收藏的文章https://article.example/b" in bookmark.value)
        // The bookmark turns to its grey form, which takes no tap.
        assertTrue(waitFor({ clickablesIn(reader, R.id.compose_view2).size == buttons - 1 }))
    }

    @Test
    fun backStopsTheSpeechAndClosesLeavingTheNextArticleFree() {
        val reader = open("https://article.example/c")
        // needurl is set to false here so the assertion at the end proves that leaving the reader
        // sets it back to true.
        needurl = false // as the article screen leaves it after starting the reader
        norlavex.com.cn.demo.tts.tts.TtsManager.getInstance().speak("正在朗读", 1f, true, 0f)
        // Picks the back button by its label. Tapping it must stop the speech started above and
        // finish the activity.
        click(AppRun.node(reader, "返回"))
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped)
        assertTrue(reader.isFinishing)
        assertTrue(needurl)
    }

    @Test
    fun linksOtherThanWebPagesGoToAnotherApp() {
        val reader = open("https://article.example/d")
        val page = reader.findViewById<WebView>(R.id.webView2)
        val client = shadowOf(page).webViewClient as CustomWebViewClient
        // Builds a main-frame GET request with a gesture and no headers; only the address differs
        // between the calls below.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A non-web scheme is claimed by the client, which returns true and hands the link to
        // another app with ACTION_VIEW. A https link returns false and is left for the WebView to
        // load.
        assertTrue(client.shouldOverrideUrlLoading(page, request("tel:10086")))
        val handed = shadowOf(reader.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handed.action)
        assertEquals("tel:10086", handed.dataString)
        assertFalse(client.shouldOverrideUrlLoading(page, request("https://article.example/e")))
    }

    @Test
    fun theTopFieldSpeaksTypedTextAndNothingWhenEmpty() {
        val reader = open("https://article.example/f")
        // Counts the spoken texts first. Tapping the first icon of the empty top field must add
        // nothing to that count.
        val before = spoken().size
        click(icons(fields(reader)[0])[0])
        assertEquals(before, spoken().size)
        type(fields(reader)[0], "请读这句话")
        click(icons(fields(reader)[0])[0])
        assertEquals("请读这句话", spoken().last())
    }

    @Test
    fun theHomesWebCardLoadsItsSite() {
        // The news server is stopped in finally, so a failed assertion does not leave it running
        // for later tests.
        val server = AppRun.newsServer()
        try {
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().also { running += it }.get()
            // The home screen sets the shared webView only when the web card is composed, so the
            // test waits for it before checking the loaded address.
            assertTrue(waitFor({ webView != null }))
            // Slot 0 of the stories is a web card with the fourth site.
            assertEquals(home.getString(R.string.url3), shadowOf(webView).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }

    @Test
    fun pageTextRulesNewsDetailParagraphsAndSiteFilters() {
        // getSource reads the shared weburl and webtitle, and its filters change with the address;
        // the site switch further down shows this.
        weburl = "https://news.example/1"
        webtitle = "新闻"
        // Text inside the news-detail div is split at the br tag, and both pieces are kept.
        InJavaScriptLocalObj().getSource("<div class=\"newsdetail_content\">第一句，这是一段足够长的新闻正文。<br>第二句</div>")
        assertTrue(DEFAULT_INPUT_TEXT.contains("第一句，这是一段足够长的新闻正文。") && DEFAULT_INPUT_TEXT.contains("第二句"))
        // A paragraph that holds only a link is dropped. Runs of spaces are collapsed before
        // comparing, so only the kept text and its wrapping spaces are checked.
        InJavaScriptLocalObj().getSource("<p>http://skip.example</p><p>保留的段落</p>")
        assertEquals(" 保留的段落 ", DEFAULT_INPUT_TEXT.replace(Regex(" +"), " "))
        // For this host, the contents paragraph and the next-page paragraph are dropped as well,
        // leaving only the body.
        weburl = "http://www.thn21.com/x"
        InJavaScriptLocalObj().getSource("<p>目录</p><p>正文</p><p>下一页 第二章</p>")
        assertEquals(" 正文 ", DEFAULT_INPUT_TEXT.replace(Regex(" +"), " "))
    }
}
