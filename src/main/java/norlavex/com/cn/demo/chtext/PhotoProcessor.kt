package norlavex.com.cn.demo.chtext

import android.graphics.Bitmap

/** Puts the photo on the overlay, which shows it where the image view lies; the activity finds the text. */
class PhotoProcessor : VisionImageProcessor {
    override fun processBitmap(bitmap: Bitmap?, graphicOverlay: GraphicOverlay?) {
        graphicOverlay?.photo = bitmap
    }
}
