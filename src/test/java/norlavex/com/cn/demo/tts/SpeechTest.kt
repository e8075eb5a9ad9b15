/*
 * Checks the speech layer in three parts. TtsManager's speak and stopTts reach Robolectric's
 * TextToSpeech shadow with the rate, pitch and queue mode they were given. SoundUtil plays the
 * resource for a sound type from its pool. voiceprocessor.disposefloat shifts the pitch of a sine
 * wave by a given factor. Rate and pitch are read by reflection from TextToSpeech's mParams
 * bundle. Frequency is measured by correlating the output with a cosine and a sine at each
 * candidate frequency.
 */
package norlavex.com.cn.demo.tts

import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.tts.tts.TtsManager
import norlavex.com.cn.demo.tts.vc.voiceprocessor
import norlavex.com.cn.demo.youxi.keris.utils.SoundType
import norlavex.com.cn.demo.youxi.keris.utils.SoundUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class SpeechTest {
    private fun engine(): ShadowTextToSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    /** The rate and pitch the engine was last given, as TextToSpeech keeps them (percent). */
    private fun params(): Bundle = TextToSpeech::class.java.getDeclaredField("mParams")
        .apply { isAccessible = true }.get(ShadowTextToSpeech.getLastTextToSpeechInstance()) as Bundle

    @Test
    fun speakReachesTheEngineWithRatePitchAndQueueModeAndStopStopsIt() {
        val tts = TtsManager.getInstance()
        tts.init(ApplicationProvider.getApplicationContext())
        // Speech asked for before the engine's onInit succeeds is not passed on, so nothing has
        // been spoken yet.
        tts.speak("还没准备好", 1f, true, 0f)
        assertNull(engine().lastSpokenText)
        engine().onInitListener.onInit(TextToSpeech.SUCCESS) // the device's engine comes up

        // A rate of 1.2 is kept as 120. A pitch of 12 is kept as 200, and later -12 as 50, which
        // doubles and halves the pitch. true selects QUEUE_FLUSH and false selects QUEUE_ADD.
        tts.speak("你好", 1.2f, true, 12f)
        assertEquals("你好", engine().lastSpokenText)
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine().queueMode)
        assertEquals(120, params().getInt(TextToSpeech.Engine.KEY_PARAM_RATE))
        assertEquals(200, params().getInt(TextToSpeech.Engine.KEY_PARAM_PITCH))

        tts.speak("世界", 1f, false, -12f)
        assertEquals(TextToSpeech.QUEUE_ADD, engine().queueMode)
        assertEquals(50, params().getInt(TextToSpeech.Engine.KEY_PARAM_PITCH))
        assertFalse(engine().isStopped)
        tts.stopTts()
        assertTrue(engine().isStopped)
    }

    @Test
    fun soundUtilPlaysTheSoundOfTheType() {
        // Playing before init must not throw; the test gets past this line only if it returns
        // quietly.
        SoundUtil.play(SoundType.Clean)
        SoundUtil.init(ApplicationProvider.getApplicationContext())
        val pool = shadowOf(SoundUtil.pool)
        pool.clearPlayed()
        SoundUtil.play(SoundType.dicersound)
        assertTrue(pool.wasResourcePlayed(R.raw.dicersound))
        assertFalse(pool.wasResourcePlayed(R.raw.welcome))
    }

    /**
     * Interleaved samples: integer division it / channels gives every channel of a frame the same
     * value, and the array holds n frames.
     */
    private fun sine(hz: Int, channels: Int, n: Int) = FloatArray(n * channels) { sin(2 * PI * hz * (it / channels) / RATE).toFloat() }

    /** The frequency, in 5 Hz steps from 100 to 2000 Hz, where the signal's spectrum peaks. */
    private fun dominant(x: FloatArray): Int = (100..2000 step 5).maxByOrNull { f ->
        var re = 0.0
        var im = 0.0
        for (i in x.indices) {
            re += x[i] * cos(2 * PI * f * i / RATE)
            im += x[i] * sin(2 * PI * f * i / RATE)
        }
        hypot(re, im)
    }!!

    @Test
    fun pitchShifterMultipliesTheFrequencyWithinOnePercentForOneAndTwoChannels() {
        val n = 8192
        for (channels in 1..2) for (factor in listOf(1.5f, 0.75f, 1.0f)) {
            val out = voiceprocessor.disposefloat(factor, channels, n, sine(300, channels, n))
            assertEquals(n, out.size)
            // The allowed error is 3 times the factor, which is 1 percent of the expected
            // frequency; for example 300 × 1.5 = 450 Hz with 4.5 Hz allowed.
            assertEquals("300 Hz times $factor, $channels channels", 300 * factor, dominant(out).toFloat(), 3 * factor)
        }
    }

    companion object {
        const val RATE = 44100.0
    }
}
