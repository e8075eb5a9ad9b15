/*
 * Exercises the two games. For the block game it covers the menu, falling and landing, moves,
 * rotation, row clearing, scoring and the end of the game. For the snake game it covers the run
 * from ready to lost, state kept across recreation, and the rules of movement. Block tests mostly
 * drive KetrisBlock against a KetrisMap directly, with cells reading -1 when empty; the view's
 * private map field is reached by reflection. Snake tests put a paused game in place through
 * restoreState, with the snake and apples given as flat x, y arrays, and read positions and score
 * back through saveState.
 */
package norlavex.com.cn.demo.youxi

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.tts.tts.TtsManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GamesTest {
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun menuStartsTheGameOrTheIntroAndExits() {
        val menu = Robolectric.buildActivity(KetrisGame::class.java).setup().get()
        val list = menu.listView
        // The menu has three entries; positions 0 and 1 start the game and the intro, and position
        // 2 finishes the menu.
        assertEquals(listOf("开始游戏", "游戏说明", "退出"), (0 until list.count).map { list.getItemAtPosition(it) })
        for ((position, target) in listOf(0 to GamingActivity::class.java, 1 to IntroActivity::class.java)) {
            list.performItemClick(null, position, position.toLong())
            val started = shadowOf(menu).nextStartedActivity
            // The started intent is resolved through the package manager, so the target class is
            // checked whether or not the intent names it.
            assertEquals(target.name, menu.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        }
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.v<View>(R.id.backbtn).performClick()
        assertTrue(intro.isFinishing)
        list.performItemClick(null, 2, 2)
        assertTrue(menu.isFinishing)
    }

    private fun field(view: KetrisGameView, name: String) =
        KetrisGameView::class.java.getDeclaredField(name).apply { isAccessible = true }

    @Test
    fun aBlockFallsAndLandsWhileTheDownZoneIsHeld() {
        val controller = Robolectric.buildActivity(GamingActivity::class.java).setup()
        // The game view is the only child of the content frame, and its map is read through
        // reflection.
        val view = (controller.get().findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as KetrisGameView
        val map = field(view, "map").get(view) as KetrisMap
        // The lower left quarter of the screen is the down zone.
        val time = SystemClock.uptimeMillis()
        // Presses 10 px in from the lower left corner, inside the down zone, and keeps holding,
        // since no up event follows.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, view.height - 10f, 0))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls in real time every 50 ms, for up to 10 s, until a brick reaches the row just above
        // the bottom. The activity is paused before the assertion.
        while ((1..10).all { map.get(it, KetrisMap.ROWS - 2) == -1 } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        controller.pause()
        assertTrue("a brick on the floor", (1..10).any { map.get(it, KetrisMap.ROWS - 2) != -1 })
    }

    /** Ticks a block down until it lands. */
    private fun drop(block: KetrisBlock, map: KetrisMap, view: KetrisGameView?) {
        // Stops as soon as down reports a landing. FALL_TICKS × ROWS ticks is enough for a block
        // to fall the full height.
        repeat(KetrisBlock.FALL_TICKS * KetrisMap.ROWS) { if (block.down(map, view)) return }
    }

    @Test
    fun movesStopAtWallsAndBricksAndBlocksRotate() {
        val map = KetrisMap()
        val o = KetrisBlock().apply { reset(6, 0, 0, 1) }
        // Ten left moves pin the block against the wall, where it lands at columns 1 and 2 on rows
        // 13 and 14 with cells of 1, leaving column 3 empty.
        repeat(10) { o.userControl(1, map) }
        drop(o, map, null)
        for ((x, y) in listOf(1 to 13, 2 to 13, 1 to 14, 2 to 14)) assertEquals(1, map.get(x, y))
        assertEquals(-1, map.get(3, 14))

        // A brick at (4, 1) sits in the block's way, so the same moves followed by twenty moves of
        // kind 3 leave it landing with cells at (5, 14) and (6, 13).
        map.set(4, 1, 5)
        val blocked = KetrisBlock().apply { reset(6, 0, 0, 1) }
        repeat(10) { blocked.userControl(1, map) }
        repeat(20) { blocked.userControl(3, map) }
        drop(blocked, map, null)
        assertEquals(1, map.get(5, 14))
        assertEquals(1, map.get(6, 13))

        val map2 = KetrisMap()
        val i = KetrisBlock().apply { reset(6, 0, 0, 0) }
        // One rotation stands the other shape on end, so it lands in column 8 filling rows 11 to
        // 14 with 0, and column 7 stays empty.
        i.userControl(4, map2)
        drop(i, map2, null)
        for (y in 11..14) assertEquals(0, map2.get(8, y))
        assertEquals(-1, map2.get(7, 14))
    }

    @Test
    fun aFullRowIsClearedAndScoresTenAndAFullBoardEndsTheGame() {
        val map = KetrisMap()
        // Row 14 is filled from 1 to 6, with one brick above at (1, 13). When the dropped block
        // completes the row, the row is cleared for 10 points and the brick at (1, 13) moves down
        // to (1, 14).
        for (x in 1..6) map.set(x, 14, 3)
        map.set(1, 13, 3)
        val i = KetrisBlock().apply { reset(7, 0, 0, 0) }
        drop(i, map, null)
        assertEquals(10, map.score)
        assertEquals(3, map.get(1, 14))
        assertEquals(-1, map.get(2, 14))

        TtsManager.getInstance().init(ApplicationProvider.getApplicationContext())
        // The engine is brought up first because the ended game speaks the score.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        val activity = Robolectric.buildActivity(GamingActivity::class.java).create().get()
        val view = KetrisGameView(activity)
        // The prepared map, with its score of 10, replaces the view's own map before startGame.
        field(view, "map").set(view, map)
        view.startGame()
        // Filling row 1 leaves a new block no room, so down returns false and the game ends.
        for (x in 1..10) map.set(x, 1, 2)
        val next = KetrisBlock().apply { reset(6, 0, 0, 0) }
        assertFalse(next.down(map, view))
        view.layout(0, 0, 1080, 1920)
        // The score is spoken only after the ended game is laid out and drawn.
        view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        assertEquals("您的积分是10分", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // After the end, a left key press finishes the activity.
        view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(activity.isFinishing)
    }

    private fun snake(): Pair<org.robolectric.android.controller.ActivityController<Snake>, SnakeView> {
        val controller = Robolectric.buildActivity(Snake::class.java).setup()
        return controller to controller.get().v(R.id.snake)
    }

    /**
     * The status text counts only while its view is visible; a hidden view reads as empty.
     */
    private fun Activity.status() = v<TextView>(R.id.text).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    @Test
    fun snakePlaysFromReadyToLostAndAPausedGameSurvivesRecreation() {
        val (controller, view) = snake()
        assertTrue(controller.get().status().contains("开始"))
        controller.get().v<View>(R.id.upBTN).performClick()
        assertEquals("", controller.get().status())
        // 700 ms of play moves the snake. Recreation must restore those exact positions and bring
        // the game back paused.
        idle(700)
        val moved = view.saveState().getIntArray("snake")!!
        controller.recreate()
        val again = controller.get().v<SnakeView>(R.id.snake)
        assertArrayEquals(moved, again.saveState().getIntArray("snake"))
        assertTrue(controller.get().status().contains("暂停"))
        controller.get().v<View>(R.id.upBTN).performClick()
        // Resumed with no more turns, the snake runs into a wall within 30 s.
        idle(30_000)
        assertTrue(controller.get().status().contains("游戏结束"))
    }

    /** A paused game with the snake (head first) and apples given as x, y pairs, heading east. */
    private fun SnakeView.set(snake: IntArray, apples: IntArray) = restoreState(Bundle().apply {
        putIntArray("snake", snake); putIntArray("apples", apples)
        putInt("direction", 3); putInt("nextDirection", 3); putLong("moveDelay", 300); putInt("mode", SnakeView.PAUSE)
    })

    @Test
    fun snakeGrowsOnAnAppleIgnoresAReverseAndDiesOnWallsAndItself() {
        val (controller, view) = snake()
        // The head at (5, 5) faces the apple at (6, 5). The left press is the reverse of east and
        // is ignored. Resuming takes one step onto the apple, growing the snake to four cells (8
        // ints), scoring 1 and putting the head's x at 6.
        view.set(intArrayOf(5, 5, 4, 5, 3, 5), intArrayOf(6, 5, 1, 1))
        view.leftBTNClick()
        view.upBTNClick() // resumes: one step east onto the apple
        assertEquals(8, view.saveState().getIntArray("snake")!!.size)
        assertEquals(1L, view.saveState().getLong("score"))
        assertEquals(6, view.saveState().getIntArray("snake")!![0])

        view.set(intArrayOf(3, 5, 2, 5), intArrayOf(9, 9, 9, 10))
        view.leftBTNClick() // the reverse of east is ignored
        view.upBTNClick()
        assertEquals(4, view.saveState().getIntArray("snake")!![0])
        view.upBTNClick() // turn north
        idle(300)
        // Turned north, one 300 ms step takes the head's y from 5 to 4.
        assertEquals(4, view.saveState().getIntArray("snake")!![1])
        idle(1500) // into the top wall
        assertTrue(controller.get().status().contains("游戏结束"))

        // Head at (5,5) going east, the body curling round below it: turning south runs into it.
        view.set(intArrayOf(5, 5, 4, 5, 4, 6, 5, 6, 6, 6), intArrayOf(9, 9, 9, 10))
        // Down turns south while paused, and up resumes, so the head moves from (5, 5) onto the
        // body cell at (5, 6).
        view.downBTNClick()
        view.upBTNClick()
        assertTrue(controller.get().status().contains("游戏结束"))
    }
}
