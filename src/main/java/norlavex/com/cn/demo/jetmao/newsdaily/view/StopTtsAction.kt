/*
 * A stateless function object that stops speech on the instance TtsManager.getInstance returns.
 */
package norlavex.com.cn.demo.jetmao.newsdaily.view

import norlavex.com.cn.demo.tts.tts.TtsManager

object StopTtsAction : () -> Unit {
    override fun invoke() {
        TtsManager.getInstance().stopTts()
    }
}
