package norlavex.com.cn.demo.chtext

import android.graphics.Bitmap

/** Runs a detector over a bitmap and draws what it finds on the overlay. */
interface VisionImageProcessor {
    fun processBitmap(bitmap: Bitmap?, graphicOverlay: GraphicOverlay?)
}
