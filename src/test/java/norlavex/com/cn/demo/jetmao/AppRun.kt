package norlavex.com.cn.demo.jetmao

import android.content.Context
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import newsserver.NewsServer
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_norlavex
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_whole_norlavex
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_zhihu
import norlavex.com.cn.demo.jetmao.ui.bookmark
import norlavex.com.cn.demo.jetmao.ui.isttsinit
import norlavex.com.cn.demo.jetmao.ui.needredrose
import norlavex.com.cn.demo.jetmao.ui.needurl
import norlavex.com.cn.demo.jetmao.ui.webView
import norlavex.com.cn.demo.jetmao.ui.neednewwebview
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.nio.file.Path
import java.time.Duration

/** What the tests of the main app share: a fresh process's state, the news server, the clock. */
object AppRun {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The app's top-level state as a newly started process has it. */
    fun freshProcess(firstUse: Boolean = false) {
        isttsinit = false
        webView = null
        needredrose = false
        needurl = true
        neednewwebview = false
        bookmark.value = emptySet()
        posts_zhihu.clear()
        posts_norlavex.clear()
        posts_whole_norlavex.clear()
        context.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).edit().putBoolean("isFirstUse", firstUse).commit()
        // The splash was shown a moment ago, so it doesn't come again.
        context.getSharedPreferences("aDate", Context.MODE_PRIVATE).edit()
            .putString("aDate", org.joda.time.DateTime.now().plusDays(2).toString()).commit()
    }

    /** Starts the news server on a free port and points the app's setting at it. */
    fun newsServer(): NewsServer =
        NewsServer(0, Path.of("stubs/server/stories.tsv")).also { System.setProperty("norlavex.news.url", it.url()) }

    /** The device's speech engine comes up. */
    fun voiceReady() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

    fun spoken(): List<String> = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList

    /**
     * Lets 50 ms pass on the main looper. State written outside composition reaches the screens once
     * Compose hears of it: its process-wide notifier is started once and doesn't outlive the main
     * looper that Robolectric resets between tests, so the host sends the news itself.
     */
    fun frame() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeClock?.advanceTimeBy(50)
    }

    /** The clock of the test's recomposer, where a test has one (createEmptyComposeRule). */
    var composeClock: androidx.compose.ui.test.MainTestClock? = null

    /** Runs the main looper, and real time for other threads, until done() or five seconds pass. */
    fun waitFor(done: () -> Boolean = { false }, ms: Long = 5000): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            frame()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Every semantics node of the activity's Compose views, in the order they are laid out. */
    fun nodes(activity: android.app.Activity): List<SemanticsNode> = nodes(activity.window.decorView)

    /** Every semantics node of the Compose views in view, in the order they are laid out. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(view: android.view.View): List<SemanticsNode> {
        fun roots(v: android.view.View): List<SemanticsNode> = when (v) {
            is ViewRootForTest -> listOf(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        frame()
        return roots(view).flatMap { walk(it) }
    }

    private fun SemanticsNode.says(text: String) =
        config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text.contains(text) } ||
            config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text?.contains(text) == true ||
            config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().any { it.contains(text) }

    /** The first node that shows or describes text. */
    fun node(activity: android.app.Activity, text: String): SemanticsNode =
        nodes(activity).firstOrNull { it.says(text) } ?: throw AssertionError("nothing on screen says $text")

    fun shows(activity: android.app.Activity, text: String) = nodes(activity).any { it.says(text) }

    /** Taps the node, or the nearest node around it that takes taps. */
    fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(activity: android.app.Activity, text: String) = click(node(activity, text))

    /** The text fields of the activity, in order. */
    fun fields(activity: android.app.Activity) = nodes(activity).filter { SemanticsActions.SetText in it.config }

    fun type(field: SemanticsNode, text: String) {
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The nodes that take taps in one of the activity's Compose views, in order. */
    fun clickablesIn(activity: android.app.Activity, composeView: Int) =
        nodes(activity.findViewById<android.view.View>(composeView)).filter { SemanticsActions.OnClick in it.config }

    /** A field's icons that take taps: the leading one first. */
    fun icons(field: SemanticsNode) = field.children.filter { SemanticsActions.OnClick in it.config }
}
