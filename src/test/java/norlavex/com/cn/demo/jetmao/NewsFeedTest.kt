/*
 * Tests the home's news feed against a local NewsServer that serves stories from a TSV file. Its
 * address is set as a system property when the test instance is built, before any activity starts.
 * Every test but the last waits for posts_zhihu or the screen to fill, then checks the stories'
 * order and slots, how opening a story fetches its detail, the failure and offline paths, and the
 * fallback web card. The last test feeds a subscriber one good result and one failed result
 * directly.
 */
package norlavex.com.cn.demo.jetmao

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import norlavex.com.cn.demo.jetmao.AppRun.click
import norlavex.com.cn.demo.jetmao.AppRun.freshProcess
import norlavex.com.cn.demo.jetmao.AppRun.shows
import norlavex.com.cn.demo.jetmao.AppRun.waitFor
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_zhihu
import norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity
import norlavex.com.cn.demo.jetmao.service.entity.HttpResultEntity
import norlavex.com.cn.demo.jetmao.service.subscriber.DefaultHttpResultSubscriber
import norlavex.com.cn.demo.jetmao.ui.MainActivity
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.jetmao.ui.webView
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
import rx.Observable

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NewsFeedTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server on a free port,
     * stopped in end().
     */
    private val server = AppRun.newsServer()
    private val running = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun useTheTestClock() {
        AppRun.composeClock = compose.mainClock
    }

    @After
    fun end() {
        running.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { running += it }.get()

    @Test
    fun theHomeListsTheLatestDaysStoriesNewestFirstWithAWebCardEveryFourthSlot() {
        freshProcess()
        val home = start()
        // Five is the number of stories the data holds for the day the feed lists.
        assertTrue(waitFor({ posts_zhihu.size == 5 }))
        // The day before tomorrow with stories is 2026-12-15 in the data; onNext lists them from the last.
        assertEquals(listOf("菜市场里的新鲜事", "雪后的古镇", "学校里的象棋比赛", "一杯好茶的三个秘诀", "地铁新线路开始试运行"),
            posts_zhihu.map { it.title })
        // Every listed story comes from the same day.
        assertTrue(posts_zhihu.all { it.date == "2026-12-15" })
        assertTrue(waitFor({ shows(home, "雪后的古镇") }))
        // The list's first slot holds a web card, so the first story's title is not on screen.
        assertFalse(shows(home, "菜市场里的新鲜事")) // slot 0 is a web card
    }

    @Test
    fun aStoryOpensItsPageWithTheDetailFetched() {
        freshProcess()
        val home = start()
        assertTrue(waitFor({ shows(home, "雪后的古镇") }))
        click(home, "雪后的古镇")
        var next: android.content.Intent? = null
        // Opening a story first fetches its detail from the server, so the reader starts only
        // after that reply.
        assertTrue(waitFor({ next = shadowOf(home).nextStartedActivity; next != null }))
        assertEquals(WebViewActivity::class.java.name, next!!.component!!.className)
        assertEquals("https://daily.zhihu.com/story/9700304", outtext)
    }

    @Test
    fun aStoryWhoseDetailCanNotBeFetchedGoesBackToTheHome() {
        freshProcess()
        val home = start()
        assertTrue(waitFor({ shows(home, "雪后的古镇") }))
        // The server stops after the list loads, so only the detail request fails.
        server.stop()
        click(home, "雪后的古镇")
        // No reader starts within two seconds, and the home stays on screen with the list.
        assertFalse(waitFor({ shadowOf(home).nextStartedActivity != null }, 2000))
        assertTrue(waitFor({ shows(home, "雪后的古镇") }))
    }

    @Test
    fun withTheServerDownTheHomeShowsTheOfflineCardAndTheFallbackWebCard() {
        freshProcess()
        // Stopping the server before start makes the list request fail, so the feed shows a single
        // offline card.
        server.stop()
        val home = start()
        assertTrue(waitFor({ posts_zhihu.isNotEmpty() }))
        assertEquals("网络没连啊", posts_zhihu.single().title)
        // The fallback web card opens one of the news sites.
        assertTrue(waitFor({ webView != null }))
        val sites = norlavex.com.cn.demo.Datasource().loadAffirmations().map { home.getString(it.urlResourceId) }
        // The fallback web card loads one of the addresses listed by Datasource.
        assertTrue(shadowOf(webView).lastLoadedUrl in sites)
    }

    @Test
    fun theResultSubscriberHandsOnSuccessAndFailure() {
        var got: String? = null
        var error: Pair<Int, String>? = null
        val subscriber = object : DefaultHttpResultSubscriber<String>() {
            override fun onSuccess(t: String?) { got = t }
            override fun _onError(status: Int, msg: String) { error = status to msg }
        }
        // This entity has data and no error code, so it reaches onSuccess.
        val ok = HttpResultEntity<String>().apply { data = "数据" }
        // An entity with an error code reaches _onError with that code and its message.
        val failed = HttpResultEntity<String>().apply { errorCode = 3; msg = "出错了" }
        // just emits both items synchronously on this thread, so both callbacks have run before
        // the assertions.
        Observable.just(ok, failed).subscribe(subscriber)
        assertEquals("数据", got)
        assertEquals(3 to "出错了", error)
    }
}
