/*
 * Checks the dice screen under Robolectric. Each test builds DicerMainActivity, then taps the big
 * die or a gallery tool picked by its child index. It reads back drawable resource ids, widths,
 * visibility, toasts, sounds played from SoundUtil's pool and speech from the last TextToSpeech
 * instance. Most taps come after idle, which runs the main looper three seconds ahead so delayed
 * work from the previous tap has already run. One test pauses the Choreographer to step 16 ms
 * frames itself, and the last test uses Dice on its own.
 */
package norlavex.com.cn.demo.jiaozhun

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.tts.tts.TtsManager
import norlavex.com.cn.demo.youxi.keris.utils.SoundUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DicerTest {
    /**
     * The three face sets the big die can show. Tests check that its drawable belongs to the set
     * of the current mode rather than to one exact face, because the roll is random.
     */
    private val dots = listOf(R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6)
    private val homework = listOf(R.drawable.dice_3d_homework_free, R.drawable.dice_3d_homework_chef, R.drawable.dice_3d_homework_cloth,
        R.drawable.dice_3d_homework_dish, R.drawable.dice_3d_homework_floor, R.drawable.dice_3d_homework_toilet)
    private val team = listOf(R.drawable.dice_emty_free, R.drawable.dice_emty_freechoice, R.drawable.dice_emty_left1,
        R.drawable.dice_emty_left2, R.drawable.dice_emty_right1, R.drawable.dice_emty_right2)

    /**
     * setup runs create, start and resume, so a first roll is already on screen when this returns.
     */
    private fun start() = Robolectric.buildActivity(DicerMainActivity::class.java).setup().get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    /**
     * The resource id the view's drawable was made from; this is how each face is compared.
     */
    private fun face(v: ImageView) = shadowOf(v.drawable).createdFromResId
    /**
     * Gallery tools are addressed by position. In these tests, 1 toggles sound, 2 changes size, 3
     * adds dice, 4 to 6 choose face sets and 7 speaks help.
     */
    private fun DicerMainActivity.tool(i: Int) = findViewById<LinearLayout>(R.id.dicergallery).getChildAt(i)
    private fun DicerMainActivity.bigDie() = findViewById<ImageButton>(R.id.LuckImageButton)

    @Test
    fun aRollShowsAtOnceAndEachTapRollsAgainWithItsSound() {
        val a = start()
        assertTrue(face(a.bigDie()) in dots)
        // The small imageView holds the rolled number, from 1 to 6, in its content description.
        assertTrue(a.findViewById<ImageView>(R.id.imageView).contentDescription.toString().toInt() in 1..6)
        val pool = shadowOf(SoundUtil.pool)
        for (die in listOf(R.id.LuckImageButton, R.id.imageView2)) {
            idle()
            pool.clearPlayed()
            // The description is cleared first, so the check after the click proves that this tap
            // wrote a new roll.
            a.findViewById<ImageView>(R.id.imageView).contentDescription = null
            a.findViewById<View>(die).performClick()
            assertTrue(a.findViewById<ImageView>(R.id.imageView).contentDescription.toString().toInt() in 1..6)
            assertTrue(pool.wasResourcePlayed(R.raw.dicersound))
        }
    }

    @Test
    fun theGalleryChangesFacesSoundSizeAndCountSpeaksHelpAndHides() {
        val a = start()
        a.tool(4).performClick()
        // Tool 4 gives the homework faces, tool 6 the team faces, and tool 5 goes back to dots.
        assertTrue(face(a.bigDie()) in homework)
        a.tool(6).performClick()
        assertTrue(face(a.bigDie()) in team)
        a.tool(5).performClick()
        assertTrue(face(a.bigDie()) in dots)

        a.tool(1).performClick()
        assertEquals("这下子安静了", ShadowToast.getTextOfLatestToast())
        // Muting swaps the tool's own icon as well as showing a toast; the second tap restores
        // both.
        assertEquals(R.drawable.dice_small5_silence, face(a.tool(1) as ImageView))
        idle()
        val pool = shadowOf(SoundUtil.pool)
        pool.clearPlayed()
        a.bigDie().performClick()
        // While muted, a roll plays no dice sound.
        assertFalse(pool.wasResourcePlayed(R.raw.dicersound))
        a.tool(1).performClick()
        assertEquals("来点悦耳的音效吧", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.dice_small5_soundenable, face(a.tool(1) as ImageView))

        TtsManager.getInstance().init(ApplicationProvider.getApplicationContext())
        // The engine is marked as started by hand so that the help text from tool 7 is spoken.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        a.tool(7).performClick()
        assertEquals("这是一个随机工具，合理使用人生会更美好",
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        val gallery = a.findViewById<View>(R.id.dicergallery)
        // Each long press on the big die toggles the gallery between gone and visible.
        a.bigDie().performLongClick()
        assertEquals(View.GONE, gallery.visibility)
        a.bigDie().performLongClick()
        assertEquals(View.VISIBLE, gallery.visibility)
    }

    @Test
    fun oneDieGrowsTo1000ThenFallsBackTo400() {
        val a = start()
        // Each tap adds 200 to the width, from 400 up to 1000. One more tap wraps back to 400 and
        // shows the single-die toast.
        for (expected in listOf(400, 600, 800, 1000, 400)) {
            idle()
            a.tool(2).performClick()
            assertEquals(expected, a.bigDie().layoutParams.width)
        }
        assertEquals("单间，敞亮", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun diceAreAddedUpToFiveThenBackToOneAndCapTheSizeAt700() {
        val a = start()
        // The views that appear as dice are added: the second die shows imageView1, the third
        // imageView2, and so on, so the view for count c is shown[c - 2].
        val shown = listOf(R.id.imageView1, R.id.imageView2, R.id.imageView0, R.id.imageView)
        for (count in 2..5) {
            idle()
            a.tool(3).performClick()
            idle()
            assertEquals(View.VISIBLE, a.findViewById<View>(shown[count - 2]).visibility)
        }
        idle()
        a.tool(2).performClick() // 400
        idle()
        a.tool(2).performClick() // 600
        idle()
        // With five dice, 800 is over the limit, so the width falls back to 400 and the crowded
        // toast is shown.
        a.tool(2).performClick() // 800 is past the cap for several dice
        assertEquals(400, a.bigDie().layoutParams.width)
        assertEquals("拥挤的勒，小小的我，也很香", ShadowToast.getTextOfLatestToast())
        idle()
        // Adding past five goes back to one die: the crowded toast shows and every extra die view
        // is gone.
        a.tool(3).performClick()
        assertEquals("这里太拥挤了，出去玩会吧", ShadowToast.getTextOfLatestToast())
        assertTrue(shown.all { a.findViewById<View>(it).visibility == View.GONE })
    }

    @Test
    fun aDieAddedWhileTheLastStillFallsIsShownToo() {
        // The clock moves a frame at a time, only as the test lets it, as on a device.
        ShadowChoreographer.setPaused(true)
        // Steps the paused clock one 16 ms frame at a time; ms / 16 rounds down, so wait(1100)
        // runs 68 frames.
        fun wait(ms: Int) = repeat(ms / 16) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        // The tool turns for a second; each die falls for 0.5 to 2 s, so the first may still fall then.
        repeat(20) {
            val a = start()
            wait(3000)
            val container = a.findViewById<View>(R.id.star).parent as android.view.ViewGroup
            a.tool(3).performClick()
            wait(1100)
            // Looks in the parent of R.id.star for an id-less view showing the five-dot face. When
            // one is found, the add tool must be enabled again, and after the second add both
            // imageView1 and imageView2 must end up visible.
            if ((0 until container.childCount).any { (container.getChildAt(it) as? ImageView)?.let { v -> v.id == View.NO_ID && face(v) == R.drawable.dice_5 } == true }) {
                assertTrue(a.tool(3).isEnabled)
                a.tool(3).performClick()
                wait(3000)
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imageView1).visibility)
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imageView2).visibility)
                return
            }
        }
        // Reached only if none of the 20 runs found a die still falling after 1.1 s.
        throw AssertionError("the first die never fell for more than a second")
    }

    @Test
    fun aSixSidedDieRollsEachFaceAndNothingElse() {
        // 600 rolls must cover all six faces, and set equality also rules out any value outside 1
        // to 6.
        val rolls = List(600) { Dice(6).roll() }
        assertEquals((1..6).toSet(), rolls.toSet())
    }
}
