package norlavex.com.cn.demo.youxi.keris.utils

import norlavex.com.cn.demo.R

/** The app's sounds, each a raw resource. */
enum class SoundType(val resId: Int) {
    Welcome(R.raw.welcome),
    Clean(R.raw.clean),
    dicersound(R.raw.dicersound)
}
