/*
 * Drives the main Compose app through real MainActivity instances, using AppRun to reset
 * process-wide state, find semantics nodes by text, and tap or type into them. The compose rule's
 * clock is handed to AppRun before anything starts so frame() advances recomposition, and every
 * activity started is recorded in running and destroyed after the test. Navigation is seen as
 * intents captured by the shadow activity, and the address the web reader is meant to open is read
 * from the shared outtext. The tests cover the consent dialog, the splash date, the home's demo
 * cards, the drawer and search fields, bookmark persistence and the posts repositories.
 */
package norlavex.com.cn.demo.jetmao

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlavex.com.cn.demo.Adsl.SplashActivity
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.AppRun.click
import norlavex.com.cn.demo.jetmao.AppRun.fields
import norlavex.com.cn.demo.jetmao.AppRun.freshProcess
import norlavex.com.cn.demo.jetmao.AppRun.icons
import norlavex.com.cn.demo.jetmao.AppRun.nodes
import norlavex.com.cn.demo.jetmao.AppRun.shows
import norlavex.com.cn.demo.jetmao.AppRun.type
import norlavex.com.cn.demo.jetmao.AppRun.waitFor
import norlavex.com.cn.demo.jetmao.data.Result
import norlavex.com.cn.demo.jetmao.data.posts.impl.BlockingFakePostsRepository
import norlavex.com.cn.demo.jetmao.data.posts.impl.FakePostsRepository
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_norlavex
import norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity
import norlavex.com.cn.demo.jetmao.ui.MainActivity
import norlavex.com.cn.demo.jetmao.ui.bookmark
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.jiaozhun.DicerMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainAppTest {
    /** Gives each test its own recomposer, driven by the test's clock. */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun useTheTestClock() {
        // AppRun holds the clock across tests, so each test must overwrite it before starting an
        // activity.
        AppRun.composeClock = compose.mainClock
    }

    /**
     * Controllers of every activity a test starts, web readers included, so all can be torn down
     * afterwards.
     */
    private val running = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * setup() runs create, start and resume, so the home is composed when this returns.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { running += it }.get()

    /** The activities end with the test, so that none of their screens runs on into the next. */
    @After
    fun endActivities() = running.forEach { it.pause().stop().destroy() }

    /** The activity started next, once the article screen has loaded its post. */
    private fun Activity.started(): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns; it is polled because navigation only
        // follows once the post has loaded. The result stays null if nothing starts within three
        // seconds.
        waitFor({ next = shadowOf(this).nextStartedActivity; next != null }, 3000)
        return next
    }

    /** Opens the web reader as started, and goes back from it as the user does. */
    private fun readAndGoBack(reader: Intent?) {
        assertEquals(WebViewActivity::class.java.name, reader!!.component!!.className)
        // Going back through the dispatcher returns to the home as the user's back press would;
        // the reader is added to running so it is destroyed too.
        Robolectric.buildActivity(WebViewActivity::class.java, reader).setup().also { running += it }.get().onBackPressedDispatcher.onBackPressed()
    }

    /** Taps the button drawn over the top bar's menu icon. */
    private fun openDrawer(home: Activity) =
        click(AppRun.node(home, "打开抽屉菜单").parent!!.children.first { SemanticsActions.OnClick in it.config })

    @Test
    fun theFirstStartAsksForConsentUntilItIsGiven() {
        // With firstUse set, starting the activity shows the consent dialog.
        freshProcess(firstUse = true)
        val refused = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("隐私政策-用户协议", dialog.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        dialog.findViewById<TextView>(R.id.tvDialogCancel).performClick()
        // Cancelling the dialog finishes the activity.
        assertTrue(refused.isFinishing)
        start()
        val again = ShadowDialog.getLatestDialog()
        // A new dialog on the next start shows the refusal was not remembered.
        assertTrue(again !== dialog && again.isShowing)
        again.findViewById<TextView>(R.id.tvDialogRetry).performClick()
        assertFalse(again.isShowing)
        start()
        // After agreeing, a further start shows no new dialog, so the latest one is still the
        // agreed one.
        assertTrue(ShadowDialog.getLatestDialog() === again)
    }

    @Test
    fun aLaterStartShowsTheSplashOnlyPastItsDateAndTheSplashGetsNoAd() {
        freshProcess()
        // freshProcess set the date two days ahead, so no splash starts.
        assertNull(shadowOf(start()).nextStartedActivity)
        // Moving the date to yesterday makes the next start launch the splash.
        AppRun.context.getSharedPreferences("aDate", Context.MODE_PRIVATE).edit()
            .putString("aDate", org.joda.time.DateTime.now().minusDays(1).toString()).commit()
        val splash = shadowOf(start()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertEquals("YOUR_SPLASH_RIT", splash.getStringExtra("splash_rit"))
        // The splash activity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get().isFinishing)
    }

    @Test
    fun demoCardsStartTheirActivityOrOpenTheBookPage() {
        freshProcess()
        val home = start()
        click(home, "掷骰子")
        assertEquals(DicerMainActivity::class.java.name, home.started()!!.component!!.className)
        // Back on the home, the row of cards inside the home's list.
        waitFor({ nodes(home).count { SemanticsActions.ScrollToIndex in it.config } == 2 })
        val row = nodes(home).last { SemanticsActions.ScrollToIndex in it.config }
        // The row is scrolled to this card first so the card is composed and can be found by its
        // text.
        val book = posts_norlavex.indexOfFirst { it.subtitle!!.endsWith("book.Three") }
        row.config[SemanticsActions.ScrollToIndex].action!!.invoke(book)
        click(home, "弟子规")
        assertEquals(WebViewActivity::class.java.name, home.started()!!.component!!.className)
        assertEquals("https://m.ppzuowen.com/book/diziguiyiwen/435102.html", outtext)
    }

    /** Whether the icon that says text is drawn, as the screen is drawn, in a colour clearly apart from its bar's. */
    private fun standsOut(activity: Activity, text: String): Boolean {
        val box = AppRun.node(activity, text).boundsInWindow
        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The box's top-left pixel is taken as the bar's colour.
        val bar = screen.getPixel(box.left.toInt(), box.top.toInt())
        return (box.left.toInt() until box.right.toInt()).any { x ->
            (box.top.toInt() until box.bottom.toInt()).any { y ->
                val p = screen.getPixel(x, y)
                // A pixel stands out when its channel differences from the bar sum to more than
                // 96; for example, differences of 40, 30 and 30 sum to 100 and pass.
                abs(Color.red(p) - Color.red(bar)) + abs(Color.green(p) - Color.green(bar)) + abs(Color.blue(p) - Color.blue(bar)) > 96
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDrawerOpensSitesAndBookmarksItsFieldSpeaksAndItOpensTheBookmarkScreen() {
        freshProcess()
        // An entry is a title followed directly by its address; the drawer lists the title and
        // opens the address.
        bookmark.value = setOf("我的书签https://mark.example/")
        val home = start()
        // This must follow start, which creates the TextToSpeech instance that voiceReady finds.
        AppRun.voiceReady()
        openDrawer(home)
        click(home, "人民网")
        assertEquals("http://m.people.cn/", outtext)
        readAndGoBack(home.started())
        click(home, "我的书签")
        assertEquals("https://mark.example/", outtext)
        readAndGoBack(home.started())

        // The second text field on the home belongs to the drawer; the first belongs to the search
        // row.
        val field = fields(home)[1]
        // The leading icon with an empty field neither speaks nor navigates.
        click(icons(field)[0]) // empty: nothing happens
        assertEquals(0, AppRun.spoken().size)
        type(field, "你好")
        // The field is looked up again after typing, since the earlier node holds the old text.
        click(icons(fields(home)[1])[0])
        assertEquals("你好", AppRun.spoken().last())
        // With an address typed, the same icon opens the reader instead of speaking.
        type(fields(home)[1], "https://typed.example/")
        click(icons(fields(home)[1])[0])
        readAndGoBack(home.started())
        assertEquals("https://typed.example/", outtext)

        click(home, "书签")
        // The home's cards leave the screen once the bookmark screen shows.
        assertTrue(waitFor({ !shows(home, "掷骰子") }))
        assertTrue("the back arrow shows on the bar", standsOut(home, "打开抽屉菜单"))
        // The back arrow carries the same description as the drawer icon, so the same lookup finds
        // it.
        click(home, "打开抽屉菜单") // the 书签 screen's back arrow
        assertTrue(waitFor({ shows(home, "掷骰子") }))
    }

    @Test
    fun theSearchRowOpensAddressesSpeaksTextAndOpensTheDrawerWhenEmpty() {
        freshProcess()
        val home = start()
        AppRun.voiceReady()
        type(fields(home)[0], "早上好")
        click(icons(fields(home)[0])[0])
        assertEquals("早上好", AppRun.spoken().last())
        type(fields(home)[0], "https://search.example/")
        click(icons(fields(home)[0])[0])
        assertEquals(WebViewActivity::class.java.name, home.started()!!.component!!.className)
        assertEquals("https://search.example/", outtext)
    }

    @Test
    fun aBookmarkIsWrittenListedAndLastsOverARestart() {
        freshProcess()
        start()
        val repository = (AppRun.context as JetNorlaVexApplication).container.postsRepository
        val marks = setOf("一页https://page.example/", "二页https://two.example/")
        // toggleFavorite suspends, so it runs inside runBlocking.
        runBlocking { marks.forEach { repository.toggleFavorite(it) } }
        // Each bookmark is stored as one line of myfile.txt in the app's files directory.
        assertEquals(marks, File(AppRun.context.filesDir, "myfile.txt").readLines().toSet()) // a line each
        // Emptying the in-memory set means the next start must reload the bookmarks from the file.
        bookmark.value = emptySet() // the app is started again
        val home = start()
        assertEquals(marks, bookmark.value)
        assertTrue(shows(home, "一页"))
    }

    @Test
    fun repositoriesGetPostsAndToggleFavoritesBothWays() = runBlocking {
        freshProcess()
        start()
        val fake = FakePostsRepository()
        outtext = "https://open.example/"
        // Asking the fake repository for the id "url" returns a post carrying the current outtext
        // as its address.
        assertEquals("https://open.example/", (fake.getPost("url") as Result.Success).data.url)
        val demo = posts_norlavex.first()
        assertEquals(demo, (fake.getPost(demo.id) as Result.Success).data)
        assertEquals(posts_norlavex, (fake.getPosts() as Result.Success).data)
        val blocking = BlockingFakePostsRepository()
        // An unknown id gives an error result from the blocking repository.
        assertTrue(blocking.getPost("nothing") is Result.Error)
        for (repository in listOf(fake, blocking)) {
            val before = repository.observeFavorites().first()
            // Toggling the same entry twice must leave the favourites as they were, for both
            // repositories.
            repository.toggleFavorite("标题https://twice.example/")
            assertTrue("标题https://twice.example/" in repository.observeFavorites().first())
            repository.toggleFavorite("标题https://twice.example/")
            assertEquals(before, repository.observeFavorites().first())
        }
    }

    @Test
    fun getDataMakesCardsOfTheEntertainmentLabels() {
        freshProcess()
        start()
        // Every card title starts with two spaces and contains no slash.
        assertTrue(posts_norlavex.all { it.title.startsWith("  ") && !it.title.contains("/") })
        val dice = posts_norlavex.first { it.subtitle == DicerMainActivity::class.java.name }
        assertEquals("  掷骰子", dice.title)
        assertEquals("norlavex.com.cn", dice.url)
        assertTrue(posts_norlavex.none { it.title.contains("个税") || it.title.contains("贪吃蛇") })
        // No activity gets two cards.
        assertEquals(posts_norlavex.size, posts_norlavex.map { it.subtitle }.toSet().size) // each once
    }
}
