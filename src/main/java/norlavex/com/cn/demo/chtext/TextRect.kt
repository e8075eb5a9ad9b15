package norlavex.com.cn.demo.chtext

import android.graphics.Rect

/** A recognised text and where it stands in the photo. */
data class TextRect(val text: String, val rect: Rect?)
