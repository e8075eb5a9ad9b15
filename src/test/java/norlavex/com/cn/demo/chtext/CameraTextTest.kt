/*
 * Drives the photo-to-text activity under Robolectric by acting as the device's camera app. Setup
 * registers a capture activity so the image-capture intent resolves, then starts the speech
 * manager and reports its engine ready. Each test starts the activity and calls shoot(), which
 * answers the capture request with a test photo written to the requested Uri. It then idles the
 * main looper so the recogniser's result lands before the text view, spoken text, toasts and drawn
 * pixels are checked. Native graphics mode is needed because shownBrightness and the overlay check
 * read rendered pixels.
 */
package norlavex.com.cn.demo.chtext

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.tts.tts.TtsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTextTest {
    /**
     * Always returns the shadow of the most recently created TextToSpeech, so it is only
     * meaningful after TtsManager.init has created one.
     */
    private fun engine() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    @Before
    fun cameraAppAndVoice() {
        // The device's camera app, and the voice that MainActivity starts.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } }
        // Registering this capture activity lets the package manager resolve ACTION_IMAGE_CAPTURE,
        // so the activity finds a camera app to launch.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        TtsManager.getInstance().init(ApplicationProvider.getApplicationContext())
        // The shadow engine does not call its init listener by itself, so success is reported here
        // before any test makes the activity speak.
        engine().onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    /** Plays the camera app: takes the photo from the test data into the row the activity asked for. */
    private fun shoot(activity: Activity, photo: String) {
        // Takes the pending request off the shadow's queue, so each call to shoot needs a fresh
        // request from the activity; theCaptureButtonAsksTheCameraAgain relies on this.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.action)
        @Suppress("DEPRECATION")
        val row = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Whenever the activity opens that Uri through its content resolver, it reads the named
        // photo from the test resources under /chtext.
        shadowOf(activity.contentResolver).registerInputStream(row, javaClass.getResourceAsStream("/chtext/$photo")!!)
        // No result data is passed, so the activity must read the photo from the EXTRA_OUTPUT Uri
        // rather than from the result intent.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle() // the recogniser's task hands its result on the main thread
    }

    /**
     * How bright the drawn screen is, on average, at the photo's dark spots and at its light ones, with the
     * photo fitted to the image view's width from its top left, as the image view would show it.
     */
    private fun shownBrightness(activity: Activity, photo: String): Pair<Double, Double> {
        val root = activity.window.decorView
        // Renders the whole window into a bitmap so pixels can be read back as they would appear
        // on screen.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val imageView = activity.findViewById<View>(R.id.image_view)
        // The image view's top-left corner in window coordinates, added to every scaled photo
        // position below.
        val at = IntArray(2).also { imageView.getLocationInWindow(it) }
        val image = BitmapFactory.decodeStream(javaClass.getResourceAsStream("/chtext/$photo"))
        // Maps photo pixels to screen pixels by width alone: a 200-pixel-wide photo in a
        // 1080-pixel view gives 5.4, so photo pixel (10, 4) is read at the view's corner plus (54,
        // 21).
        val scale = imageView.width / image.width.toFloat()
        // Samples every second pixel both ways and splits them by red channel below 128; only red
        // is compared, on the photo and on the screen alike.
        val (dark, light) = (0 until image.width step 2).flatMap { x -> (0 until image.height step 2).map { y -> x to y } }
            .partition { (x, y) -> Color.red(image.getPixel(x, y)) < 128 }
        fun shown(spots: List<Pair<Int, Int>>) =
            spots.map { (x, y) -> Color.red(screen.getPixel(at[0] + (x * scale).toInt(), at[1] + (y * scale).toInt())) }.average()
        return shown(dark) to shown(light)
    }

    @Test
    fun aPhotoOfChineseTextShowsAndSpeaksIt() {
        val activity = Robolectric.buildActivity(CameraTextActivity::class.java).setup().get()
        shoot(activity, "text.png")
        // The text view shows a label prefix before the recognised text, while the engine is given
        // the recognised text alone.
        assertEquals("提取文字:你好世界", activity.findViewById<TextView>(R.id.textview).text.toString())
        assertEquals("你好世界", engine().lastSpokenText)
        val (dark, light) = shownBrightness(activity, "text.png")
        // The thresholds sit 28 either side of the 128 split, so a photo that is missing, faded or
        // drawn elsewhere fails.
        assertTrue("the photo shows in the image area: dark spots $dark, light spots $light", dark < 100 && light > 155)
        // Over the photo, the overlay draws the recognised text's boxes.
        val overlay = activity.findViewById<GraphicOverlay>(R.id.graphic_overlay).apply { photo = null }
        val drawn = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888).also { overlay.draw(Canvas(it)) }
        assertTrue((0 until drawn.width step 2).any { x -> (0 until drawn.height step 2).any { y -> Color.alpha(drawn.getPixel(x, y)) > 0 } })
    }

    @Test
    fun aPhotoWithNoTextGivesTheToastAndSpeaksNothing() {
        val activity = Robolectric.buildActivity(CameraTextActivity::class.java).setup().get()
        shoot(activity, "blank.png")
        assertEquals("无法提取到文字", ShadowToast.getTextOfLatestToast())
        // Null means speak was never called on the engine during this test.
        assertNull(engine().lastSpokenText)
    }

    @Test
    fun theCaptureButtonAsksTheCameraAgain() {
        val activity = Robolectric.buildActivity(CameraTextActivity::class.java).setup().get()
        shoot(activity, "text.png")
        // The button must start a new capture request, which the second shoot consumes and checks
        // is ACTION_IMAGE_CAPTURE.
        activity.findViewById<android.view.View>(R.id.button_text2).performClick()
        shoot(activity, "text.png")
        assertEquals("提取文字:你好世界", activity.findViewById<TextView>(R.id.textview).text.toString())
    }
}
