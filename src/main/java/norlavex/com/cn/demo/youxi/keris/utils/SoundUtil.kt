/*
 * Loads every SoundType into one SoundPool on the first init and plays each sound by the pool id
 * stored for it.
 */
package norlavex.com.cn.demo.youxi.keris.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/** Plays the short sounds of SoundType through a SoundPool; before init, play does nothing. */
object SoundUtil {
    internal var pool: SoundPool? = null
    private val sounds = HashMap<SoundType, Int>()

    fun init(context: Context) {
        // A second init keeps the pool and ids that are already loaded.
        if (pool != null) return
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()
        pool = SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build().also { p ->
            SoundType.values().forEach { sounds[it] = p.load(context.applicationContext, it.resId, 1) }
        }
    }

    fun play(type: SoundType) {
        // A type with no loaded id, as before init, plays nothing; otherwise it plays at full
        // volume on both sides, without looping, at normal rate.
        val id = sounds[type] ?: return
        pool?.play(id, 1f, 1f, 1, 0, 1f)
    }
}
