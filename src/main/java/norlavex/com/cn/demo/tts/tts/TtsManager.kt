package norlavex.com.cn.demo.tts.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import kotlin.math.pow

/**
 * The app's one voice: Android's text-to-speech in Chinese. MainActivity calls init once; until the
 * engine is ready, speak and stopTts do nothing.
 */
class TtsManager private constructor() : TextToSpeech.OnInitListener {
    private var tts: TextToSpeech? = null
    private var ready = false

    /** Starts the engine; a second call replaces the first engine with a new one. */
    fun init(context: Context) {
        tts?.shutdown()
        ready = false
        tts = TextToSpeech(context.applicationContext, this)
    }

    override fun onInit(status: Int) {
        ready = status == TextToSpeech.SUCCESS
        if (ready) tts?.language = Locale.CHINESE
    }

    /**
     * Speaks text at the rate speed (1.0 is normal). flush replaces what is being said; otherwise the
     * text is queued after it. semitones shifts the pitch: 0 is the normal voice, 12 an octave up.
     */
    fun speak(text: String, speed: Float, flush: Boolean, semitones: Float) {
        val engine = tts?.takeIf { ready } ?: return
        engine.setSpeechRate(speed)
        engine.setPitch(2.0.pow(semitones / 12.0).toFloat())
        engine.speak(text, if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, text.hashCode().toString())
    }

    fun stopTts() {
        if (ready) tts?.stop()
    }

    companion object {
        private val instance = TtsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
